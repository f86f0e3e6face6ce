/*
 * Fulfils the assign-group use case by passing the group code straight to
 * AuthRepository.assignGroup and returning its Single unchanged, with no checks or mapping in
 * between.
 */
package com.garrira.app.feature.auth.groupcode.domain.usecase

import com.garrira.app.feature.auth.common.data.AuthRepository
import com.garrira.app.feature.auth.groupcode.data.network.model.GroupCodeResponse
import com.garrira.app.feature.auth.groupcode.domain.usecase.contract.AssignGroupCodeUseCase

import rx.Single

class AssignGroupCodeUseCaseImpl(private val authRepository: AuthRepository) : AssignGroupCodeUseCase {
    override fun assignUserToGroup(groupCode: String): Single<GroupCodeResponse> {
        return authRepository.assignGroup(groupCode)
    }
}
