/*
 * Renders a flat list of RecyclerItem values as two row kinds built in code: a TextView title for
 * each Section and a SwitchCompat for each NotificationSetting. ListAdapter compares submitted
 * lists through Diff, so only changed rows rebind, and each bind wires the switch back to the
 * listener with the item it shows.
 */
package core.app.ui.settings.notifications

import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.galtedex.models.account.RecyclerItem

/**
 * The notification settings list: a title row per group, then one switch per setting. Turning a
 * switch reports the setting and its new state to [listener]; a setting the server marks as not
 * changeable (enable false) shows a disabled switch.
 */
class NotificationSettingsAdapter(private val listener: NotificationItemListener) :
    ListAdapter<RecyclerItem, RecyclerView.ViewHolder>(Diff) {

    interface NotificationItemListener {
        fun onNotificationToggled(item: RecyclerItem.NotificationSetting, isChecked: Boolean)
    }

    class SectionHolder(val title: TextView) : RecyclerView.ViewHolder(title)

    class SettingHolder(val toggle: SwitchCompat) : RecyclerView.ViewHolder(toggle)

    /**
     * Anything that is not a Section is treated as a setting row.
     */
    override fun getItemViewType(position: Int): Int =
        if (getItem(position) is RecyclerItem.Section) TYPE_SECTION else TYPE_SETTING

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Full width, height of the content; a fresh params object per holder.
        val params = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        return if (viewType == TYPE_SECTION) {
            SectionHolder(TextView(parent.context).apply { layoutParams = params })
        } else {
            SettingHolder(SwitchCompat(parent.context).apply { layoutParams = params })
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (val item = getItem(position)) {
            is RecyclerItem.Section -> (holder as SectionHolder).title.text = item.title
            is RecyclerItem.NotificationSetting -> (holder as SettingHolder).toggle.apply {
                // The listener is dropped first: setting isChecked below would otherwise fire the
                // one left from a recycled row, reporting a toggle nobody made for some other
                // item.
                setOnCheckedChangeListener(null)
                text = item.title
                isChecked = item.active
                isEnabled = item.enable
                // Attached last, so only changes after binding reach the listener, with the item
                // as bound.
                setOnCheckedChangeListener { _, checked -> listener.onNotificationToggled(item, checked) }
            }
        }
    }

    private object Diff : DiffUtil.ItemCallback<RecyclerItem>() {
        override fun areItemsTheSame(oldItem: RecyclerItem, newItem: RecyclerItem): Boolean =
            when {
                // Sections match by title and settings by name; a section and a setting never
                // match, so a row never changes kind in place.
                oldItem is RecyclerItem.Section && newItem is RecyclerItem.Section -> oldItem.title == newItem.title
                oldItem is RecyclerItem.NotificationSetting && newItem is RecyclerItem.NotificationSetting ->
                    oldItem.name == newItem.name
                else -> false
            }

        /**
         * Contents compare with equals, so any changed field rebinds the row.
         */
        override fun areContentsTheSame(oldItem: RecyclerItem, newItem: RecyclerItem): Boolean = oldItem == newItem
    }

    companion object {
        const val TYPE_SECTION = 0
        const val TYPE_SETTING = 1
    }
}
