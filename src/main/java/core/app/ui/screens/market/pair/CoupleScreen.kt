/*
 * Declares the screen calls that its presenter and pair switcher make.
 */
package core.app.ui.screens.market.pair

import com.galtedex.models.market.CurrencyModel

/** The market details screen, as its presenter and its pair dialog drive it. */
interface CoupleScreen {
    /** The pair's market data, first loaded or loaded again for a new pair; null when unknown. */
    fun onCurrencyLoaded(currency: CurrencyModel?)

    /** A socket update of some pair's market data. */
    fun onCurrencyModelUpdated(currency: CurrencyModel)

    /**
     * Called with the tapped pair's name, underscore and all, from the pair switcher.
     */
    fun onCoupleChanged(newCouple: String)
    fun resetPendingState()
    fun restartActivity()
    fun setBlurEnabled(v: Boolean)
    fun showBlurHint()
    fun onDecimalChanged(decimal: Int?)
    fun onDataCleared()
    /**
     * Also called whenever favourites change, with the pair's current state.
     */
    fun setFavoriteIcon(isFavorite: Boolean)
}
