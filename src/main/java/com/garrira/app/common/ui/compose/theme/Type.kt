/*
 * Sets up the app's Material 3 typography: a font family built from two bundled font resources,
 * and a Typography that overrides eight text styles with that family. Styles not passed here keep
 * the Material 3 defaults. The body and label styles set line height equal to font size, so
 * wrapped lines sit tightly; titleSmall and titleMedium leave line height unspecified.
 */
package com.garrira.app.common.ui.compose.theme

import androidx.compose.material3.Typography
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import com.garrira.R

/**
 * Only Light and Normal weights are listed, so the SemiBold styles below get no exact match and
 * Compose resolves them from the nearest listed face, synthesizing bold by default.
 */
val HailieFontFamily: FontFamily = FontFamily(
    Font(R.font.fgingerlight, FontWeight.Light),
    Font(R.font.f37gingerregular, FontWeight.Normal),
)

/**
 * Set of Material typography styles to start with.
 *
 * */
val HailieTypography = Typography(
    bodyLarge = TextStyle(
        fontSize = 24.sp,
        lineHeight = 24.sp,
        letterSpacing = 0.5.sp,
        fontWeight = FontWeight.Normal,
        fontFamily = HailieFontFamily
    ),
    bodyMedium = TextStyle(
        fontSize = 16.sp,
        lineHeight = 16.sp,
        fontWeight = FontWeight.Normal,
        fontFamily = HailieFontFamily
    ),
    bodySmall = TextStyle(
        fontSize = 12.sp,
        lineHeight = 12.sp,
        fontWeight = FontWeight.Normal,
        fontFamily = HailieFontFamily
    ),
    titleSmall = TextStyle(
        fontSize = 14.sp,
        fontWeight = FontWeight.Light,
        fontFamily = HailieFontFamily
    ),
    titleMedium = TextStyle(
        fontSize = 20.sp,
        fontWeight = FontWeight.Normal,
        fontFamily = HailieFontFamily
    ),
    titleLarge = TextStyle(
        lineHeight = 24.sp,
        fontSize = 24.sp,
        fontWeight = FontWeight.SemiBold,
        fontFamily = HailieFontFamily
    ),
    labelLarge = TextStyle(
        lineHeight = 18.sp,
        fontSize = 18.sp,
        fontWeight = FontWeight.SemiBold,
        fontFamily = HailieFontFamily
    ),
    labelMedium = TextStyle(
        lineHeight = 14.sp,
        fontSize = 14.sp,
        fontWeight = FontWeight.SemiBold,
        fontFamily = HailieFontFamily
    ),
)
