/*
 * Supplies the SocialAuthProvider for social sign-on. It takes an account repository, an
 * account-switch use case, an AuthenticatorAgent and a BaseApi, each from its own provider, and
 * passes them to AuthActivityModule.provideSocialAuthProvider. Each get call repeats the whole
 * lookup, because nothing is cached here.
 */
package com.garrira.app.feature.auth.common.injection.module;

import dagger.internal.Preconditions;

import com.garrira.app.common.data.network.api.BaseApi;
import com.garrira.app.feature.auth.account.data.AccountRepository;
import com.garrira.app.feature.auth.account.domain.usecase.contract.SwitchAccountUseCase;
import com.garrira.app.feature.auth.auth0.domain.AuthenticatorAgent;
import com.garrira.app.feature.auth.socialsignon.ui.presenter.contract.SocialAuthProvider;

import javax.inject.Provider;

public final class AuthActivityModule_ProvideSocialAuthProviderFactory implements dagger.internal.Factory<SocialAuthProvider> {
    private final AuthActivityModule module;
    private final Provider<AccountRepository> accountRepositoryProvider;
    private final Provider<SwitchAccountUseCase> switchAccountUseCaseProvider;
    private final Provider<AuthenticatorAgent> authenticatorAgentProvider;
    private final Provider<BaseApi> baseApiProvider;

    /**
     * provider through provider4 are stored in the order the module method expects them:
     * repository, switch use case, agent, then API.
     */
    public AuthActivityModule_ProvideSocialAuthProviderFactory(AuthActivityModule authActivityModule, Provider<AccountRepository> provider, Provider<SwitchAccountUseCase> provider2, Provider<AuthenticatorAgent> provider3, Provider<BaseApi> provider4) {
        this.module = authActivityModule;
        this.accountRepositoryProvider = provider;
        this.switchAccountUseCaseProvider = provider2;
        this.authenticatorAgentProvider = provider3;
        this.baseApiProvider = provider4;
    }

    @Override
    public SocialAuthProvider get() {
        // The four providers are queried left to right before the module method runs.
        SocialAuthProvider provideSocialAuthProvider = this.module.provideSocialAuthProvider(this.accountRepositoryProvider.get(), this.switchAccountUseCaseProvider.get(), this.authenticatorAgentProvider.get(), this.baseApiProvider.get());
        // A null from the module method is reported as a NullPointerException with this message.
        Preconditions.checkNotNull(provideSocialAuthProvider, "Cannot return null from a non-@Nullable @Provides method");
        return provideSocialAuthProvider;
    }

    /**
     * Static entry point that forwards its arguments unchanged to the constructor.
     */
    public static dagger.internal.Factory<SocialAuthProvider> create(AuthActivityModule authActivityModule, Provider<AccountRepository> provider, Provider<SwitchAccountUseCase> provider2, Provider<AuthenticatorAgent> provider3, Provider<BaseApi> provider4) {
        return new AuthActivityModule_ProvideSocialAuthProviderFactory(authActivityModule, provider, provider2, provider3, provider4);
    }
}
