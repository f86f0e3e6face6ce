/*
 * Turns an RxJava error emission into a SetPasswordPresenter call, choosing the handler from a
 * branch number set at construction; every branch casts the value to Throwable.
 */
package com.garrira.app.feature.auth.setpassword;

import rx.functions.Action1;

public final class SetPasswordThrowableCallback implements Action1 {
    public final int branch;
    public final SetPasswordPresenter presenter;

    public SetPasswordThrowableCallback(SetPasswordPresenter setPasswordPresenter, int i) {
        this.branch = i;
        this.presenter = setPasswordPresenter;
    }

    @Override
    public final void call(Object object) {
        // The presenter passes 0 for setPassword request errors, which only show an error, and 1
        // for agree-path account switch errors, which go to handleEulaError; any other number
        // behaves like 1.
        switch (this.branch) {
            case 0: {
                Throwable throwable = (Throwable) object;
                SetPasswordPresenter.handleSetPasswordError(this.presenter, throwable);
                break;
            }
            default: {
                Throwable throwable = (Throwable) object;
                SetPasswordPresenter.handleEulaError(this.presenter, throwable);
                break;
            }
        }
    }
}
