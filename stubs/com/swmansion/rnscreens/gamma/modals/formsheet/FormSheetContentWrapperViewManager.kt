// Stand-in for FormSheetContentWrapperViewManager ("RNSFormSheetContentWrapper") of react-native-screens (an npm package built by Gradle only, not on Maven).
// The library's native view is not in this build: the manager answers its JavaScript name and
// creates a plain empty view.
package com.swmansion.rnscreens.gamma.modals.formsheet

import android.view.View

import com.facebook.react.uimanager.SimpleViewManager
import com.facebook.react.uimanager.ThemedReactContext

class FormSheetContentWrapperViewManager : SimpleViewManager<View>() {
  override fun getName(): String = "RNSFormSheetContentWrapper"

  override fun createViewInstance(reactContext: ThemedReactContext): View = View(reactContext)
}
