/*
 * Binds one row of the market selection list, showing the switch and hiding volume, leverage and
 * favorites. Text, colors and the change background all come from the bound model. Each toggle of
 * the switch reports the last bound market name, the new checked state and the holder's adapter
 * position to the callback passed in.
 */
package com.galtedex.ui.widget.adapter

import android.view.View
import android.widget.CompoundButton
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.galtedex.ui.widget.models.WidgetUnselectedMarketUi
import databinding.WidgetMarketItemBinding

class WidgetMarketViewHolder(
    view: View,
    private val marketSelectListener: ((String, Boolean, Int) -> Unit)?
) : RecyclerView.ViewHolder(view) {

    private val binding = WidgetMarketItemBinding.bind(view)
    private var currentModel: WidgetUnselectedMarketUi? = null

    fun onBind(model: WidgetUnselectedMarketUi) {
        val context = itemView.context
        with(binding) {
            widgetSwitch.isVisible = true
            // Detaching first means that setting isChecked from the model on a recycled view does
            // not report a toggle; the listener is attached again right after.
            widgetSwitch.setOnCheckedChangeListener(null)
            widgetSwitch.isChecked = model.isSelected
            widgetSwitch.setOnCheckedChangeListener(switchListener)
            volume.isVisible = false
            textViewLeverage.isVisible = false
            iconFavorites.isVisible = false

            stock.text = model.stock
            money.text = model.money

            price.text = model.price
            price.setTextColor(ContextCompat.getColor(context, model.priceColorRes))
            recast.text = model.recastValue

            change.text = model.changeValue
            change.setTextColor(ContextCompat.getColor(context, model.changeValueColorRes))
            changeBackground.background = ContextCompat.getDrawable(
                context,
                model.changeValueDrawableRes
            )
        }
        // Kept so the switch listener reports the market of the latest bind.
        currentModel = model
    }

    /**
     * Created at construction, before any onBind; if the switch fires with no model bound, the
     * name sent is the empty string.
     */
    private val switchListener = CompoundButton.OnCheckedChangeListener { _, isChecked ->
        marketSelectListener?.invoke(
            currentModel?.marketName.orEmpty(),
            isChecked,
            adapterPosition
        )
    }
}
