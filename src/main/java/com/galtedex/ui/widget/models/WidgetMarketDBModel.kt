/*
 * Wraps the list of widget market entries; getDefaultModel returns an instance holding an empty
 * list.
 */
package com.galtedex.ui.widget.models

import com.galtedex.whitebitu.identity.Identity

@Identity(uuid = "2c6b7a2f-54b2-457b-b9ac-20c068d4fa99")
data class WidgetMarketDBModel(val marketsList: List<WidgetPublicMarketEntity>) {
    companion object {
        fun getDefaultModel(): WidgetMarketDBModel {
            return WidgetMarketDBModel(emptyList())
        }
    }
}
