/*
 * Small callbacks that each hold the SendActivity and change its views when invoked, reaching them
 * through synthetic view properties or findViewById.
 */
package shared.app.ui.walletmode.send

import android.view.View
import android.widget.ProgressBar
import com.galtedex.android.R
import com.galtedex.ui.walletmode.send.SendActivity
import com.google.android.material.tabs.TabLayout
import kotlinx.android.synthetic.main.activity_send.daily_currency
import kotlinx.android.synthetic.main.activity_send.etxtAddress
import kotlinx.android.synthetic.main.activity_send.remaining_currency

/** The address offered under the field is taken: it replaces what was typed. */
class AddressPopupCallback(private val activity: SendActivity) : (String) -> Unit {
    override fun invoke(address: String) {
        activity.etxtAddress.setText(address)
        // Puts the cursor after the last character of the new address.
        activity.etxtAddress.setSelection(address.length)
    }
}

/** The address popup closed: typing goes on in the address field. */
class PaletteOhlcAdapter(private val activity: SendActivity) : () -> Unit {
    override fun invoke() {
        activity.etxtAddress.requestFocus()
    }
}

/** Not verified: the note that the limits grow with verification is shown under the limits. */
class ColumnLinePainter(private val activity: SendActivity) : Runnable {
    override fun run() {
        activity.findViewById<View>(R.id.kyc_note).visibility = View.VISIBLE
    }
}

/** The daily limit read: the bar shows how much of it is left. */
class LimitUpdate(private val activity: SendActivity) : Runnable {
    override fun run() {
        // Takes the number before the first space, so "500 USDT" reads as 500.0; if either text
        // does not start with a number, the bar is left as it was.
        val daily = activity.daily_currency.text.toString().substringBefore(' ').toDoubleOrNull() ?: return
        val remaining = activity.remaining_currency.text.toString().substringBefore(' ').toDoubleOrNull() ?: return
        val bar = activity.findViewById<ProgressBar>(R.id.limit_progress)
        bar.max = 100
        // Example: daily 500 and remaining 125 give 25; remaining above daily is capped at 100,
        // and a zero daily limit gives 0.
        bar.progress = if (daily > 0) (remaining * 100 / daily).toInt().coerceIn(0, 100) else 0
    }
}

/** The network tabs fill the width when they fit in it, and scroll when they don't. */
class PaletteFillAdapter(private val activity: SendActivity) : View.OnLayoutChangeListener {
    override fun onLayoutChange(v: View, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {
        val tabs = v as TabLayout
        val strip = tabs.getChildAt(0) as? android.view.ViewGroup ?: return
        var needed = 0
        // Sums the measured widths of the tab views held in the first child.
        for (index in 0 until strip.childCount) needed += strip.getChildAt(index).measuredWidth
        val mode = if (needed <= tabs.width) TabLayout.MODE_FIXED else TabLayout.MODE_SCROLLABLE
        // The change is posted rather than made inside the layout callback, and only when it
        // differs, so the layout it starts does not set the mode again.
        if (tabs.tabMode != mode) tabs.post { tabs.tabMode = mode }
    }
}
