/*
 * Pairs a widget id with a dark-theme flag that can be changed in place.
 */
package com.galtedex.ui.widget.models

data class WidgetThemeEntity(
    val widgetId: Int,
    var isDarkTheme: Boolean
)
