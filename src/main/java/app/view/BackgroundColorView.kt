/*
 * A container view that takes its background only from BackgroundColorResolver, recomputing it on
 * attach, on each configuration change and on each insets pass, and dropping colors set from
 * outside.
 */
package app.view

import android.content.res.Configuration
import android.view.WindowInsets

import com.facebook.react.uimanager.ThemedReactContext

import app.widget.ContainerView

class BackgroundColorView(val reactContext: ThemedReactContext) : ContainerView(reactContext) {
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        super.setBackgroundColor(BackgroundColorResolver.resolve(reactContext))
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        super.setBackgroundColor(BackgroundColorResolver.resolve(reactContext))
    }

    /**
     * Outside colors are discarded, and the view's own updates call super to get past this
     * override.
     */
    override fun setBackgroundColor(color: Int) {
        // ignore
    }

    /**
     * Refreshing the color here keeps it current before the insets are passed on.
     */
    override fun onApplyWindowInsets(insets: WindowInsets?): WindowInsets {
        super.setBackgroundColor(BackgroundColorResolver.resolve(reactContext))
        return super.onApplyWindowInsets(insets)
    }
}
