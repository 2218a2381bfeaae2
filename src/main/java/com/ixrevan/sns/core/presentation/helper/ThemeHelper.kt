/*
 * Resolves theme colors, metrics and alignments from the session-wide colorTheme and turns them
 * into Android values. Colors are looked up by the element's string key, preferring the dark map
 * in night mode and falling back to the normal map. Metrics come back as raw strings or as parsed
 * floats. getTint takes the first tint source that is present.
 */
package com.ixrevan.sns.core.presentation.helper

import android.content.res.ColorStateList
import android.view.Gravity
import com.ixrevan.sns.core.theme.SNSColorElement
import com.ixrevan.sns.core.theme.SNSMetricElement
import com.ixrevan.sns.core.theme.SNSThemeMetric
import com.ixrevan.sns.internal.core.presentation.theme.ColorTheme

/** The session's theme (set by the SDK's builder) and its lookups; no theme means the views' own styles. */
object ThemeHelper {
    /**
     * Volatile, so a theme written on one thread is seen by views that read it on another.
     */
    @Volatile
    @JvmStatic
    var colorTheme: ColorTheme? = null

    /** The element's color, its dark value in night mode when the theme has one. */
    fun getThemeColor(theme: ColorTheme, element: SNSColorElement, isNightMode: Boolean): Int? =
        (if (isNightMode) theme.darkColors[element.value] else null) ?: theme.colors[element.value]

    /**
     * Gives the same result as getThemeColor, for callers that use this name.
     */
    fun getColor(theme: ColorTheme, element: SNSColorElement, isNightMode: Boolean): Int? =
        getThemeColor(theme, element, isNightMode)

    /**
     * Returns the metric as its raw string, whether it holds an alignment name or a number as
     * text.
     */
    fun getMetric(theme: ColorTheme, element: SNSMetricElement): String? = theme.metrics[element.value]

    /**
     * Renamed for the JVM because, with the receiver as its first parameter, it would have the
     * same signature as getColor(theme, element, isNightMode).
     */
    @JvmName("getColorOf")
    fun ColorTheme.getColor(element: SNSColorElement, isNightMode: Boolean): Int? = getThemeColor(this, element, isNightMode)

    /** A size metric of the theme in pixels; null when the theme has none or it is no number. */
    @JvmName("getMetricSize")
    fun ColorTheme.getMetric(element: SNSMetricElement): Float? = getMetric(this, element)?.toFloatOrNull()

    /** The gravity of a text alignment metric; null for a value that is none. */
    fun getGravity(alignment: String?): Int? = when (alignment) {
        // LEFT and NATURAL both give START, which follows the layout direction, so they place text
        // on the right in a right-to-left layout; any unlisted string or null falls to else.
        SNSThemeMetric.TextAlignment.LEFT.value -> Gravity.START
        SNSThemeMetric.TextAlignment.CENTER.value -> Gravity.CENTER_HORIZONTAL
        SNSThemeMetric.TextAlignment.RIGHT.value -> Gravity.END
        SNSThemeMetric.TextAlignment.NATURAL.value -> Gravity.START
        else -> null
    }

    /** The tint: the color list when given, else the one color, else the theme's strong content color. */
    fun getTint(isNightMode: Boolean, color: Int?, colors: ColorStateList?): ColorStateList? =
        colors ?: color?.let { ColorStateList.valueOf(it) }
            ?: colorTheme?.let { getThemeColor(it, SNSColorElement.CONTENT_STRONG, isNightMode) }?.let { ColorStateList.valueOf(it) }
}

/** Whether the view shows in the dark (night) configuration. */
fun android.view.View.isNightMode(): Boolean =
    (resources.configuration.uiMode and android.content.res.Configuration.UI_MODE_NIGHT_MASK) == android.content.res.Configuration.UI_MODE_NIGHT_YES
