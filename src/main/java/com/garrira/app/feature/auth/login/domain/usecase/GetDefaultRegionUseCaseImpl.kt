package com.garrira.app.feature.auth.login.domain.usecase

import com.garrira.app.feature.auth.login.domain.usecase.contract.GetDefaultRegionUseCase

import java.util.Locale

import rx.Single

class GetDefaultRegionUseCaseImpl : GetDefaultRegionUseCase {

    /**
     * Fetches the device (default) region from the country of the default locale.
     */

    override fun getDefaultRegion(): Single<String> = Single.fromCallable {
            // May be an empty string when the default locale has no country set.
            Locale.getDefault().country }

}
