package app.core.ui.market.view

/** What an order book's lists tell the screen that shows them. */
interface OrderBookListener {
    /** A row tapped: its side (0 bids, 1 asks), price, amount and the amount summed up to it. */
    fun onPriceSelected(side: Int, price: Double, amount: Double, total: Double?)

    /** The best price of a side changed. */
    fun onFirstInListChanged(firstInList: String, side: Int)

    /** A side's orders changed: the screen shows or hides its empty state. */
    fun updateEmptyState()
}
