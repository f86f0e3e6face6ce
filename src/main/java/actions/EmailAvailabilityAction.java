/*
 * Adapts an RxJava 1 Action1 to a static presenter handler: the constructor stores a target and an
 * argument, and each emission passes both on with the emitted value.
 */
package actions;

import android.content.Context;

import com.garrira.app.feature.usage.preview.ui.presenter.PdfPreviewPresenterImpl;

import rx.functions.Action1;

/**
 * Shared callback holding a target and an argument; it passes whether an e-mail app is there on.
 */
public final class EmailAvailabilityAction implements Action1 {
    public final Object target;
    public final Object argument;

    public EmailAvailabilityAction(Object target, Object argument) {
        this.target = target;
        this.argument = argument;
    }

    @Override
    public void call(Object available) {
        // Each cast throws ClassCastException if the object has another type; a null emission
        // reaches the handler as a null Boolean.
        PdfPreviewPresenterImpl.handleEmailClientAvailability((PdfPreviewPresenterImpl) target, (Context) argument, (Boolean) available);
    }
}
