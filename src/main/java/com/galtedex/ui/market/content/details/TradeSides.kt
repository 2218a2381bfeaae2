/*
 * Order side codes; HistoryAdapter also reads side 2 as a buy.
 */
package com.galtedex.ui.market.content.details

/** The API's order side codes, as the trade screen's intent carries them. */
const val SIDE_SELL = 1
const val SIDE_BUY = 2
