/*
 * Builds a Snackbar whose stock content is swapped for an inflated layout. Set type,
 * backgroundColorRes and mode before build, which stores the bar in snackbar and returns it.
 */
package app.client.common.widgets

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import com.galtedex.android.R
import com.google.android.material.snackbar.Snackbar

/**
 * The exchange screen's message bar: [type] 0 an error, 1 a success, drawn from
 * layout exchange_snackbar (its text view is snackbar_message, with the type's message); [mode] 1 short, 2 long, else until
 * dismissed.
 */
class SnackbarBuilder(private val activity: Activity) {
    var type: Int = 0
    var backgroundColorRes: Int = 0
    var mode: Int = 1
    /**
     * lateinit: reading snackbar before build has run throws UninitializedPropertyAccessException.
     */
    lateinit var snackbar: Shown

    /** A built bar: [k] shows it. */
    class Shown(val bar: Snackbar) {
        fun k() = bar.show()
    }

    fun build(view: View): Shown {
        val length = when (mode) {
            1 -> Snackbar.LENGTH_SHORT
            2 -> Snackbar.LENGTH_LONG
            else -> Snackbar.LENGTH_INDEFINITE
        }
        // The empty text is never seen, because the bar's own children are removed below.
        val bar = Snackbar.make(view, "", length)
        val layout = bar.view as ViewGroup
        // 0 keeps the Snackbar's default background.
        if (backgroundColorRes != 0) layout.setBackgroundColor(ContextCompat.getColor(activity, backgroundColorRes))
        layout.removeAllViews()
        // Inflated with the bar as parent for its layout params but not attached; addView below
        // attaches it.
        val content = LayoutInflater.from(activity).inflate(R.layout.exchange_snackbar, layout, false)
        // type 0 colours the content marketPriceDown, and any other value colours it
        // marketPriceUp, drawn over the bar's background.
        content.setBackgroundColor(ContextCompat.getColor(activity, if (type == 0) R.color.marketPriceDown else R.color.marketPriceUp))
        // the type's own message; the bar is attached to the screen only once shown, so the
        // screen's text for it may come too late
        (content as android.widget.TextView).setText(if (type == 0) R.string.exchange_failed else R.string.exchange_done)
        layout.addView(content)
        snackbar = Shown(bar)
        return snackbar
    }
}
