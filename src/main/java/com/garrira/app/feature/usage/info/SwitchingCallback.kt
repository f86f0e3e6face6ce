/*
 * Routes RxJava callbacks to a captured target object. The Throwable overload uses [selector] to
 * choose between a presenter failure handler and a logged connection error. The two-argument and
 * File overloads ignore [selector] and always forward to fixed static presenter methods.
 */
package com.garrira.app.feature.usage.info

import com.ixrovik.belredex.logging.ApplicationLogManager

import app.ble.BleConnection
import com.garrira.app.feature.usage.overview.ui.presenter.contract.UsagePresenter
import com.garrira.app.feature.usage.preview.ui.presenter.PdfPreviewPresenterImpl
import java.io.File
import java.util.HashMap

import rx.functions.Action1
import rx.functions.Func1
import rx.functions.Func2

/** Shared callback; [selector] picks what is done with the captured [target]. */
class SwitchingCallback(val target: Any, val selector: Int) : Action1<Throwable>,
    Func2<List<*>, HashMap<*, *>, Any?>, Func1<File, Any?> {

    override fun call(error: Throwable) {
        // Any selector but 0 casts target to BleConnection before logging, so a target of another
        // type throws ClassCastException.
        when (selector) {
            0 -> (target as UsageInfoPresenter).handleLoadFailure(error)
            else -> {
                target as BleConnection
                ApplicationLogManager.error("onConnectionRequested failed: $error")
            }
        }
    }

    override fun call(first: List<*>, second: HashMap<*, *>): Any? {
        return UsagePresenter.loadCombinedUsage(target as UsagePresenter, first, second)
    }

    override fun call(file: File): Any? {
        return PdfPreviewPresenterImpl.fetchSharedReport(target as PdfPreviewPresenterImpl, file)
    }
}
