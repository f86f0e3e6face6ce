package com.garrira.app.common.ui.compose.theme

import androidx.compose.ui.unit.Dp

/**
 * Spacing specs for the Hailie theming.
 *
 * */
data class HailieSpacing(
    val none: Dp,
    // Default spacing (16.dp).
    val default: Dp,
    // Half the default spacing (8.dp).
    val half: Dp,
    // Quarter of the default spacing (4.dp).
    val quarter: Dp,
    // Three quarters of the default spacing (12.dp).
    val threeQuarter: Dp,
    // One and a half times the default spacing (24.dp).
    val plusHalf: Dp,
    // Two times the default spacing (32.dp).
    val double: Dp,
    // Three times the default spacing (48.dp).
    val triple: Dp,
    // Smaller spacing value. One-eighth of default spacing (2.dp).
    val oneEighth: Dp
)
