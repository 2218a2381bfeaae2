/*
 * Props arrive as ReactStylesDiffMap over a JavaOnlyMap, numbers as doubles, and each view is
 * checked directly after createView, updateProperties or receiveCommand. TypedReactPackage(7)'s
 * single manager builds a view whose inner Android Button carries the rendered theme and radius.
 * The scroll manager needs display metrics before it converts dp offsets to pixels.
 */
package com.galtedex.whitebitu.view

import android.graphics.drawable.GradientDrawable
import android.view.View
import android.widget.Button
import app.welladex.TypedReactPackage
import com.elmevio.GooglePayButtonComponentManager
import com.facebook.react.bridge.JavaOnlyArray
import com.facebook.react.bridge.JavaOnlyMap
import com.facebook.react.touch.JSResponderHandler
import com.facebook.react.uimanager.ReactStylesDiffMap
import com.facebook.react.uimanager.DisplayMetricsHolder
import com.facebook.react.uimanager.PixelUtil
import com.facebook.react.uimanager.ThemedReactContext
import com.galtedex.whitebitu.AppPackage
import com.galtedex.whitebitu.MainActivity
import com.galtedex.whitebitu.ModuleTestBase
import com.galtedex.whitebitu.view.googlePay.GooglePayButtonManager
import com.galtedex.whitebitu.view.nestedScroll.WBNestedScrollManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import paybutton.GooglePayButtonView

/** The views of AppPackage, made and driven as the UI manager does for JavaScript. */
@RunWith(RobolectricTestRunner::class)
class AppViewManagersTest : ModuleTestBase() {

    /**
     * The same reactContext serves as both the base and the React application context that views
     * are created in.
     */
    private fun themed() = ThemedReactContext(reactContext, reactContext)

    private fun props(vararg pairs: Any) = ReactStylesDiffMap(JavaOnlyMap.of(*pairs))

    @Test
    fun googlePayButtonTakesTheThemeProp() {
        val manager = AppPackage().createViewManagers(reactContext).filterIsInstance<GooglePayButtonManager>().single()
        val button = manager.createView(1, themed(), props("theme", "light"), null, JSResponderHandler())
        assertEquals("GooglePayButton", manager.name)
        assertFalse(button.isDarkTheme)
        manager.updateProperties(button, props("theme", "dark"))
        assertTrue(button.isDarkTheme)
        // Any theme other than "dark" turns the dark theme off again, so an unknown value is not
        // ignored.
        manager.updateProperties(button, props("theme", "unknown"))
        assertFalse(button.isDarkTheme)
    }

    @Test
    fun payButtonComponentBuildsItsButtonFromTheProps() {
        Robolectric.buildActivity(MainActivity::class.java).setup()
        val manager = TypedReactPackage(7).createViewManagers(reactContext).single() as GooglePayButtonComponentManager
        // The payment methods as the bridge's native array hands them on: maps and lists
        val card = mapOf("type" to "CARD", "parameters" to mapOf("allowedCardNetworks" to listOf("VISA")))
        // type, theme and radius come in as doubles, as JavaScript numbers do; radius 8.0 is in dp
        // and becomes the drawable's corner radius in pixels.
        val view = manager.createView(3, themed(), props("type", 1.0, "theme", 2.0, "radius", 8.0, "allowedPaymentMethods", JavaOnlyArray.from(listOf(card))), null, JSResponderHandler())

        val button = (view.buttonView as GooglePayButtonView).innerView as Button
        val shape = button.background as GradientDrawable
        assertEquals(PixelUtil.toPixelFromDIP(8.0), shape.cornerRadius, 0f)
        // Theme 2.0 is rendered as an opaque white background fill.
        assertEquals(0xffffffff.toInt(), shape.color!!.defaultColor)
        // The maps and lists from the bridge's array end up as a JSONArray of JSONObjects.
        assertEquals("CARD", view.allowedPaymentMethods.getJSONObject(0).getString("type"))
    }

    @Test
    fun payButtonComponentTakesAClearedPaymentMethodsProp() {
        Robolectric.buildActivity(MainActivity::class.java).setup()
        val manager = TypedReactPackage(7).createViewManagers(reactContext).single() as GooglePayButtonComponentManager
        val view = manager.createView(4, themed(), props("allowedPaymentMethods", JavaOnlyArray.from(listOf(mapOf("type" to "CARD")))), null, JSResponderHandler())
        // A null allowedPaymentMethods in an update leaves the previous list and the built button
        // in place.
        manager.updateProperties(view, ReactStylesDiffMap(JavaOnlyMap().apply { putNull("allowedPaymentMethods") }))
        assertTrue(view.buttonView is GooglePayButtonView)
        assertEquals("CARD", view.allowedPaymentMethods.getJSONObject(0).getString("type"))
    }

    @Test
    fun nestedScrollRunsTheSetOffsetCommand() {
        val manager = AppPackage().createViewManagers(reactContext).filterIsInstance<WBNestedScrollManager>().single()
        DisplayMetricsHolder.initDisplayMetricsIfNotInitialized(reactContext) // as the React host does at start
        val scroll = manager.createView(2, themed(), null, null, JSResponderHandler())
        // A child 5000 high in a 100 by 100 viewport leaves room to scroll, so the offset is not
        // clamped.
        scroll.addView(View(reactContext).apply { minimumHeight = 5000 })
        scroll.measure(View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY))
        scroll.layout(0, 0, 100, 100)

        manager.receiveCommand(scroll, "setOffset", JavaOnlyArray.of(40.0))
        // The offset is given in dp and applied in pixels: at a density of 2, 40 would become a
        // scrollY of 80.
        assertEquals(PixelUtil.toPixelFromDIP(40.0).toInt(), scroll.scrollY)
        // A setOffset with no argument and an unknown command both leave the position where it
        // was.
        manager.receiveCommand(scroll, "setOffset", JavaOnlyArray.of())
        manager.receiveCommand(scroll, "other", JavaOnlyArray.of(0.0))
        assertEquals(PixelUtil.toPixelFromDIP(40.0).toInt(), scroll.scrollY)
    }
}
