/*
 * Top-level helpers that show a non-cancelable alert with one OK button, taking text as strings or
 * as string resources, with an optional action for OK. The resource overload resolves both ids and
 * hands off to the String one. JvmOverloads gives Java callers versions without the callback.
 */
package com.garrira.app.common.ui.view.helper

import android.content.Context
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
import com.garrira.R

/**
 * An alert with a single OK button; the back key does not close it, and onOkClick runs after the
 * dialog is dismissed.
 */
@JvmOverloads
fun showSimpleAlertDialog(context: Context, title: String?, message: String?, onOkClick: () -> Unit = {}) {
    AlertDialog.Builder(context)
        .setTitle(title)
        .setMessage(message)
        .setCancelable(false)
        .setPositiveButton(R.string.ok) { dialog, _ ->
            dialog.dismiss()
            // Runs after dismiss, so the callback finds the dialog already closed.
            onOkClick()
        }
        .show()
}

/**
 * Both ids must exist: getString throws Resources.NotFoundException for an unknown one before any
 * dialog is built.
 */
@JvmOverloads
fun showSimpleAlertDialog(
    context: Context,
    @StringRes titleResId: Int,
    @StringRes messageResId: Int,
    onOkClick: () -> Unit = {}
) = showSimpleAlertDialog(context, context.getString(titleResId), context.getString(messageResId), onOkClick)
