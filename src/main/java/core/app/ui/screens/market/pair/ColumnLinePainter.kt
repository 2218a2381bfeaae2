/*
 * Declares the calls the details screen makes on its presenter.
 */
package core.app.ui.screens.market.pair

/** The market details screen's presenter. */
interface ColumnLinePainter {
    fun setPair(pair: String)
    fun clearData()
    fun refresh()
    fun resume()
    fun pause()
    fun onDestroy()
}
