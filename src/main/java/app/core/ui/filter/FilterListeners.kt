/*
 * Click and animation callbacks for the history filter screen. Background taps are swallowed, and
 * an arrow is recoloured when its turn animation ends. Both date buttons go through one private
 * helper that opens a picker on today's date and writes the chosen day into that button's own
 * label on the activity.
 */
package app.core.ui.filter

import android.app.DatePickerDialog
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.galtedex.android.R
import com.galtedex.ui.walletmode.HistoryFilterActivity
import java.util.Calendar

/** Taps on the filter's background do nothing (they don't reach the screen behind). */
object NoOpListeners {
    @JvmField
    val NO_OP = View.OnClickListener { }
}

/** The arrow has turned: it and the icon take the colour of the open ([opened]) or closed state. */
class ArrowAnimationEndAction(
    private val arrow: ImageView,
    private val activity: HistoryFilterActivity,
    private val opened: Boolean,
    private val openedColor: Int,
    private val closedColor: Int
) : Runnable {
    /**
     * Only the arrow is tinted here. The chosen colour resource is resolved through the activity
     * on every run, so it follows the activity's current resources.
     */
    override fun run() = arrow.setColorFilter(ContextCompat.getColor(activity, if (opened) openedColor else closedColor))
}

/** Picks the first day of the history shown. */
class FromDateClickListener(private val activity: HistoryFilterActivity) : View.OnClickListener {
    override fun onClick(v: View?) = pickDate(activity, R.id.filter_from_date)
}

/** Picks the last day of the history shown. */
class ToDateClickListener(private val activity: HistoryFilterActivity) : View.OnClickListener {
    override fun onClick(v: View?) = pickDate(activity, R.id.filter_to_date)
}

/** A date picker whose day is written (dd.MM.yyyy) into the label [labelId]. */
private fun pickDate(activity: HistoryFilterActivity, labelId: Int) {
    // The picker always starts on the current day, not on a date already in the label.
    val today = Calendar.getInstance()
    // The picker's month is zero-based, so month + 1 is written: month index 0 is written as "01".
    // Day and month are padded to two digits and the year to four.
    DatePickerDialog(activity, { _, year, month, day ->
        (activity.findViewCached(labelId) as TextView).text = String.format("%02d.%02d.%04d", day, month + 1, year)
    }, today.get(Calendar.YEAR), today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH)).show()
}
