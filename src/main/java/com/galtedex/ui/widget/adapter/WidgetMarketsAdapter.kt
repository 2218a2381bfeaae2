/*
 * A ListAdapter for the market selection list that diffs items with WidgetMarketDiffUtil. Each
 * holder's callback writes the new checked state into the item at that position, forwards only the
 * name and state to marketSelectListener, then marks the row as changed so that it binds again.
 */
package com.galtedex.ui.widget.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import com.galtedex.ui.widget.models.WidgetUnselectedMarketUi
import widget.R

class WidgetMarketsAdapter(
    context: Context,
    private val marketSelectListener: ((String, Boolean) -> Unit)? = null
) : ListAdapter<WidgetUnselectedMarketUi, WidgetMarketViewHolder>(
    WidgetMarketDiffUtil
) {

    private val inflater = LayoutInflater.from(context)

    override fun onBindViewHolder(holder: WidgetMarketViewHolder, position: Int) =
        holder.onBind(getItem(position))

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): WidgetMarketViewHolder =
        WidgetMarketViewHolder(
            inflater.inflate(R.layout.widget_market_item, parent, false)
        ) { marketName, isChecked, position ->
            getItem(position).isSelected = isChecked
            marketSelectListener?.invoke(
                marketName,
                isChecked
            )
            // The rebind sets isChecked with the listener detached, so it does not call this
            // callback a second time.
            notifyItemChanged(position)
        }

    /**
     * Both checks use full equality, so an item whose fields change counts as a different item,
     * not as the same item with new contents.
     */
    object WidgetMarketDiffUtil : DiffUtil.ItemCallback<WidgetUnselectedMarketUi>() {
        override fun areContentsTheSame(
            oldItem: WidgetUnselectedMarketUi,
            newItem: WidgetUnselectedMarketUi
        ) = oldItem == newItem

        override fun areItemsTheSame(
            oldItem: WidgetUnselectedMarketUi,
            newItem: WidgetUnselectedMarketUi
        ) = oldItem == newItem
    }
}
