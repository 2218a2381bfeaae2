package core.app.ui.screens.market.pair

/** What the details screen's pages (order book, trades, chart) ask of the screen that holds them. */
interface PaletteOhlcAdapter {
    /** Dims the screen around an open popup. */
    fun setDimViews(visible: Boolean, animate: Boolean)

    /** Collapses the header when the screen is short, then runs [callback]. */
    fun scrollHeaderAndRun(callback: () -> Unit)
}
