/*
 * Holds the current candle length, HOUR_1 at the start, and marks it in the grid. Taps report the
 * new length and close the menu, while selectTimeFrame changes it silently.
 */
package app.main.widget.popup.menu

import android.content.Context
import app.main.widget.popup.menu.timeframe.TimeFrame

/** The chart's candle lengths; picking one closes the menu and tells [selectListener]. */
class TimeFramePopupMenu(context: Context, columns: Int) : ChoicePopupMenu(context, columns) {

    fun interface SelectListener {
        fun onTimeFrameSelected(timeFrame: TimeFrame)
    }

    private var selected = TimeFrame.HOUR_1
    var selectListener: SelectListener? = null

    init {
        setChoices(TimeFrame.values().map { context.getString(it.titleRes) })
    }

    /**
     * Sets and marks a length without telling selectListener, so restoring a choice starts no
     * candle query.
     */
    fun selectTimeFrame(timeFrame: TimeFrame) {
        selected = timeFrame
        refreshStates()
    }

    fun getSelectedTimeFrame(): TimeFrame = selected

    override fun onChosen(index: Int) {
        selected = TimeFrame.values()[index]
        selectListener?.onTimeFrameSelected(selected)
        dismiss()
    }

    override fun isChosen(index: Int) = TimeFrame.values()[index] == selected
}
