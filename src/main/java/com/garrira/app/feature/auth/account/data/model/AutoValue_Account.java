/*
 * Concrete value class behind `Account`, holding its fourteen properties in final fields. The only
 * way in is the nested `Builder`, because the constructor is private and only `build()` calls it.
 * `equals` and `hashCode` both cover every property and treat null on both sides as a match. Two
 * accounts are therefore equal exactly when all fourteen values match, and equal accounts always
 * share a hash. `toString` prints every field, with nulls shown as "null".
 */
package com.garrira.app.feature.auth.account.data.model;

import javax.annotation.Nullable;

final class AutoValue_Account extends Account {

  /**
   * Fields are final and only set in the constructor. Every field type is an immutable boxed
   * number, `Boolean` or `String`, so an instance cannot change after `build()`.
   */
  private final Integer id;
  private final Integer createdAt;
  private final Integer siliveId;
  private final Boolean isActive;
  private final Integer activeAt;
  private final String username;
  private final String email;
  private final String phoneNumber;
  private final String password;
  private final String name;
  private final String alias;
  private final String eulaVersion;
  private final String token;
  private final Long lastSync;

  /**
   * Arguments are stored as given, and null is allowed for each. `eulaVersion` comes before
   * `token` and `lastSync` here, unlike the accessor order in `Account`. Positional calls must
   * follow this order, as `build()` does.
   */
  private AutoValue_Account(
      @Nullable Integer id,
      @Nullable Integer createdAt,
      @Nullable Integer siliveId,
      @Nullable Boolean isActive,
      @Nullable Integer activeAt,
      @Nullable String username,
      @Nullable String email,
      @Nullable String phoneNumber,
      @Nullable String password,
      @Nullable String name,
      @Nullable String alias,
      @Nullable String eulaVersion,
      @Nullable String token,
      @Nullable Long lastSync) {
    this.id = id;
    this.createdAt = createdAt;
    this.siliveId = siliveId;
    this.isActive = isActive;
    this.activeAt = activeAt;
    this.username = username;
    this.email = email;
    this.phoneNumber = phoneNumber;
    this.password = password;
    this.name = name;
    this.alias = alias;
    this.eulaVersion = eulaVersion;
    this.token = token;
    this.lastSync = lastSync;
  }

  @Nullable
  @Override
  public Integer id() {
    return id;
  }

  @Nullable
  @Override
  public Integer createdAt() {
    return createdAt;
  }

  @Nullable
  @Override
  public Integer siliveId() {
    return siliveId;
  }

  @Nullable
  @Override
  public Boolean isActive() {
    return isActive;
  }

  @Nullable
  @Override
  public Integer activeAt() {
    return activeAt;
  }

  @Nullable
  @Override
  public String username() {
    return username;
  }

  @Nullable
  @Override
  public String email() {
    return email;
  }

  @Nullable
  @Override
  public String phoneNumber() {
    return phoneNumber;
  }

  @Nullable
  @Override
  public String password() {
    return password;
  }

  @Nullable
  @Override
  public String name() {
    return name;
  }

  @Nullable
  @Override
  public String alias() {
    return alias;
  }

  @Nullable
  @Override
  public String token() {
    return token;
  }

  @Nullable
  @Override
  public Long lastSync() {
    return lastSync;
  }

  @Nullable
  @Override
  public String eulaVersion() {
    return eulaVersion;
  }

  @Override
  public String toString() {
    // Plain string concatenation in field-declaration order; a null field is printed as the text
    // "null".
    return "Account{"
        + "id=" + id + ", "
        + "createdAt=" + createdAt + ", "
        + "siliveId=" + siliveId + ", "
        + "isActive=" + isActive + ", "
        + "activeAt=" + activeAt + ", "
        + "username=" + username + ", "
        + "email=" + email + ", "
        + "phoneNumber=" + phoneNumber + ", "
        + "password=" + password + ", "
        + "name=" + name + ", "
        + "alias=" + alias + ", "
        + "eulaVersion=" + eulaVersion + ", "
        + "token=" + token + ", "
        + "lastSync=" + lastSync
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    // Same instance short-circuits to true without comparing any field.
    if (o == this) {
      return true;
    }
    // Any `Account` is accepted, not only this class, and its values are read through accessors.
    // An `Account` of another subclass with the same values is therefore equal. A null argument
    // fails `instanceof` and falls through to false.
    if (o instanceof Account) {
      Account that = (Account) o;
      // Each clause requires both sides null or both non-null and equal by value. For example,
      // `id` 7 against `id` 7 matches, while `id` null against `id` 7 fails the whole comparison.
      return ((this.id == null) ? (that.id() == null) : this.id.equals(that.id()))
           && ((this.createdAt == null) ? (that.createdAt() == null) : this.createdAt.equals(that.createdAt()))
           && ((this.siliveId == null) ? (that.siliveId() == null) : this.siliveId.equals(that.siliveId()))
           && ((this.isActive == null) ? (that.isActive() == null) : this.isActive.equals(that.isActive()))
           && ((this.activeAt == null) ? (that.activeAt() == null) : this.activeAt.equals(that.activeAt()))
           && ((this.username == null) ? (that.username() == null) : this.username.equals(that.username()))
           && ((this.email == null) ? (that.email() == null) : this.email.equals(that.email()))
           && ((this.phoneNumber == null) ? (that.phoneNumber() == null) : this.phoneNumber.equals(that.phoneNumber()))
           && ((this.password == null) ? (that.password() == null) : this.password.equals(that.password()))
           && ((this.name == null) ? (that.name() == null) : this.name.equals(that.name()))
           && ((this.alias == null) ? (that.alias() == null) : this.alias.equals(that.alias()))
           && ((this.eulaVersion == null) ? (that.eulaVersion() == null) : this.eulaVersion.equals(that.eulaVersion()))
           && ((this.token == null) ? (that.token() == null) : this.token.equals(that.token()))
           && ((this.lastSync == null) ? (that.lastSync() == null) : this.lastSync.equals(that.lastSync()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Starts at 1, then for each field in declaration order multiplies by 1000003 and XORs in that
    // field's hash, or 0 if it is null. With only `id` = 1 set, the first step gives 1000003 and
    // the XOR gives 1000002. Later multiplications wrap around in int arithmetic. Field order
    // matters, so swapping two values usually changes the hash.
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= (id == null) ? 0 : this.id.hashCode();
    h$ *= 1000003;
    h$ ^= (createdAt == null) ? 0 : this.createdAt.hashCode();
    h$ *= 1000003;
    h$ ^= (siliveId == null) ? 0 : this.siliveId.hashCode();
    h$ *= 1000003;
    h$ ^= (isActive == null) ? 0 : this.isActive.hashCode();
    h$ *= 1000003;
    h$ ^= (activeAt == null) ? 0 : this.activeAt.hashCode();
    h$ *= 1000003;
    h$ ^= (username == null) ? 0 : this.username.hashCode();
    h$ *= 1000003;
    h$ ^= (email == null) ? 0 : this.email.hashCode();
    h$ *= 1000003;
    h$ ^= (phoneNumber == null) ? 0 : this.phoneNumber.hashCode();
    h$ *= 1000003;
    h$ ^= (password == null) ? 0 : this.password.hashCode();
    h$ *= 1000003;
    h$ ^= (name == null) ? 0 : this.name.hashCode();
    h$ *= 1000003;
    h$ ^= (alias == null) ? 0 : this.alias.hashCode();
    h$ *= 1000003;
    h$ ^= (eulaVersion == null) ? 0 : this.eulaVersion.hashCode();
    h$ *= 1000003;
    h$ ^= (token == null) ? 0 : this.token.hashCode();
    h$ *= 1000003;
    h$ ^= (lastSync == null) ? 0 : this.lastSync.hashCode();
    return h$;
  }

  /**
   * Mutable holder whose fields all start as null. Calling a setter again overwrites the earlier
   * value, so the last call wins.
   */
  public static final class Builder extends Account.Builder {
    private Integer id;
    private Integer createdAt;
    private Integer siliveId;
    private Boolean isActive;
    private Integer activeAt;
    private String username;
    private String email;
    private String phoneNumber;
    private String password;
    private String name;
    private String alias;
    private String eulaVersion;
    private String token;
    private Long lastSync;
    @Override
    public Account.Builder id(@Nullable Integer id) {
      this.id = id;
      return this;
    }
    @Override
    public Account.Builder createdAt(@Nullable Integer createdAt) {
      this.createdAt = createdAt;
      return this;
    }
    @Override
    public Account.Builder siliveId(@Nullable Integer siliveId) {
      this.siliveId = siliveId;
      return this;
    }
    @Override
    public Account.Builder isActive(@Nullable Boolean isActive) {
      this.isActive = isActive;
      return this;
    }
    @Override
    public Account.Builder activeAt(@Nullable Integer activeAt) {
      this.activeAt = activeAt;
      return this;
    }
    @Override
    public Account.Builder username(@Nullable String username) {
      this.username = username;
      return this;
    }
    @Override
    public Account.Builder email(@Nullable String email) {
      this.email = email;
      return this;
    }
    @Override
    public Account.Builder phoneNumber(@Nullable String phoneNumber) {
      this.phoneNumber = phoneNumber;
      return this;
    }
    @Override
    public Account.Builder password(@Nullable String password) {
      this.password = password;
      return this;
    }
    @Override
    public Account.Builder name(@Nullable String name) {
      this.name = name;
      return this;
    }
    @Override
    public Account.Builder alias(@Nullable String alias) {
      this.alias = alias;
      return this;
    }
    @Override
    public Account.Builder eulaVersion(@Nullable String eulaVersion) {
      this.eulaVersion = eulaVersion;
      return this;
    }
    @Override
    public Account.Builder token(@Nullable String token) {
      this.token = token;
      return this;
    }
    @Override
    public Account.Builder lastSync(@Nullable Long lastSync) {
      this.lastSync = lastSync;
      return this;
    }
    /**
     * Copies the builder's current values into a new instance. Setters called after this do not
     * affect accounts already built, and the builder can be reused.
     */
    @Override
    public Account build() {
      return new AutoValue_Account(
          this.id,
          this.createdAt,
          this.siliveId,
          this.isActive,
          this.activeAt,
          this.username,
          this.email,
          this.phoneNumber,
          this.password,
          this.name,
          this.alias,
          this.eulaVersion,
          this.token,
          this.lastSync);
    }
  }

}
