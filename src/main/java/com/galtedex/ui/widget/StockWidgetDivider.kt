/*
 * Draws a full-width, 1dp-high line in the theme's outline color for Glance widgets.
 * StockWidgetDivider wraps that line in a Box with 12dp of horizontal padding so it sits inset
 * from the widget edges, while the bare content lambda can be reused without padding.
 */
package com.galtedex.ui.widget

import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp
import androidx.glance.GlanceModifier
import androidx.glance.GlanceTheme
import androidx.glance.background
import androidx.glance.layout.Box
import androidx.glance.layout.Spacer
import androidx.glance.layout.fillMaxWidth
import androidx.glance.layout.height
import androidx.glance.layout.padding

val stockWidgetDividerContent: @Composable () -> Unit = {
  Spacer(
    modifier = GlanceModifier
      .fillMaxWidth()
      .height(1.dp)
      .background(GlanceTheme.colors.outline),
  )
}

@Composable
fun StockWidgetDivider() {
    Box(
        modifier =
            GlanceModifier.fillMaxWidth().padding(
                horizontal = 12.dp,
                vertical = 0.dp,
            ),
    ) { stockWidgetDividerContent() }
}
