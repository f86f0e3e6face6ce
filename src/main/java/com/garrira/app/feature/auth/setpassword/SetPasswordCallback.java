/*
 * Adapts RxJava success emissions into calls on a SetPasswordPresenter, choosing the handler by an
 * integer fixed at construction.
 */
package com.garrira.app.feature.auth.setpassword;

import com.garrira.app.feature.auth.login.data.network.model.PatientLogin;

import java.util.List;

import rx.functions.Action1;

public final class SetPasswordCallback implements Action1 {
    public final int branch;
    public final SetPasswordPresenter presenter;

    public SetPasswordCallback(SetPasswordPresenter setPasswordPresenter, int branch) {
        this.branch = branch;
        this.presenter = setPasswordPresenter;
    }

    @Override
    public final void call(Object param) {
        // The presenter passes 0 for the email-login result, which is cast to a list of
        // PatientLogin, and 1 for logout, whose emission is cast to Void and reported as logout
        // success; any other number behaves like 1.
        switch (this.branch) {
            case 0: {
                List<PatientLogin> patientLoginList = (List) param;
                SetPasswordPresenter.handlePatientList(this.presenter, patientLoginList);
                break;
            }
            default: {
                Void params = (Void) param;
                SetPasswordPresenter.handleLogoutSuccess(this.presenter, params);
                break;
            }
        }
    }
}
