/*
 * Forwards the emission to the presenter's static login success handler; the value is cast to
 * Void, so only null passes, and anything else throws ClassCastException.
 */
package callbacks;

import com.garrira.app.feature.auth.setpassword.SetPasswordPresenter;

import rx.functions.Action1;

/**
 * Callback of the switch to the account just signed in.
 */
public final class SwitchLatestAccountCallback implements Action1 {
    public final SetPasswordPresenter presenter;
    public final int kind;

    public SwitchLatestAccountCallback(SetPasswordPresenter presenter, int kind) {
        this.presenter = presenter;
        this.kind = kind;
    }

    @Override
    public void call(Object result) {
        SetPasswordPresenter.handleLoginSuccess(presenter, (Void) result);
    }
}
