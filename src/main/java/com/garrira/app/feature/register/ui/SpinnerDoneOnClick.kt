/*
 * Single-method callback that hands an integer position to whoever implements it.
 */
package com.garrira.app.feature.register.ui

interface SpinnerDoneOnClick {
    fun onDoneClicked(
        position: Int
    )
}
