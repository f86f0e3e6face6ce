package com.garrira.app.feature.usage.info

import com.garrira.app.feature.usage.preview.ui.presenter.PdfPreviewPresenterImpl

import java.io.File

import rx.functions.Action1

/** Shared callback; [selector] picks what is done with the captured [target]. */
class DispatchingCallback(
    val target: Any,
    val selector: Int
) : Action1<Any> {

    override fun call(value: Any) {
        when (selector) {
            else -> PdfPreviewPresenterImpl.showPreviewFile(target as PdfPreviewPresenterImpl, value as File)
        }
    }
}
