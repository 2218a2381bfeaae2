package app.utils.numbers

import app.common.format.stringToDouble

/** The amount in this text, or 0.0 when it is missing or not a number. */
fun String?.parseDoubleOrZero(): Double = stringToDouble()
