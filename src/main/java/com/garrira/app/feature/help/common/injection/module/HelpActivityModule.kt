/*
 * Builds the support screen's presenter from a string resource provider and a network connectivity
 * use case. It returns the presenter as the SupportPresenter contract.
 */
package com.garrira.app.feature.help.common.injection.module

import com.garrira.app.common.data.resource.StringResourceProvider
import com.garrira.app.common.domain.usecase.contract.IsNetworkConnectedUseCase
import com.garrira.app.feature.help.support.ui.presenter.SupportPresenterImpl
import com.garrira.app.feature.help.support.ui.presenter.contract.SupportPresenter

class HelpActivityModule {

    fun provideSupportPresenter(stringResourceProvider: StringResourceProvider,
                                isNetworkConnectedUseCase: IsNetworkConnectedUseCase): SupportPresenter {
        // Both dependencies are passed straight through to the implementation.
        return SupportPresenterImpl(stringResourceProvider, isNetworkConnectedUseCase)
    }

}
