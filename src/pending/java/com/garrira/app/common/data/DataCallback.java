/*
 * One object serves as an RxJava Func2, an RxJava Action1 and a Sentry FileIOCallable, and each
 * entry point casts target and uses value its own way. The two-argument call picks one of two
 * DataManager merge helpers by variant, the one-argument call passes a loaded list to the
 * prescription setup presenter, and the no-argument call writes value through the target stream's
 * delegate. A target whose type does not fit the entry point invoked makes the cast throw
 * ClassCastException.
 */
package com.garrira.app.common.data;

import com.garrira.app.feature.device.common.data.model.Device;
import com.garrira.app.feature.prescription.setup.ui.presenter.PrescriptionSetupPresenterImpl;

import java.io.IOException;
import java.util.List;

import rx.functions.Action1;
import rx.functions.Func2;

// Shared callback for several call sites; variant selects what the two-argument call does.
public final class DataCallback implements Func2, Action1, io.sentry.instrumentation.file.FileIOSpanManager.FileIOCallable {
    public final int variant;
    public final Object target;
    public final int value;

    public DataCallback(int value, int variant, Object target) {
        this.variant = variant;
        this.target = target;
        this.value = value;
    }

    @Override
    public final Object call(Object x0, Object x1) {
        int variant = this.variant;
        int value = this.value;
        Object target = this.target;
        switch (variant) {
            case 0:
                return DataManager.mergeLists((DataManager) target, value, (List) x0, (List) x1);
            default:
                return DataManager.mergeDeviceWithList(value, (String) target, (Device) x0, (List) x1);
        }
    }

    @Override
    public final void call(Object obj) {
        PrescriptionSetupPresenterImpl.handleLoadedList((PrescriptionSetupPresenterImpl) this.target, this.value, (List) obj);
    }

    @Override
    public final Object call() throws IOException {
        ((io.sentry.instrumentation.file.SentryFileOutputStream) this.target).delegate.write(this.value);
        return 1;
    }

    /**
     * Fixes variant at 1, so call(x0, x1) takes the default branch, which casts target to String.
     */
    public DataCallback(int value, String target) {
        this.variant = 1;
        this.value = value;
        this.target = target;
    }
}
