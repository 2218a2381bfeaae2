/*
 * Serves only as a namespace for the nested order-kind enum; the class itself holds no state and
 * does nothing.
 */
package app.ui.exchange.trade

/**
 * The trade screen of this package is not in this source tree; what its callers use of it is the
 * kind of order that a request creates.
 */
class TradeFragment {
    /** The kinds of order that the order-create requests send (each has its own endpoint). */
    enum class OrderType {
        Limit,
        Market,
        StopLimit,
        StopMarket,
        ConditionLimit,
        ConditionMarket
    }
}
