/*
 * Contract for the preview screen's presenter, exposing the close-click handler.
 */
package com.garrira.app.feature.usage.preview.ui.presenter.contract

interface PdfPreviewActivityPresenter {
    fun onCloseClicked()
}
