/*
 * Holds process-wide display metrics: initDisplayMetrics stores the resource metrics and derives a
 * separate real-size copy, and getRealDisplayMetrics hands that copy out. realDisplayMetrics
 * doubles as the initialized flag, so one of the init methods must run before any read.
 */
package app.util

import android.content.Context
import android.util.DisplayMetrics
import android.view.WindowManager

object DisplayMetricsHolder {
    /**
     * Reading this before initDisplayMetrics has run throws UninitializedPropertyAccessException.
     */
    lateinit var displayMetrics: DisplayMetrics

    @JvmField
    var realDisplayMetrics: DisplayMetrics? = null

    @JvmStatic
    fun getRealDisplayMetrics(): DisplayMetrics {
        // Throws IllegalStateException with this message while realDisplayMetrics is still null.
        return checkNotNull(realDisplayMetrics) {
            "DisplayMetricsHolder must be initialized with initDisplayMetricsIfNotInitialized or initDisplayMetrics"
        }
    }

    @JvmStatic
    fun initDisplayMetrics(context: Context) {
        displayMetrics = context.resources.displayMetrics
        // Start from the resource metrics, replace them with the real display metrics
        // when the window service provides them, and keep the resource scaledDensity
        val displayMetricsWithSystemBarInsets = displayMetrics.let { displayMetric ->
            DisplayMetrics().also { it.setTo(displayMetric) }
        }
        // getRealMetrics writes into the setTo copy, so displayMetrics itself keeps its resource
        // values, and any exception from the window service lookup is swallowed.
        try {
            displayMetricsWithSystemBarInsets.also { dm ->
                val wm = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
                wm.defaultDisplay.getRealMetrics(dm)
            }
        } catch (ignored: Exception) {
        }
        displayMetricsWithSystemBarInsets.scaledDensity = displayMetrics.scaledDensity
        // Assigned last, so realDisplayMetrics becomes non-null only once the copy is complete.
        this.realDisplayMetrics = displayMetricsWithSystemBarInsets
    }

    @JvmStatic
    fun initDisplayMetricsIfNotInitialized(context: Context) {
        // The check uses realDisplayMetrics, so later calls keep the values taken from the first
        // context.
        if (realDisplayMetrics != null) return
        initDisplayMetrics(context)
    }
}
