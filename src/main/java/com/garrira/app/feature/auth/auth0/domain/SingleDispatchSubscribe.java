/*
 * Serves as the subscribe step of an rx.Single. On each subscription it passes the incoming
 * SingleSubscriber and the stored target to a static method, so the target must match the class
 * that kind selects.
 */
package com.garrira.app.feature.auth.auth0.domain;

import com.garrira.app.feature.auth.common.data.domain.usecase.LogoutUseCaseImpl;

// Hands the subscriber and target to the subscribe callback selected by kind.
public final class SingleDispatchSubscribe implements rx.Single.OnSubscribe {
    public final int kind;
    public final Object target;

    public SingleDispatchSubscribe(java.lang.Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void call(java.lang.Object subscriber) {
        int kind = this.kind;
        Object target = this.target;
        // kind 0 expects an AuthenticatorAgentImpl target and calls subscribeSingle. Any other
        // kind expects a LogoutUseCaseImpl and calls subscribeLogout. A mismatched target throws
        // ClassCastException when the Single is subscribed.
        switch (kind) {
            case 0: {
                com.garrira.app.feature.auth.auth0.domain.AuthenticatorAgentImpl.subscribeSingle((com.garrira.app.feature.auth.auth0.domain.AuthenticatorAgentImpl) target,
                        (rx.SingleSubscriber) subscriber
                );
                return;
            }

            default: {
                LogoutUseCaseImpl.subscribeLogout(
                        (com.garrira.app.feature.auth.common.data.domain.usecase.LogoutUseCaseImpl) target,
                        (rx.SingleSubscriber) subscriber);
                return;
            }
        }
    }
}
