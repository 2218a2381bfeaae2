package app.common.data.local.db.format

import java.math.BigDecimal
import java.math.RoundingMode

/** This amount with exactly [rounding] decimals (half up), e.g. 1.005.prettyPrint(2) = "1.01". */
fun Double.prettyPrint(rounding: Int = 2): String =
    BigDecimal.valueOf(this).setScale(rounding, RoundingMode.HALF_UP).toPlainString()
