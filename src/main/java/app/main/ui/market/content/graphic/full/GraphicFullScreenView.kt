/*
 * The presenter pushes whole price series with an animate flag, single bar updates, the header
 * (whose model may be null) and currency changes through these calls.
 */
package app.main.ui.market.content.graphic.full

import app.main.widget.series.PaletteOhlcAdapter
import app.main.widget.series.PriceBar
import com.galtedex.models.market.CurrencyModel

/** The full-screen chart, as its presenter drives it. */
interface GraphicFullScreenView {
    fun updatePriceSeries(priceSeries: PaletteOhlcAdapter, animate: Boolean)
    fun onPriceBarUpdated(priceBar: PriceBar)
    fun updateHeader(model: CurrencyModel?)
    fun onCurrencyChanged(model: CurrencyModel)
}
