/*
 * Unsubscribes only when given a live subscription; null and already ended subscriptions are
 * ignored.
 */
package com.garrira.app.common.domain;

import rx.Subscription;

public class RxUtil {

    public static void unsubscribe(Subscription subscription) {
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
    }
}
