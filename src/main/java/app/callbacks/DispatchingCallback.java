/*
 * Routes RxJava and Play services callbacks to a target object fixed at construction. The call
 * method switches on kind: 3 hands an advertisement record to the BLE interface target, and 21
 * forwards to MainActivity's handler. onFailure ignores kind and always reports to SplashActivity.
 */
package app.callbacks;

import com.ixrovik.belredex.comms.BelreDexInterfaceBle;
import com.garrira.app.feature.mainscreen.ui.view.MainActivity;
import com.garrira.app.feature.mainscreen.ui.view.SplashActivity;
import com.google.android.gms.tasks.OnFailureListener;

import advertisement.AdvertisementRecord;

import rx.functions.Action1;

/**
 * Shared callback object; {@code kind} selects which callback body runs for {@code target}.
 */
@SuppressWarnings({"ALL", "rawtypes", "unchecked"})
public final class DispatchingCallback implements Action1,
        OnFailureListener {
    // Its runtime type must match the cast used by the kind and method invoked; a mismatch throws
    // ClassCastException.
    public final Object target;

    public final int kind;

    public DispatchingCallback(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void call(Object obj) {
        // Any kind other than 3 or 21 matches no case, and the value is dropped silently.
        switch (this.kind) {
            case 3:
                ((BelreDexInterfaceBle) this.target).onDataModeDeviceListening(
                        (AdvertisementRecord) obj
                );
                return;
            case 21:
                MainActivity.onMainEvent(
                        (MainActivity) this.target,
                        (Void) obj
                );
                return;
        }
    }

    @Override
    public void onFailure(Exception exception) {
        // Any instance used as a failure listener must hold a SplashActivity, whatever its kind.
        SplashActivity activity = (SplashActivity) target;
        SplashActivity.onStartupFailure(activity, exception);
    }
}
