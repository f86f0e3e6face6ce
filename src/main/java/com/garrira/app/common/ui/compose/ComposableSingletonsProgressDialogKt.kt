/*
 * Keeps one composable lambda that shows ProgressDialog with fixed text, for
 * ProgressDialogPreview.
 */
package com.garrira.app.common.ui.compose

import androidx.compose.runtime.Composable

// Preview content for ProgressDialog.
@Suppress("ktlint:standard:function-naming")
object ComposableSingletonsProgressDialogKt {
    internal val lambda_1: @Composable () -> Unit = {
        ProgressDialog(loadingText = "Loading...")
    }
}
