/*
 * Builds the app's styled alert dialog from a context, texts and two button listeners, so screens
 * share one dialog look. The dialog is returned unshown, so the caller must call show on it.
 */
package com.garrira.app.feature.register.ui

import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import com.garrira.R

class CommonView {
    companion object {
        fun getAlertDialog(
            context: Context,
            title: String?,
            message: String,
            positiveButtonText: String?,
            positiveButtonOnClick: DialogInterface.OnClickListener?,
            negativeButtonString: String?,
            negativeButtonOnClick: DialogInterface.OnClickListener?,
        ): AlertDialog {
            val builder = AlertDialog.Builder(context, R.style.IxrovikDialog)
            builder.setTitle(title)
            builder.setMessage(message)
            builder.setPositiveButton(positiveButtonText, positiveButtonOnClick)
            builder.setNegativeButton(negativeButtonString, negativeButtonOnClick)
            // Cancelable is turned off, so back presses and outside taps can't close the dialog;
            // only its buttons dismiss it.
            return builder.create().apply { setCancelable(false) }
        }
    }
}
