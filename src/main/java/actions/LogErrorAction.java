/*
 * Behaviour is chosen by the integer kind fixed at construction. call logs the notification
 * characteristic UUID for kind 27 (expecting an RxBleConnection) and passes a Throwable to the PDF
 * preview email failure handler for kind 24; any other kind does nothing. call_2 ignores kind and
 * returns its Observable argument through asObservable.
 */
package actions;

import app.ble.BleConnection;

import com.garrira.app.feature.usage.preview.ui.presenter.PdfPreviewPresenterImpl;

import com.ixrovik.belredex.logging.ApplicationLogManager;
import com.polidea.rxandroidble3.RxBleConnection;

import java.util.UUID;

import rx.Observable;
import rx.functions.Action1;

public final class LogErrorAction implements Action1 {
    public final int kind;

    public LogErrorAction(int i) {
        this.kind = i;
    }

    @Override // rx.functions.Action1
    public final void call(Object obj) {
        switch (this.kind) {
            case 27:
                RxBleConnection reading = (RxBleConnection) obj;
                UUID uuid = BleConnection.commandCharacteristicUuid;
                ApplicationLogManager.debug("activating notifications on characteristic: " + BleConnection.notificationCharacteristicUuid);
                return;
            case 24:
                PdfPreviewPresenterImpl.onEmailIdFailure((Throwable) obj);
                return;
        }
    }

    // rx.functions.Func1
    public final Object call_2(Object obj) {
        switch (this.kind) {
            default:
                Observable observable = (Observable) obj;
                // A null obj throws NullPointerException here, before asObservable is reached.
                observable.getClass();
                return observable.asObservable();
        }
    }
}
