package com.garrira.app.feature.auth.session.domain;

import com.garrira.app.feature.auth.session.data.model.UserSessionResult;

import rx.Observable;
import rx.subjects.PublishSubject;

/**
 * Process-wide bus for session changes; PublishSubject replays nothing, so only subscribers
 * present when setResult runs see it.
 */
public class RxUserSessionEventBus {

    private PublishSubject<UserSessionResult> subject;
    private static RxUserSessionEventBus instance;

    public RxUserSessionEventBus() {
        subject = PublishSubject.create();
    }

    public static RxUserSessionEventBus getInstance() {
        if (instance == null) {
            instance = new RxUserSessionEventBus();
        }
        return instance;
    }

    public Observable<UserSessionResult> getEvents() {
        return subject;
    }

    public void setResult(UserSessionResult userSessionResult) {
        subject.onNext(userSessionResult);
    }
}
