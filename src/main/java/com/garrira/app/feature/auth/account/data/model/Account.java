/*
 * An immutable account record whose properties may all be null, built through a chained builder.
 * `builder()` starts a fresh builder with `isActive` preset to false. `buildFrom` copies every
 * property of an existing account into a new builder, so a caller can change a few fields and then
 * build. The source account is left as it was.
 */
package com.garrira.app.feature.auth.account.data.model;

import javax.annotation.Nullable;

public abstract class Account {
    @Nullable
    public abstract Integer id();

    @Nullable
    public abstract Integer createdAt();

    @Nullable
    public abstract Integer siliveId();

    @Nullable
    public abstract Boolean isActive();

    @Nullable
    public abstract Integer activeAt();

    @Nullable
    public abstract String username();

    @Nullable
    public abstract String email();

    @Nullable
    public abstract String phoneNumber();

    @Nullable
    public abstract String password();

    @Nullable
    public abstract String name();

    @Nullable
    public abstract String alias();

    @Nullable
    public abstract String token();

    @Nullable
    public abstract Long lastSync();

    @Nullable
    public abstract String eulaVersion();

    /**
     * True when `activeAt` is null or 0, for example 0 gives true and 5 gives false. It does not
     * look at `isActive`, so an account can be active and still count as new and inactive here.
     */
    public boolean isNewInactive() {
        Integer activeAt = activeAt();
        return activeAt == null || activeAt == 0;
    }

    /**
     * Every field starts as null except `isActive`, which is set to false. An account built
     * without calling `isActive` therefore reports false, not null.
     */
    public static Builder builder() {
        return new AutoValue_Account.Builder()
                .isActive(false);
    }

    /**
     * All fourteen properties are copied, including `id`, `password` and `token`. The `isActive`
     * default from `builder()` is overwritten by the source value, so a null `isActive` stays null
     * in the copy.
     */
    public static Builder buildFrom(Account account) {
        return builder()
                .id(account.id())
                .createdAt(account.createdAt())
                .siliveId(account.siliveId())
                .isActive(account.isActive())
                .activeAt(account.activeAt())
                .username(account.username())
                .email(account.email())
                .phoneNumber(account.phoneNumber())
                .password(account.password())
                .name(account.name())
                .alias(account.alias())
                .eulaVersion(account.eulaVersion())
                .token(account.token())
                .lastSync(account.lastSync())
                ;
    }

    /**
     * Each setter returns the builder for chaining. No property is required, so `build()` succeeds
     * with any subset set.
     */
    public abstract static class Builder {
        public abstract Builder id(@Nullable Integer id);

        public abstract Builder createdAt(@Nullable Integer createdAt);

        public abstract Builder siliveId(@Nullable Integer siliveId);

        public abstract Builder isActive(@Nullable Boolean isActive);

        public abstract Builder activeAt(@Nullable Integer activeAt);

        public abstract Builder username(@Nullable String username);

        public abstract Builder email(@Nullable String email);

        public abstract Builder phoneNumber(@Nullable String phoneNumber);

        public abstract Builder password(@Nullable String password);

        public abstract Builder name(@Nullable String name);

        public abstract Builder alias(@Nullable String alias);

        public abstract Builder token(@Nullable String token);

        public abstract Builder lastSync(@Nullable Long lastSync);

        public abstract Builder eulaVersion(@Nullable String eulaVersion);

        public abstract Account build();
    }
}
