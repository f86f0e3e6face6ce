package com.garrira.app.common.ui.compose.theme

import androidx.compose.ui.unit.Dp

/**
 * Dimension specs for the Hailie theming.
 *
 * Grouped into dimension categories
 * */
data class HailieDimens(
    // Elevation of your cards in your layouts.
    val cardElevation: Dp,
    // Corner radius of your cards in your layouts.
    val cardRadius: Dp,
    // Doubled corner radius of your cards.
    val cardRadiusDouble: Dp,
    // Elevation of Toolbar in your activities.
    val toolbarElevation: Dp,
    // Thickness of Divider in your layouts.
    val dividerThickness: Dp,
    // Default cell height.
    val defaultCellHeight: Dp
)
