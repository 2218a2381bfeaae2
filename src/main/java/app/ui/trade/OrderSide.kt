package app.ui.trade

/** The side of an order: buying or selling the pair's stock. */
enum class OrderSide { BUY, SELL }
