/*
 * Passes each auth response to SetPasswordPresenter.handleAuthResponse for the stored presenter,
 * together with the e-mail and password captured at construction.
 */
package handlers;

import com.garrira.app.feature.auth.common.data.model.AuthResponse;
import com.garrira.app.feature.auth.setpassword.SetPasswordPresenter;

import rx.functions.Action1;

/**
 * Callback of a password set with the e-mail and password it was set for.
 */
public final class SendPasswordCallback implements Action1 {
    public final SetPasswordPresenter presenter;
    public final String email;
    public final String password;
    /**
     * Stored, but call never reads it.
     */
    public final int kind;

    public SendPasswordCallback(SetPasswordPresenter presenter, String email, String password, int kind) {
        this.presenter = presenter;
        this.email = email;
        this.password = password;
        this.kind = kind;
    }

    @Override
    public void call(Object response) {
        // The response must be an AuthResponse, or the cast throws ClassCastException before the
        // presenter is reached.
        SetPasswordPresenter.handleAuthResponse(presenter, email, password, (AuthResponse) response);
    }
}
