/*
 * Fixed set of chart indicator types that key stored chart settings and map to display names.
 */
package com.galtedex.whitebitu.utils.update.datasource.repositories.settings_repo

enum class ChartTypeName(name: String) {
    SMA("SMA"),
    EMA("EMA"),
    BOLL("BOLL"),
    DC("DC"),
    RSI("RSI"),
    MACD("MACD"),
    CCI("CCI"),
    STOCH("STOCH"),
    NONE("NONE"),
    VOL("Volume")

}
