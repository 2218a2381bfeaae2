/*
 * Identifiers for individual indicator parameters; Int.mapToPeriod produces Per1 to Per4 and falls
 * back to NONE for unmatched numbers.
 */
package com.galtedex.whitebitu.utils.update.datasource.repositories.settings_repo

enum class SettingsName(name: String) {
    MACD("MACD"),
    Signal("Signal"),
    Slow("Slow"),
    Fast("Fast"),
    Histogram("Histogram"),
    Per1("Per 1"),
    Per2("Per 2"),
    Per3("Per 3"),
    Per4("Per 4"),
    Upper("Upper"),
    Lower("Lower"),
    Length("Length"),
    CCI("CCI"),
    Background("Background"),
    Median("Median"),
    Mult("Mult"),
    Middle("Middle"),
    SmoothK("SmoothK"),
    SmoothD("SmoothD"),
    NONE("NONE")
}
