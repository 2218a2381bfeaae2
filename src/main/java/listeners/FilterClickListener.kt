package listeners

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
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
                HistoryViewModel.filter = HistoryViewModel.HistoryFilter(
                    text(R.id.filter_pair_stock).takeIf { it.isNotEmpty() && it != "All" },
                    day(text(R.id.filter_from_date)),
                    day(text(R.id.filter_to_date))?.plus(DAY),
                    activity.selectedTypes.flatMap { STATUSES[it].orEmpty() }.toSet()
                )
                activity.finish()
            }
        }
    }

    private fun text(id: Int) = (activity.findViewCached(id) as TextView).text.toString()

    private fun day(text: String): Long? = if (text.isEmpty()) null else
        SimpleDateFormat("dd.MM.yyyy", Locale.US).parse(text)?.time?.div(1000)

    companion object {
        private const val DAY = 24 * 60 * 60L

        /** The type chips' labels and the server's status numbers each stands for. */
        private val STATUSES = mapOf(
            "Successful" to listOf(2, 13),
            "Unsuccessful" to listOf(4, 8, 14),
            "Unconfirmed by User" to listOf(0),
            "Cancelled" to listOf(3),
            "Partial fill" to listOf(1)
        )
    }
}
