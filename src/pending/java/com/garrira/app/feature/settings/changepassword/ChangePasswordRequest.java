package com.garrira.app.feature.settings.changepassword;

import kb.k_2;

/**
 * Request body for the password change; the annotations set the JSON field names sent to the
 * server.
 */
public class ChangePasswordRequest {

    @k_2(name = "OldPassword")
    public String currentPassword;

    @k_2(name = "NewPassword")
    public String newPassword;

    public ChangePasswordRequest(String currentPassword, String newPassword) {
        this.currentPassword = currentPassword;
        this.newPassword = newPassword;
    }
}
