/*
 * Builds a Material Snackbar on a given view, mapping the duration code to Snackbar lengths and,
 * when layoutId is set, replacing the bar's own content with that layout.
 */
package core.app.widgets.views

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.android.material.snackbar.Snackbar

/**
 * The old app's message bar drawn from a layout of its own ([layoutId]) in place of Material's
 * text. [duration]: 1 stays until dismissed (a lost connection), 2 long, else short.
 */
class SnackbarBuilder(private val activity: Activity) {
    var layoutId: Int = 0
    var duration: Int = 3
    /**
     * Set by attachTo; reading it before the first call throws, and each call replaces it.
     */
    lateinit var snackbar: Snackbar

    fun attachTo(view: View): Snackbar {
        val length = when (duration) {
            1 -> Snackbar.LENGTH_INDEFINITE
            2 -> Snackbar.LENGTH_LONG
            else -> Snackbar.LENGTH_SHORT
        }
        snackbar = Snackbar.make(view, "", length)
        if (layoutId != 0) {
            val layout = snackbar.view as ViewGroup
            // Material's own text and action views go, and the padding is cleared so the inflated
            // layout fills the bar.
            layout.removeAllViews()
            layout.setPadding(0, 0, 0, 0)
            layout.addView(LayoutInflater.from(activity).inflate(layoutId, layout, false))
        }
        return snackbar
    }
}
