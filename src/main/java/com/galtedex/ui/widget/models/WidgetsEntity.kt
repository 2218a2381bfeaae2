/*
 * Wraps a mutable list of saved WidgetMarketsModel entries, tagged with a fixed Identity UUID.
 */
package com.galtedex.ui.widget.models

import com.galtedex.whitebitu.identity.Identity

@Identity(uuid = "fdb5f0d3-e405-4636-baa1-406ccb0dba53")
data class WidgetsEntity(
    val savedWidgetsEntity: MutableList<WidgetMarketsModel>
) {
    companion object {
        /**
         * Each call builds a new empty list.
         */
        fun getDefault() = WidgetsEntity(mutableListOf())
    }
}
