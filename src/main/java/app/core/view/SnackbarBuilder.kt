/*
 * Builds a snackbar whose content is a custom layout. attachTo makes an empty bar in the given
 * CoordinatorLayout, hides its built-in children and adds the inflated layoutId view. The caller
 * shows the returned bar, which is also kept in snackbar.
 */
package app.core.view

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.google.android.material.snackbar.Snackbar

/**
 * The main screen's message bar: the view of [layoutId] shown in a snackbar over the screen.
 * [duration] 1 keeps it until another bar replaces it, 2 shows it long, else briefly.
 */
class SnackbarBuilder(private val activity: Activity) {
    @JvmField
    var layoutId: Int = 0

    @JvmField
    var duration: Int = 3

    @JvmField
    var snackbar: Snackbar? = null

    fun attachTo(parent: CoordinatorLayout): Snackbar {
        // The default of 3 falls to else, so a new builder shows its bar briefly.
        val length = when (duration) {
            1 -> Snackbar.LENGTH_INDEFINITE
            2 -> Snackbar.LENGTH_LONG
            else -> Snackbar.LENGTH_SHORT
        }
        val bar = Snackbar.make(parent, "", length)
        val layout = bar.view as Snackbar.SnackbarLayout
        // Clears the bar's own padding so the custom layout fills it edge to edge.
        layout.setPadding(0, 0, 0, 0)
        // Hides the default text and action so that only the inflated view shows.
        for (i in 0 until layout.childCount) layout.getChildAt(i).visibility = View.GONE
        // Passing the layout as root gives the view the correct layout params, and attachToRoot
        // false leaves the single add to addView.
        layout.addView(LayoutInflater.from(activity).inflate(layoutId, layout, false))
        snackbar = bar
        return bar
    }
}
