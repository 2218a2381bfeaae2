/*
 * Holds display fields for an unselected market row, including color and drawable resource ids;
 * isSelected is mutable and defaults to false.
 */
package com.galtedex.ui.widget.models

data class WidgetUnselectedMarketUi(
    val shouldShowLeverage: Boolean,
    val leverageLevel: String,
    val stock: String,
    val money: String,
    val price: String,
    val priceColorRes: Int,
    val recastValue: String,
    val changeValue: String,
    val changeValueColorRes: Int,
    val changeValueDrawableRes: Int,
    val baseId: Long,
    val marketName: String,
    var isSelected: Boolean = false
)
