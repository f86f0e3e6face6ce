/*
 * Contract that emits the region list once, as an RxJava Single of RegionUIO.
 */
package com.garrira.app.common.domain.usecase.contract

import com.garrira.app.feature.auth.login.ui.presenter.model.RegionUIO

import rx.Single

interface GetRegionListUseCase {
    fun getRegionList(): Single<List<RegionUIO>>
}
