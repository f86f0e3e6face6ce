/*
 * Process-wide bus that relays each Integer given to setResult to whoever subscribes to getEvents
 * at that moment. getInstance creates the shared instance on first use, and a PublishSubject
 * replays nothing to late subscribers.
 */
package com.garrira.app.feature.sync.domain;

import rx.Observable;
import rx.subjects.PublishSubject;

public class RxLogsSavedEventBus {

    private PublishSubject<Integer> subject;
    private static RxLogsSavedEventBus instance;

    public RxLogsSavedEventBus() {
        subject = PublishSubject.create();
    }

    public static RxLogsSavedEventBus getInstance(){
        if(instance == null) {
            instance = new RxLogsSavedEventBus();
        }
        return instance;
    }

    public Observable<Integer> getEvents(){
        return subject;
    }

    public void setResult(Integer logsSavedAt){
        subject.onNext(logsSavedAt);
    }

}
