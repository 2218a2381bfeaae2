/*
 * The two sides of an order, as used by the exchange trade package.
 */
package app.ui.exchange.trade

/** The side of an order: buying or selling the stock currency. */
enum class OrderSide {
    BUY,
    SELL
}
