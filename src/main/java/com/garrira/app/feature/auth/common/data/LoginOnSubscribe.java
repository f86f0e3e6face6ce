/*
 * Adapts an RxJava 1 Single subscription to a login call. The repository, string and PatientLogin
 * captured at construction are forwarded, together with the subscriber, to
 * AuthRepositoryImpl.subscribeLogin when the Single is subscribed.
 */
package com.garrira.app.feature.auth.common.data;

import com.garrira.app.feature.auth.login.data.network.model.PatientLogin;

import rx.Single;
import rx.SingleSubscriber;

public final class LoginOnSubscribe implements Single.OnSubscribe {
    public final AuthRepositoryImpl authRepository;
    public final String value;
    public final PatientLogin patientLogin;

    public LoginOnSubscribe(AuthRepositoryImpl authRepositoryImpl, String str, PatientLogin patientLogin) {
        this.authRepository = authRepositoryImpl;
        this.patientLogin = patientLogin;
        this.value = str;
    }

    @Override
    public final void call(Object obj) {
        // Runs once per subscription, and passes patientLogin before value, which is not the order
        // the constructor takes them in.
        AuthRepositoryImpl.subscribeLogin(this.authRepository, this.patientLogin, this.value, (SingleSubscriber) obj);
    }
}
