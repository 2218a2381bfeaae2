/*
 * Lets React Native pass a list of market strings to the widget callback held by AppContainer;
 * when no callback is set, createWidget does nothing.
 */
package com.galtedex.whitebitu.utils.widget

import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.bridge.ReadableArray
import com.galtedex.ui.widget.AppContainer

class WidgetModule(reactContext: ReactApplicationContext) : ReactContextBaseJavaModule(reactContext) {

  override fun getName(): String {
    return "WidgetModule"
  }

  @ReactMethod
  fun createWidget(markets: ReadableArray) {
    AppContainer.createWidgetCallback?.invoke(markets.toArrayList() as List<String>)
  }
}
