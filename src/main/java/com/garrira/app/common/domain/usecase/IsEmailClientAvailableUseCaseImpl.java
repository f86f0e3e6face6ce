/*
 * Reports, as an RxJava Single, whether any installed app can handle the empty email intent from
 * EmailSender.
 */
package com.garrira.app.common.domain.usecase;

import android.content.Context;
import android.content.pm.PackageManager;

import com.garrira.app.common.domain.usecase.contract.IsEmailClientAvailableUseCase;
import com.garrira.app.common.ui.view.helper.EmailSender;

import rx.Single;
import rx.SingleSubscriber;

public class IsEmailClientAvailableUseCaseImpl implements IsEmailClientAvailableUseCase {

    private Context context;

    public IsEmailClientAvailableUseCaseImpl(Context context) {
        this.context = context;
    }

    /**
     * Single.create defers the check until subscription, so each subscriber queries the
     * PackageManager again and sees apps installed since the last check.
     */
    @Override
    public Single<Boolean> isEmailAppPresent() {
        return Single.<Boolean>create(this::checkEmailAppPresent);
    }

    private void checkEmailAppPresent(SingleSubscriber<? super Boolean> singleSubscriber) {
        PackageManager packageManager = context.getPackageManager();
        // resolveActivity returns null when no activity matches the intent.
        boolean available = EmailSender.getEmptyEmailIntent().resolveActivity(packageManager) != null;
        singleSubscriber.onSuccess(available);
    }
}
