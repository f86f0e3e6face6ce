/*
 * Contract for changing the signed-in user's password, emitting the server's raw reply.
 */
package com.garrira.app.feature.auth.common.data.domain.usecase.contract

import okhttp3.ResponseBody
import rx.Single

interface ChangePasswordUseCase {
    fun ChangePassword(currentPassword: String, newPassword: String): Single<ResponseBody>
}
