/*
 * Kotlin helpers that show an error message in a long Snackbar over a given view. The text can be
 * passed as a string, as a string resource, or with a fragment's own context and view.
 */
package com.garrira.app.common.ui.view.error

import android.content.Context
import android.view.View
import androidx.annotation.StringRes
import androidx.fragment.app.Fragment
import com.google.android.material.snackbar.Snackbar

/**
 * The resource is resolved with the given context before delegating to the String overload.
 */
fun showSnackBar(context: Context, containerView: View, @StringRes errorMessage: Int) =
    showSnackBar(context, containerView, context.getString(errorMessage))

fun showSnackBar(context: Context, containerView: View, errorMessage: String) {
    // Snackbar.make searches up from containerView for a suitable parent, so any view inside the
    // screen can be passed.
    Snackbar.make(containerView, errorMessage, Snackbar.LENGTH_LONG).show()
}

/**
 * Shown over the fragment's own view, which must exist.
 */
fun showSnackBar(fragment: Fragment, @StringRes errorMessage: Int) =
    showSnackBar(fragment.requireContext(), fragment.requireView(), errorMessage)
