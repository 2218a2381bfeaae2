/*
 * Builds a Snackbar from two settings made beforehand, a layout resource and a duration code, and
 * keeps the last one built in snackbar; build does not show it, so the caller shows it.
 */
package shared.app.view.snackbar

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.android.material.snackbar.Snackbar

/**
 * A message bar whose content is one of the app's snackbar layouts ([layoutId]). Durations: 1
 * short, 2 long, else indefinite.
 */
open class SnackbarBuilder(private val activity: Activity) {
    var layoutId: Int = 0
    var duration: Int = 1
    lateinit var snackbar: Snackbar

    fun build(view: View): Snackbar {
        val length = when (duration) {
            1 -> Snackbar.LENGTH_SHORT
            2 -> Snackbar.LENGTH_LONG
            else -> Snackbar.LENGTH_INDEFINITE
        }
        snackbar = Snackbar.make(view, "", length)
        if (layoutId != 0) {
            val layout = snackbar.view as ViewGroup
            // Clears the bar's default message view so that only the inflated layout remains in
            // it.
            layout.removeAllViews()
            layout.addView(LayoutInflater.from(activity).inflate(layoutId, layout, false))
        }
        return snackbar
    }
}
