/*
 * Binds each market name to a row and turns a press on the row's handle into a drag request.
 * refresh redraws all rows at once, because the list may have been moved or shortened anywhere.
 */
package app.client.ui.widget

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.galtedex.android.R

/**
 * The markets that the older widget configure screen shows, in the widget's order. The screen moves
 * and removes [items] itself and then calls [refresh]; touching a row's handle asks [interaction] to
 * start dragging the row.
 */
class StockWidgetAdapter : RecyclerView.Adapter<StockWidgetAdapter.StockViewHolder>() {
    @JvmField
    var items: MutableList<String> = ArrayList()

    @JvmField
    var interaction: Interaction? = null

    interface Interaction {
        fun onStartDrag(viewHolder: StockViewHolder)

        fun onEmptyStateChanged(empty: Boolean)
    }

    /** Redraws the rows after [value], the screen's list, changed, and tells whether it is now empty. */
    @SuppressLint("NotifyDataSetChanged")
    fun refresh(value: List<String>) {
        // Only the emptiness of value is used; the rows come from items, so items must already
        // hold the change.
        notifyDataSetChanged()
        interaction?.onEmptyStateChanged(value.isEmpty())
    }

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): StockViewHolder =
        StockViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_stock_widget, parent, false))

    @SuppressLint("ClickableViewAccessibility")
    override fun onBindViewHolder(holder: StockViewHolder, position: Int) {
        // "BTC_USDT" is shown as "BTC / USDT"
        holder.name.text = items[position].replace("_", " / ")
        // Dragging starts on the first touch of the handle, with no long press; returning false
        // leaves the touch to the view's other handling.
        holder.handle.setOnTouchListener { _, event ->
            if (event.actionMasked == MotionEvent.ACTION_DOWN) interaction?.onStartDrag(holder)
            false
        }
    }

    /**
     * Looks up the two views once per holder, so binding only sets the text and the listener.
     */
    class StockViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val name: TextView = view.findViewById<TextView>(R.id.stock_name)!!
        val handle: View = view.findViewById<View>(R.id.drag_handle)!!
    }
}
