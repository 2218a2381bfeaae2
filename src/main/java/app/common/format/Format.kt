package app.common.format

/**
 * Parses an amount sent by the server as text. A comma counts as the decimal point; null, blank
 * or unparsable text gives 0.0.
 */
fun String?.stringToDouble(): Double =
    this?.trim()?.replace(',', '.')?.toDoubleOrNull() ?: 0.0
