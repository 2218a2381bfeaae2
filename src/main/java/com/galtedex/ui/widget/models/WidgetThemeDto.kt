/*
 * Wraps a mutable list of per-widget theme entries, tagged with a fixed Identity UUID.
 */
package com.galtedex.ui.widget.models

import com.galtedex.whitebitu.identity.Identity

@Identity(uuid = "ff60333f-d96b-4892-9b8f-0587b24ef3f8")
data class WidgetThemeDto(
    val widgetsTheme: MutableList<WidgetThemeEntity>
) {
    companion object {
        fun getDefault() = WidgetThemeDto(mutableListOf())
    }
}
