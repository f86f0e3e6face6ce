/*
 * Used as an Rx Func1 that sends each value to one of two static mapping methods of
 * AuthenticatorAgentImpl. Which one is fixed per instance by kind.
 */
package com.garrira.app.feature.auth.auth0.domain;

// Maps its argument through the AuthenticatorAgentImpl callback selected by kind.
public final class AuthenticatorDispatchFunc implements rx.functions.Func1  {
    public final int kind;
    public final AuthenticatorAgentImpl impl;

    public AuthenticatorDispatchFunc(AuthenticatorAgentImpl impl, int kind) {
        this.kind = kind;
        this.impl = impl;
    }

    @Override
    public final java.lang.Object call(java.lang.Object param) {
        int kind = this.kind;
        AuthenticatorAgentImpl impl = this.impl;
        // kind 0 treats param as an Account and calls mapAccount. Every other kind casts param to
        // String for mapString, so a value of the wrong type throws ClassCastException.
        switch (kind) {
            case 0: {
                return com.garrira.app.feature.auth.auth0.domain.AuthenticatorAgentImpl.mapAccount(
                        impl, (com.garrira.app.feature.auth.account.data.model.Account) param
                );
            }
            default: {
                return AuthenticatorAgentImpl.mapString(impl, ( java.lang.String) param);
            }
        }
    }
}
