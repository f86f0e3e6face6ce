/*
 * Holds four composable lambdas that each call HailieAlertDialog with the same literal strings and
 * an empty trailing lambda. Each one passes null in a different string slot, so each variant can
 * be shown on its own.
 */
package com.garrira.app.common.ui.compose

import androidx.compose.runtime.Composable

// Preview contents for HailieAlertDialog: full dialog, no title, no message, no negative button.
@Suppress("ktlint:standard:function-naming")
object ComposableSingletonsAlertDialogKt {
    internal val lambda_1: @Composable () -> Unit = {
        HailieAlertDialog(
            "This is the HailieAlertDialogPreview title",
            "This is the HailieAlertDialogPreview message.",
            "Ok",
            "Cancel",
            {},
        )
    }

    /**
     * Only the first argument is null here; the rest match lambda_1.
     */
    internal val lambda_2: @Composable () -> Unit = {
        HailieAlertDialog(
            null,
            "This is the HailieAlertDialogPreview message.",
            "Ok",
            "Cancel",
            {},
        )
    }

    /**
     * Here the second positional argument is null instead.
     */
    internal val lambda_3: @Composable () -> Unit = {
        HailieAlertDialog(
            "This is the HailieAlertDialogPreview title",
            null,
            "Ok",
            "Cancel",
            {},
        )
    }

    /**
     * The fourth argument is null. All arguments are positional, so reordering the dialog's
     * parameters would silently change which slot each string fills.
     */
    internal val lambda_4: @Composable () -> Unit = {
        HailieAlertDialog(
            "This is the HailieAlertDialogPreview title",
            "This is the HailieAlertDialogPreview message.",
            "Ok",
            null,
            {},
        )
    }
}
