/*
 * Every part defaults to empty, and textStyles to null, so a bare ColorTheme() carries no values.
 */
package com.ixrevan.sns.internal.core.presentation.theme

import android.graphics.Typeface

/**
 * The host's theme of the SDK's screens: colors by element name (with their dark-mode values),
 * metrics by name, and text styles by typography name.
 */
class ColorTheme(
    val colors: Map<String, Int> = emptyMap(),
    val darkColors: Map<String, Int> = emptyMap(),
    val metrics: Map<String, String> = emptyMap(),
    val textStyles: Map<String, ThemeStyles.TextStyle>? = null,
)

/**
 * Groups the style types that the theme's maps hold.
 */
object ThemeStyles {
    /** A text style: its typeface (null keeps the view's) and size in sp. */
    class TextStyle(val typeface: Typeface?, val textSize: Float)
}
