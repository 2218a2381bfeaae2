/*
 * Configures a snackbar through the shared SnackbarBuilder. Set layoutId, backgroundColorRes and
 * duration first, then call make, which keeps the built bar in snackbar for the caller to show.
 */
package app.core.uikit.widget

import android.app.Activity
import android.view.View
import androidx.core.content.ContextCompat
import com.google.android.material.snackbar.Snackbar

/**
 * The transfer screen's message bar: one of the app's snackbar layouts ([layoutId]) on a
 * [backgroundColorRes] background; [duration] 1 short, 2 long, else indefinite.
 */
class SnackbarBuilder(private val activity: Activity) {
    @JvmField var layoutId: Int = 0
    @JvmField var backgroundColorRes: Int = 0
    @JvmField var duration: Int = 1
    @JvmField var snackbar: Snackbar? = null

    fun make(view: View) {
        // The fields are copied when make runs, so changing them afterwards does not affect the
        // bar.
        val builder = shared.app.view.snackbar.SnackbarBuilder(activity)
        builder.layoutId = layoutId
        builder.duration = duration
        val bar = builder.build(view)
        // A value of 0 means no colour was set, and the bar keeps the shared builder's background.
        if (backgroundColorRes != 0) bar.view.setBackgroundColor(ContextCompat.getColor(activity, backgroundColorRes))
        snackbar = bar
    }
}
