package com.exchange.numbers

import java.math.BigDecimal

/** An amount as the server sends it ("0.50000000"), shown without trailing zeros or an exponent. */
fun String.format(): String = toBigDecimalOrNull()?.let { if (it.signum() == 0) BigDecimal.ZERO else it.stripTrailingZeros() }?.toPlainString() ?: this
