/*
 * Declares the use case that takes a group code and yields a GroupCodeResponse as an RxJava
 * Single.
 */
package com.garrira.app.feature.auth.groupcode.domain.usecase.contract

import com.garrira.app.feature.auth.groupcode.data.network.model.GroupCodeResponse

import rx.Single

interface AssignGroupCodeUseCase {

    fun assignUserToGroup(groupName: String): Single<GroupCodeResponse>
}
