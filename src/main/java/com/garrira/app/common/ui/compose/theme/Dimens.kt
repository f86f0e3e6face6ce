package com.garrira.app.common.ui.compose.theme

import androidx.compose.ui.unit.dp

/**
 * Dimension constants
 **/
val Dimens = HailieDimens(
    cardElevation = 4.dp,
    cardRadius = 4.dp,
    cardRadiusDouble = 8.dp,
    toolbarElevation = 1.dp,
    dividerThickness = 1.dp,
    defaultCellHeight = 56.dp
)
