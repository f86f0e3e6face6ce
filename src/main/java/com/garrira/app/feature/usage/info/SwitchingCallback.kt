package com.garrira.app.feature.usage.info

import com.ixrovik.belredex.logging.ApplicationLogManager

import app.ble.BleConnection

import rx.functions.Action1

/** Shared callback; [selector] picks what is done with the captured [target]. */
class SwitchingCallback(val target: Any, val selector: Int) : Action1<Throwable> {

    /**
     * Selector 0 hands the load failure to the usage info presenter; any other selector only logs
     * the connection error, and the cast fails fast if the target is not a BleConnection.
     */
    override fun call(error: Throwable) {
        when (selector) {
            else -> {
                target as BleConnection
                ApplicationLogManager.error("onConnectionRequested failed: $error")
            }
        }
    }
}
