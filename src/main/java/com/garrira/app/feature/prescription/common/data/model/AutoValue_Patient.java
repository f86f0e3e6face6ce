/*
 * Holds an immutable patient record of a required numeric id and an optional name, guid and email,
 * built through the nested Builder, whose build() rejects a missing id. Equality and hashing cover
 * all four properties.
 */
package com.garrira.app.feature.prescription.common.data.model;

final class AutoValue_Patient extends Patient {

  private final int id;
  private final String name;
  private final String guid;
  private final String email;

  private AutoValue_Patient(
      int id,
      String name,
      String guid,
      String email) {
    this.id = id;
    this.name = name;
    this.guid = guid;
    this.email = email;
  }

  @Override
  public int id() {
    return id;
  }

  @Override
  public String name() {
    return name;
  }

  @Override
  public String guid() {
    return guid;
  }

  @Override
  public String email() {
    return email;
  }

  @Override
  public String toString() {
    return "Patient{"
        + "id=" + id + ", "
        + "name=" + name + ", "
        + "guid=" + guid + ", "
        + "email=" + email
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Reads the other side through Patient accessors, so any Patient with an equal id and strings
    // that are equal or both null matches.
    if (o instanceof Patient) {
      Patient that = (Patient) o;
      return this.id == that.id()
          && (this.name == null ? that.name() == null : this.name.equals(that.name()))
          && (this.guid == null ? that.guid() == null : this.guid.equals(that.guid()))
          && (this.email == null ? that.email() == null : this.email.equals(that.email()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Multiplies by 1000003 and XORs in each property in turn; an id of 7 makes the first step
    // 1000003 ^ 7 = 1000004, and a null string adds 0.
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= this.id;
    h$ *= 1000003;
    h$ ^= (name == null) ? 0 : this.name.hashCode();
    h$ *= 1000003;
    h$ ^= (guid == null) ? 0 : this.guid.hashCode();
    h$ *= 1000003;
    h$ ^= (email == null) ? 0 : this.email.hashCode();
    return h$;
  }

  public static final class Builder extends Patient.Builder {
    private int id;

    private String name;

    private String guid;

    private String email;

    /**
     * Bit 0 is set by id(), including id(0), because the int field's default of 0 cannot show
     * whether an id was given.
     */
    private byte set$0;

    Builder() {
    }

    @Override
    public Patient.Builder id(int id) {
      this.id = id;
      set$0 |= (byte) 1;
      return this;
    }

    @Override
    public Patient.Builder name(String name) {
      this.name = name;
      return this;
    }

    @Override
    public Patient.Builder guid(String guid) {
      this.guid = guid;
      return this;
    }

    @Override
    public Patient.Builder email(String email) {
      this.email = email;
      return this;
    }

    @Override
    public Patient build() {
      // Name, guid and email are not checked and may be null in the built Patient.
      if (set$0 != 1) {
        throw new IllegalStateException("Missing required properties: id");
      }
      return new AutoValue_Patient(
          this.id,
          this.name,
          this.guid,
          this.email);
    }

  }

}
