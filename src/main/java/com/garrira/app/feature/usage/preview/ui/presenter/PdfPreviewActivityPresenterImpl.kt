/*
 * Reports the preview close action to usage analytics, reaching the analytics object through the
 * application singleton's component on each click.
 */
package com.garrira.app.feature.usage.preview.ui.presenter

import com.garrira.app.SmartinhalerApplicationBase
import com.garrira.app.feature.usage.preview.ui.presenter.contract.PdfPreviewActivityPresenter

class PdfPreviewActivityPresenterImpl : PdfPreviewActivityPresenter {

    override fun onCloseClicked() {
        val application = SmartinhalerApplicationBase.getInstance()
        application.component.usageAnalytics().onPreviewCloseClicked()
    }
}
