/*
 * Request body for the password change. The Moshi @Json names map the fields to the OldPassword
 * and NewPassword JSON keys.
 */
package com.garrira.app.feature.settings.changepassword;

import com.squareup.moshi.Json;

public class ChangePasswordRequest {

    @Json(name = "OldPassword")
    public String currentPassword;

    @Json(name = "NewPassword")
    public String newPassword;

    public ChangePasswordRequest(String currentPassword, String newPassword) {
        this.currentPassword = currentPassword;
        this.newPassword = newPassword;
    }
}
