/*
 * A ViewGroup on a themed React context whose onLayout places nothing; on every window attach it
 * installs an insets listener built with 5, then requests that insets be dispatched again.
 */
package evvinia

import android.view.ViewGroup
import androidx.core.view.ViewCompat
import app.windowinsets.InsetsListener
import com.facebook.react.uimanager.StateWrapper
import com.facebook.react.uimanager.ThemedReactContext

class EvviNiaGroup(val reactContext: ThemedReactContext) : ViewGroup(reactContext) {

    internal var stateWrapper: StateWrapper? = null

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        ViewCompat.setOnApplyWindowInsetsListener(this, InsetsListener(this, 5))
        requestApplyInsets()
    }
}
