/*
 * Shows a modal loading dialog with a spinner and a line of text in a row on a rounded purple
 * card. ProgressDialogPreview renders it by handing the lambda stored in
 * ComposableSingletonsProgressDialogKt to MaterialTheme.
 */
package com.garrira.app.common.ui.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties

import com.garrira.R
import com.garrira.app.common.ui.compose.theme.HailieColor
import com.garrira.app.common.ui.compose.theme.Dimens as dimens
import com.garrira.app.common.ui.compose.theme.Spacing as spacing

/**
 * When the caller omits loadingText, it is read from string resources. By default a back press
 * dismisses the dialog but an outside tap does not. The no-op onDismissRequest means a dismissal
 * changes nothing unless the caller removes the dialog from composition itself.
 */
@Composable
fun ProgressDialog(
    loadingText: String = stringResource(R.string.loading),
    dismissOnBackPress: Boolean = true,
    dismissOnClickOutside: Boolean = false,
    onDismissRequest: () -> Unit = {},
) {
    // In the card's modifier chain, the padding before background leaves a horizontal margin
    // outside the card, while the padding after it insets the spinner and text inside.
    Dialog(
        onDismissRequest = onDismissRequest,
        properties = DialogProperties(
            dismissOnBackPress = dismissOnBackPress,
            dismissOnClickOutside = dismissOnClickOutside,
        ),
    ) {
        // Spinner and loading text side by side on a rounded purple card.
        Row(
            modifier = Modifier
                .padding(horizontal = spacing.half)
                .background(
                    color = HailieColor.HailiePrimaryPurple,
                    shape = RoundedCornerShape(dimens.cardRadius),
                )
                .padding(spacing.plusHalf),
            horizontalArrangement = Arrangement.spacedBy(spacing.plusHalf, Alignment.CenterHorizontally),
        ) {
            CircularProgressIndicator(color = HailieColor.HailiePrimaryWhite)
            Text(
                text = loadingText,
                color = HailieColor.HailiePrimaryWhite,
            )
        }
    }
}

@Composable
private fun ProgressDialogPreview() {
    // Passes the stored lambda as content, so the preview shows the literal "Loading..." rather
    // than the resource default.
    MaterialTheme(content = ComposableSingletonsProgressDialogKt.lambda_1)
}
