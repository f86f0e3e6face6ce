/*
 * Process-wide bus that carries NetworkSyncResult values from the sync code to subscribers of
 * getEvents. getInstance creates the shared instance on first use, and a PublishSubject gives late
 * subscribers none of the earlier results.
 */
package com.garrira.app.feature.sync.domain;

import com.garrira.app.common.data.network.NetworkSyncResult;

import rx.Observable;
import rx.subjects.PublishSubject;

public class RxSyncEventBus {

    private PublishSubject<NetworkSyncResult> subject;
    private static RxSyncEventBus instance;

    public RxSyncEventBus() {
        subject = PublishSubject.create();
    }

    public static RxSyncEventBus getInstance(){
        if(instance == null) {
            instance = new RxSyncEventBus();
        }
        return instance;
    }

    public Observable<NetworkSyncResult> getEvents(){
        return subject;
    }

    public void setResult(NetworkSyncResult result){
        subject.onNext(result);
    }

}
