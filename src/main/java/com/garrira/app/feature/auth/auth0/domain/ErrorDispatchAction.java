/*
 * Used as an Rx error callback that forwards each throwable, with the SingleSubscriber captured at
 * construction, to one of two static handleError methods.
 */
package com.garrira.app.feature.auth.auth0.domain;

import rx.SingleSubscriber;

// Passes an error and its subscriber to the handler selected by kind.
public final class ErrorDispatchAction implements rx.functions.Action1  {
    public final int kind;
    public final SingleSubscriber subscriber;

    public ErrorDispatchAction(int kind, rx.SingleSubscriber singleSubscriber){
        this.kind = kind;
        this.subscriber = singleSubscriber;
    }

    @Override
    public final void call(java.lang.Object throwable) {
        int kind = this.kind;
        SingleSubscriber subscriber = this.subscriber;
        // kind 0 goes to AuthenticatorAgentImpl.handleError, and any other value goes to
        // AuthRepositoryImpl.handleError. Both branches cast the argument to Throwable.
        switch (kind) {
            case 0: {
                com.garrira.app.feature.auth.auth0.domain.AuthenticatorAgentImpl.handleError(
                        subscriber, ( java.lang.Throwable) throwable);
                return;
            }
            default: {
                com.garrira.app.feature.auth.common.data.AuthRepositoryImpl.handleError(
                        subscriber, ( java.lang.Throwable) throwable);
                return;
            }
        }
    }
}
