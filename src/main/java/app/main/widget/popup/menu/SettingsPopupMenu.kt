/*
 * A one-shot action menu: nothing is ever marked chosen. Each tap passes the setting at that
 * ordinal to the listener and then closes the menu.
 */
package app.main.widget.popup.menu

import android.content.Context
import com.galtedex.android.R

/** The chart's view settings; [settingsListener] carries out the one tapped. */
class SettingsPopupMenu(context: Context, columns: Int) : ChoicePopupMenu(context, columns) {

    enum class Setting(val titleRes: Int) { FIT_ALL(R.string.chart_fit_all) }

    fun interface SettingsListener {
        fun onSettingSelected(setting: Setting)
    }

    var settingsListener: SettingsListener? = null

    init {
        setChoices(Setting.values().map { context.getString(it.titleRes) })
    }

    override fun onChosen(index: Int) {
        settingsListener?.onSettingSelected(Setting.values()[index])
        // Dismissing also reports the menu closed to the visibility listener.
        dismiss()
    }

    override fun isChosen(index: Int) = false
}
