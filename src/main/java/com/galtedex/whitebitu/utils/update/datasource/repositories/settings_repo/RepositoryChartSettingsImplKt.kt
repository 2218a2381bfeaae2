/*
 * Extension helpers that classify chart types, convert Indicator values and period numbers into
 * the settings enums, and give each chart type a display name.
 */
@file:JvmName("RepositoryChartSettingsImplKt")

package com.galtedex.whitebitu.utils.update.datasource.repositories.settings_repo

/**
 * True only for SMA, EMA, BOLL and DC; NONE, VOL and the oscillators return false.
 */
fun ChartTypeName.inTop(): Boolean {
    return listOf(
        ChartTypeName.SMA,
        ChartTypeName.EMA,
        ChartTypeName.BOLL,
        ChartTypeName.DC
    ).contains(this)
}

/**
 * VOL and NONE both fall to the else branch, so both map to ChartTypeName.NONE.
 */
fun RepositoryChartSettingsImpl.Indicator.mapToChartTypeName(): ChartTypeName {
    return when (this) {
        RepositoryChartSettingsImpl.Indicator.SMA -> ChartTypeName.SMA
        RepositoryChartSettingsImpl.Indicator.EMA -> ChartTypeName.EMA
        RepositoryChartSettingsImpl.Indicator.BOLL -> ChartTypeName.BOLL
        RepositoryChartSettingsImpl.Indicator.DC -> ChartTypeName.DC
        RepositoryChartSettingsImpl.Indicator.RSI -> ChartTypeName.RSI
        RepositoryChartSettingsImpl.Indicator.CCI -> ChartTypeName.CCI
        RepositoryChartSettingsImpl.Indicator.STOCH -> ChartTypeName.STOCH
        RepositoryChartSettingsImpl.Indicator.MACD -> ChartTypeName.MACD
        else -> ChartTypeName.NONE
    }
}

/**
 * Only 1 to 4 map to a period, e.g. 3 gives Per3; 0, negatives and 5 upward give NONE.
 */
fun Int.mapToPeriod(): SettingsName {
    return when (this) {
        1 -> SettingsName.Per1
        2 -> SettingsName.Per2
        3 -> SettingsName.Per3
        4 -> SettingsName.Per4
        else -> SettingsName.NONE
    }
}

/**
 * The when has no else branch, so adding a ChartTypeName constant stops compilation until it gets
 * a name here.
 */
fun ChartTypeName.mapToTradingViewName(): String {
    return when (this) {
        ChartTypeName.SMA -> "Smoothed Moving Average"
        ChartTypeName.EMA -> "Moving Average Exponential"
        ChartTypeName.BOLL -> "Bollinger Bands"
        ChartTypeName.DC -> "Donchian Channels"
        ChartTypeName.MACD -> "MACD"
        ChartTypeName.RSI -> "Relative Strength Index"
        ChartTypeName.CCI -> "Commodity Channel Index"
        ChartTypeName.STOCH -> "Stochastic"
        ChartTypeName.NONE -> "none"
        ChartTypeName.VOL -> "Volume"
    }
}
