/*
 * Wraps the Material 3 AlertDialog so callers get every choice through one callback: true from the
 * confirm button, and false from the dismiss button and, by default, from a dismiss request. The
 * title, message and negative button are optional, and a null one leaves its slot empty. The
 * previews render the main combinations.
 */
package com.garrira.app.common.ui.compose

import com.garrira.app.common.ui.compose.theme.HailieTypography as hailieTypography
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import java.util.Locale

/**
 * The dialog does not hide itself. action only reports the choice, so the caller must stop showing
 * the dialog. Passing onDismissRequest separates back presses and outside taps from the negative
 * button.
 */
@Composable
fun HailieAlertDialog(
    title: String? = null,
    message: String?,
    positiveButton: String,
    negativeButton: String? = null,
    action: (positive: Boolean) -> Unit,
    onDismissRequest: () -> Unit = { action(false) },
) = AlertDialog(
    onDismissRequest = onDismissRequest,
    confirmButton = {
        TextButton(
            onClick = { action(true) },
        ) {
            // Locale.ROOT makes the upper-casing independent of the device language, so "ok"
            // always becomes "OK".
            Text(
                text = positiveButton.uppercase(Locale.ROOT),
                style = hailieTypography.labelMedium,
            )
        }
    },
    dismissButton = negativeButton?.let {
        {
            // This is built only when negativeButton is non-null. Otherwise dismissButton is null
            // and no second button is shown.
            TextButton(
                onClick = { action(false) },
            ) {
                Text(
                    text = negativeButton.uppercase(Locale.ROOT),
                    style = hailieTypography.labelMedium,
                )
            }
        }
    },
    title = title?.let {
        {
            Text(
                text = title,
                style = hailieTypography.titleSmall.copy(
                    fontWeight = FontWeight.Medium,
                ),
            )
        }
    },
    text = message?.let {
        {
            Text(
                text = message,
                style = hailieTypography.bodyMedium,
            )
        }
    },
)

@Preview
@Composable
private fun HailieAlertDialogPreview() = MaterialTheme {
    HailieAlertDialog(
        title = "Title",
        message = "Message content",
        positiveButton = "OK",
        negativeButton = "Cancel",
        action = {}
    )
}

@Preview
@Composable
private fun HailieAlertDialogPreviewNoTitle() = MaterialTheme {
    HailieAlertDialog(
        message = "Message content",
        positiveButton = "OK",
        negativeButton = "Cancel",
        action = {}
    )
}

@Preview
@Composable
private fun HailieAlertDialogPreviewNoMessage() = MaterialTheme {
    HailieAlertDialog(
        title = "Title",
        message = null,
        positiveButton = "OK",
        negativeButton = "Cancel",
        action = {}
    )
}

/**
 * Covers the null negativeButton case, where only the confirm button appears.
 */
@Preview
@Composable
private fun HailieAlertDialogPreviewNoNegative() = MaterialTheme {
    HailieAlertDialog(
        title = "Title",
        message = "Message content",
        positiveButton = "OK",
        action = {}
    )
}
