/*
 * Two static helpers: a theme-aware colour lookup, and a LiveData observe call that takes a plain
 * function.
 */
package app.core.util.ext.view.common

import android.content.Context
import androidx.core.content.ContextCompat
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData

/** The splash's helpers: a colour of the theme's resources, and a live value observed for a screen. */
object AppUtils {
    @JvmStatic
    fun getColorCompat(context: Context, colorRes: Int): Int = ContextCompat.getColor(context, colorRes)

    /** Calls [block] with each value of [data] while [owner] is started. */
    @JvmStatic
    fun <T> observe(owner: LifecycleOwner, data: LiveData<T>, block: (T) -> Unit) {
        // The observer is bound to owner's lifecycle: block is not called while owner is below
        // STARTED, and the observer is removed when owner is destroyed.
        data.observe(owner) { block(it) }
    }
}
