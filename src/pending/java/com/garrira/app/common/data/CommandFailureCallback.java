/*
 * Holds one string and reuses it in three callbacks: as the screen set on a Sentry scope, in a
 * debug log line when a command fails, and as the first argument to DataManager.handlePrescription
 * for each prescription model.
 */
package com.garrira.app.common.data;

import com.ixrovik.belredex.logging.ApplicationLogManager;
import com.garrira.app.feature.prescription.common.domain.model.PrescriptionPresentationModel;

import io.sentry.IScope;
import io.sentry.ScopeCallback;

import rx.functions.Action1;
import rx.functions.Func1;

// Callback that passes the same captured string to each of its interfaces.
public final class CommandFailureCallback implements ScopeCallback, Action1 {
    public final String value;

    public CommandFailureCallback(String str) {
        this.value = str;
    }

    @Override // io.sentry.ScopeCallback
    public final void run(IScope target) {
        target.setScreen(this.value);
    }

    @Override // rx.functions.Action1
    public final void call(Object obj) {
        Throwable th = (Throwable) obj;
        String str = this.value;
        ApplicationLogManager.debug("onCommandFailure: " + str);
    }

    // rx.functions.Func1
    public final Object call_2(Object obj) {
        // Throws ClassCastException if the item is not a PrescriptionPresentationModel, before
        // handlePrescription is reached.
        PrescriptionPresentationModel prescriptionPresentationModel = (PrescriptionPresentationModel) obj;
        String str = this.value;
        return DataManager.handlePrescription(str, prescriptionPresentationModel);
    }
}
