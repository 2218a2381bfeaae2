/*
 * React Native view manager that exposes the payment button view to JavaScript under the name
 * GooglePayButton and creates a new view for each use.
 */
package com.galtedex.whitebitu.view.googlePay

import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.uimanager.SimpleViewManager
import com.facebook.react.uimanager.ThemedReactContext
import com.facebook.react.uimanager.annotations.ReactProp

class GooglePayButtonManager(private val callerContext: ReactApplicationContext) :
    SimpleViewManager<GooglePayButtonView>() {

    override fun getName(): String = REACT_CLASS

    @ReactProp(name = "theme")
    fun setTheme(view: GooglePayButtonView, theme: String) {
        // Only the exact string "dark" selects the dark look; any other value falls back to light.
        when (theme) {
            "dark" -> view.setDarkTheme()
            else -> view.setLightTheme()
        }
    }

    override fun createViewInstance(context: ThemedReactContext): GooglePayButtonView {
        return GooglePayButtonView(context)
    }

    companion object {
        const val REACT_CLASS = "GooglePayButton"
    }
}
