package com.garrira.app.common.ui.compose.theme

import androidx.compose.ui.unit.dp

/**
 * Spacing constants to be used throughout the application.
 */
val Spacing = HailieSpacing(
    none = 0.dp,
    default = 16.dp,
    half = 8.dp,
    quarter = 4.dp,
    threeQuarter = 12.dp,
    plusHalf = 24.dp,
    double = 32.dp,
    triple = 48.dp,
    oneEighth = 2.dp
)
