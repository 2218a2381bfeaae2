/*
 * Puts favourite markets first. With a a favourite and b not, false.compareTo(true) gives -1.
 * Equal membership ties at 0.
 */
package app.core.sorting

import com.galtedex.models.market.CurrencyModel

/** Markets among [favorites] come before the others. */
class FavoritesComparator(private val favorites: Set<String>) : Comparator<CurrencyModel> {
    override fun compare(a: CurrencyModel, b: CurrencyModel): Int =
        (b.name in favorites).compareTo(a.name in favorites)
}
