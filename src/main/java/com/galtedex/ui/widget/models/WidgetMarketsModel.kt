/*
 * Pairs a widget id with its selected markets; the list reference is replaceable.
 */
package com.galtedex.ui.widget.models

data class WidgetMarketsModel(val widgetId: Int, var selectedMarketsList: List<WidgetPublicMarketEntity>)
