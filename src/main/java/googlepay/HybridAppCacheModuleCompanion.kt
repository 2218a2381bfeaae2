/*
 * A React Native view that stores the settings JavaScript sends through its setters, keeps the pay
 * button child in buttonView, and reports presses as an onPress event. The event is addressed by
 * this view's id. The layout listener keeps the child sized to this view whenever a layout pass
 * happens.
 */
package googlepay

import android.view.View
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import com.facebook.react.bridge.ReactContext
import com.facebook.react.bridge.ReadableArray
import com.facebook.react.uimanager.ThemedReactContext
import com.facebook.react.uimanager.events.RCTEventEmitter
import org.json.JSONArray

/**
 * The Google Pay button's React view: the props that JavaScript sets (payment methods, type,
 * theme, corner radius), the pay button it holds, and the press event it sends back.
 */
class HybridAppCacheModuleCompanion(context: ThemedReactContext) : FrameLayout(context) {
    /**
     * Stays empty until setAllowedPaymentMethods replaces it.
     */
    var allowedPaymentMethods: JSONArray = JSONArray()
    var buttonType: Int = 0
    var buttonTheme: Int = 0
    var buttonCornerRadius: Int = 0
    var buttonView: View? = null

    /** Lays the pay button out again when the view's layout changes, as React lays out only itself. */
    val layoutListener = ViewTreeObserver.OnGlobalLayoutListener {
        // Does nothing while buttonView is null. Otherwise it measures the button to exactly this
        // view's current width and height and places it at the top-left corner.
        buttonView?.let {
            it.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY))
            it.layout(0, 0, width, height)
        }
    }

    fun setAllowedPaymentMethods(value: ReadableArray) {
        // Converts the bridge array to a Java list and wraps it in a new JSONArray, replacing the
        // previous list on every call.
        allowedPaymentMethods = JSONArray(value.toArrayList())
    }

    fun setCornerRadius(radius: Int) {
        buttonCornerRadius = radius
    }

    fun setTheme(theme: Int) {
        buttonTheme = theme
    }

    fun setType(type: Int) {
        buttonType = type
    }

    /** Tells JavaScript that the button was pressed. */
    fun onPress() {
        (context as ReactContext).getJSModule(RCTEventEmitter::class.java).receiveEvent(id, "onPress", null)
    }
}
