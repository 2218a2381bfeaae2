/*
 * Keeps a set of enabled indicators, with volume on at the start. Taps toggle them without closing
 * the menu, and each change is reported.
 */
package app.main.widget.popup.menu

import android.content.Context
import com.galtedex.android.R

/** The chart's indicators, each turned on or off by a tap; [indicatorListener] hears each change. */
class IndicatorPopupMenu(context: Context, columns: Int) : ChoicePopupMenu(context, columns) {

    enum class Indicator(val titleRes: Int) { VOLUME(R.string.indicator_volume) }

    fun interface IndicatorListener {
        fun onIndicatorChanged(indicator: Indicator, enabled: Boolean)
    }

    /**
     * Declared before init so setChoices can read it. Otherwise isChosen would meet a set that is
     * not yet initialised.
     */
    private val enabled = HashSet(setOf(Indicator.VOLUME))
    var indicatorListener: IndicatorListener? = null

    init {
        setChoices(Indicator.values().map { context.getString(it.titleRes) })
    }

    fun isEnabled(indicator: Indicator) = indicator in enabled

    /** Tells the listener the state of every indicator. */
    fun refresh() {
        refreshStates()
        // Pushes every indicator's current state, so a newly set listener can bring the chart in
        // line with the defaults.
        Indicator.values().forEach { indicatorListener?.onIndicatorChanged(it, isEnabled(it)) }
    }

    override fun onChosen(index: Int) {
        val indicator = Indicator.values()[index]
        // remove returns false when the indicator is absent, so one tap flips the state: on
        // becomes off, and off becomes on.
        if (!enabled.remove(indicator)) enabled.add(indicator)
        indicatorListener?.onIndicatorChanged(indicator, isEnabled(indicator))
    }

    override fun isChosen(index: Int) = isEnabled(Indicator.values()[index])
}
