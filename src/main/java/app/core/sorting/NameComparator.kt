/*
 * Orders markets by name regardless of case, so "eth" and "ETH" tie at 0.
 */
package app.core.sorting

import com.galtedex.models.market.CurrencyModel

/** Markets by name, A to Z, ignoring case. */
class NameComparator : Comparator<CurrencyModel> {
    override fun compare(a: CurrencyModel, b: CurrencyModel): Int = a.name.compareTo(b.name, ignoreCase = true)
}
