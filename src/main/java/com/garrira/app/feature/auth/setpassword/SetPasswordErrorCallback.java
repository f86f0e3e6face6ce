/*
 * Routes one RxJava emission to a SetPasswordPresenter handler chosen by a branch number fixed at
 * construction; branches 0 and 1 treat the value as a Throwable, any other as Void.
 */
package com.garrira.app.feature.auth.setpassword;

import rx.functions.Action1;

public final class SetPasswordErrorCallback implements Action1{

    public final int branch;
    public final SetPasswordPresenter presenter;

    public SetPasswordErrorCallback(SetPasswordPresenter setPasswordPresenter, int i) {
        this.branch = i;
        this.presenter = setPasswordPresenter;
    }

    @Override
    public final void call(Object object) {
        // The presenter uses 0 for email-login failures, which also re-enable the send button, 1
        // for logout failures, and 2 as the success handler of the EULA-decline account switch.
        switch (this.branch) {
            case 0: {
                Throwable throwable = (Throwable) object;
                SetPasswordPresenter.handleSendPasswordError(this.presenter, throwable);
                break;
            }
            case 1: {
                Throwable throwable = (Throwable) object;
                SetPasswordPresenter.handleLogoutError(this.presenter, throwable);
                break;
            }
            // The Void cast succeeds for a null emission, such as the one resolveAccountSwitch
            // produces when there is no active account.
            default: {
                Void void_ = (Void) object;
                SetPasswordPresenter.handleEulaLoginSuccess(this.presenter, void_);
            }
        }
    }
}
