/*
 * Exposes WBNestedScrollView to React Native under the name "WBNestedScroll". It creates one view
 * per themed context and handles one command, setOffset. The command passes its raw argument
 * array, which may be null, straight to the view.
 */
package com.galtedex.whitebitu.view.nestedScroll

import nestedscroll.WBNestedScrollView
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReadableArray
import com.facebook.react.uimanager.ThemedReactContext
import com.facebook.react.uimanager.ViewGroupManager

class WBNestedScrollManager(private val callerContext: ReactApplicationContext) :
  ViewGroupManager<WBNestedScrollView>() {
  override fun getName() = REACT_CLASS

  override fun createViewInstance(context: ThemedReactContext): WBNestedScrollView = WBNestedScrollView(context)
  /**
   * Maps the command name to id 1 for callers that dispatch by number. The string overload below
   * matches the command by name.
   */
  override fun getCommandsMap(): Map<String, Int> = mapOf(
    "setOffset" to 1
  )

  override fun receiveCommand(root: WBNestedScrollView, commandId: String, args: ReadableArray?) {
    super.receiveCommand(root, commandId, args)
    // Command names other than "setOffset" do nothing here beyond the superclass call.
    when (commandId) {
      "setOffset" -> {
        root.setOffset(args)
      }
    }
  }

  companion object {
    const val REACT_CLASS = "WBNestedScroll"
  }
}
