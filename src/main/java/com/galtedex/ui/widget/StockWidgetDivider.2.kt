package com.galtedex.ui.widget

import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp
import androidx.glance.GlanceModifier
import androidx.glance.layout.Box
import androidx.glance.layout.fillMaxWidth
import androidx.glance.layout.padding

@Composable
fun StockWidgetDivider() {
    // The 12.dp side inset matches the header's start padding.
    Box(
        modifier =
            GlanceModifier.fillMaxWidth().padding(
                horizontal = 12.dp,
                vertical = 0.dp,
            ),
    ) {}
}
