/*
 * One click-listener class serves all four buttons of the history filter screen, and the constant
 * given at construction picks the action. Reset and apply write the shared
 * HistoryViewModel.filter. Apply builds the filter from the screen's pair label, its two date
 * labels and the selected type chips, then closes the screen.
 */
package listeners

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.app.ui.screens.history.orders.adapter.OrderHistoryAdapter.Status
import com.galtedex.android.R
import com.galtedex.ui.walletmode.HistoryFilterActivity
import core.app.ui.history.model.HistoryViewModel
import java.text.SimpleDateFormat
import java.util.Locale

/** The history filter's buttons, by [kind]: 0 back, 1 the pair list, 2 reset, 3 apply. */
class FilterClickListener(private val kind: Int, private val activity: HistoryFilterActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (kind) {
            0 -> activity.finish()
            // Turns the arrow, then opens the pair chooser. With no pairDialog the arrow still
            // turns but nothing opens.
            1 -> {
                // mask 56: the container and the arrow turn to the open look, with no icon tint
                HistoryFilterActivity.`animateArrow$default`(activity, true,
                    activity.findViewCached(R.id.filter_pair_stock_container) as LinearLayout,
                    activity.findViewCached(R.id.filter_pair_stock_arrow) as ImageView, null, 0, 0, 56)
                activity.pairDialog?.show(activity)
            }
            2 -> {
                HistoryViewModel.filter = null
                activity.resetFilters()
            }
            3 -> {
                // An "All" or empty pair label means no pair filter. The to-date gets DAY added so
                // that the whole last day is included: a label that parses to T seconds ends the
                // range at T + 86400, the next local midnight.
                HistoryViewModel.filter = HistoryViewModel.HistoryFilter(
                    text(R.id.filter_pair_stock).takeIf { it.isNotEmpty() && it != "All" },
                    day(text(R.id.filter_from_date)),
                    day(text(R.id.filter_to_date))?.plus(DAY),
                    activity.selectedTypes.flatMap { type -> Status.values().filter { it.text == STATUSES[type] }.map { it.code } }.toSet()
                )
                activity.finish()
            }
        }
    }

    private fun text(id: Int) = (activity.findViewCached(id) as TextView).text.toString()

    /**
     * Parses in the device's default time zone and returns epoch seconds at that day's midnight.
     * Empty text means no bound. Non-empty text that does not match the pattern throws
     * ParseException.
     */
    private fun day(text: String): Long? = if (text.isEmpty()) null else
        SimpleDateFormat("dd.MM.yyyy", Locale.US).parse(text)?.time?.div(1000)

    companion object {
        private const val DAY = 24 * 60 * 60L

        /**
         * The type chips' labels and the status text (of the table [Status]) whose statuses each keeps;
         * "Partial fill" names none of a deposit's or withdrawal's.
         */
        private val STATUSES = mapOf(
            "Successful" to R.string.status_successful,
            "Unsuccessful" to R.string.status_unsuccessful,
            "Unconfirmed by User" to R.string.status_unconfirmed_by_user,
            "Cancelled" to R.string.status_canceled
        )
    }
}
