/*
 * Endpoint paths; a leading slash resolves from the base host's root.
 */
package com.galtedex.ui.widget.api

object Urls {
    const val GET_MARKETS = "/api/v4/public/ticker"
}
