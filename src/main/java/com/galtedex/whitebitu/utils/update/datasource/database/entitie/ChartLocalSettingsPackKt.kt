/*
 * Holds the color value 0 for chart settings, the same value ChartLocalSettings.color defaults to.
 */
@file:JvmName("ChartLocalSettingsPackKt")

package com.galtedex.whitebitu.utils.update.datasource.database.entitie

const val EMPTY_CHART_SETT_COLOR = 0
