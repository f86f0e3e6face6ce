/*
 * Builds the selectable region list from a string-array resource. Each display name is paired with
 * the region code that RegionServerHelper derives from it.
 */
package com.garrira.app.common.domain.usecase

import com.garrira.R
import com.garrira.app.common.data.resource.StringResourceProvider
import com.garrira.app.common.domain.usecase.contract.GetRegionListUseCase
import com.garrira.app.feature.auth.common.domain.helper.RegionServerHelper
import com.garrira.app.feature.auth.login.ui.presenter.model.RegionUIO

import rx.Single

class GetRegionListUseCaseImpl(private val stringResourceProvider: StringResourceProvider) : GetRegionListUseCase {

    override fun getRegionList(): Single<List<RegionUIO>> {

        // fromCallable waits until subscription to read the resource, repeats the read for each
        // subscriber, and keeps the array's order.
        return Single.fromCallable {
            stringResourceProvider.getStringArray(R.array.regions)
                    .map {
                        RegionUIO(
                                RegionServerHelper.getRegionCode(it),
                                it
                        )
                    }
        }
    }
}
