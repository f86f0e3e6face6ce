/*
 * Rx Single.OnSubscribe that hands each subscriber, along with a stored target object, to one of
 * three static handlers. The index fixed at construction picks the handler.
 */
package app.subscribe;

import com.garrira.app.common.domain.usecase.IsEmailClientAvailableUseCaseImpl;
import com.garrira.app.feature.auth.account.data.AccountService;
import com.garrira.app.feature.auth.auth0.domain.AuthenticatorAgentImpl;

import rx.Single;
import rx.SingleSubscriber;

/**
 * On Subscribe Dispatcher that forwards the subscriber and the stored instance
 * to one of several static methods, selected by index.
 */
public final class SubscriptionDispatcher implements Single.OnSubscribe {
    public final Object instance;
    public final int method;

    public SubscriptionDispatcher(Object instance, int method) {
        this.method = method;
        this.instance = instance;
    }

    @Override
    public void call(Object o) {
        // Indexes 0 and 1 pick their own handlers, and every other index falls through to the
        // AuthenticatorAgentImpl one. The instance must be of the type its case casts to, or the
        // cast throws ClassCastException.
        switch (this.method) {
            case 0:
                IsEmailClientAvailableUseCaseImpl.invokeEmailAppPresentCheck((IsEmailClientAvailableUseCaseImpl) instance, (SingleSubscriber) o);
                break;
            case 1:
                AccountService.runMarkNewestAsActive((AccountService) instance, (SingleSubscriber) o);
                break;
            default:
                AuthenticatorAgentImpl.onSubscribe((AuthenticatorAgentImpl) instance, (SingleSubscriber) o);
                break;
        }
    }
}
