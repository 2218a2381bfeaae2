/*
 * Order kinds keyed by ordinal; TradeActivity reads an intent's type as this ordinal, so
 * reordering changes its meaning.
 */
package com.galtedex.ui.market.content.details

/** The order kinds the trade screen offers, by tab position. */
enum class EItem {
    LIMITED,
    MARKET
}
