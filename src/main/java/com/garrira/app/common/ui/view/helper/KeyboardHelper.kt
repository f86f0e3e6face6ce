/*
 * Hides the soft keyboard for an activity, whichever view holds focus.
 */
package com.garrira.app.common.ui.view.helper

import android.app.Activity
import android.content.Context
import android.view.inputmethod.InputMethodManager

fun hideKeyboard(activity: Activity) {
    // Without a focused view the window's own token still closes the keyboard.
    val view = activity.currentFocus ?: activity.window.decorView
    val inputMethodManager = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    // Flags 0 hides the keyboard whether it was shown implicitly or by the user.
    inputMethodManager.hideSoftInputFromWindow(view.windowToken, 0)
}
