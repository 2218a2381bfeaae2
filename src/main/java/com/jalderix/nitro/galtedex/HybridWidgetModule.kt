/*
 * Bridges widget calls: Android forwards market strings to AppContainer's widget callback, and the
 * iOS configuration query resolves at once with an empty array.
 */
package com.jalderix.nitro.galtedex

import androidx.annotation.Keep
import com.jalderix.nitro.core.Promise
import com.galtedex.ui.widget.AppContainer

@Keep
class HybridWidgetModule: HybridWidgetModuleSpec() {
  override fun androidCreateWidget(markets: Array<StringHolder>) {
    // If no callback is registered, the safe call makes this a no-op.
    AppContainer.createWidgetCallback?.invoke(markets.map { it.value }.toList())
  }

  override fun iosGetConfigurations(): Promise<Array<StringHolder>> = Promise.resolved(emptyArray())
}
