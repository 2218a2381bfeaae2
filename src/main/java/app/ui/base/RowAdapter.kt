/*
 * Binds a replaceable list of rows to recycled two-text row views. submit swaps the whole list and
 * rebinds every row. Each bound row's click reports the row's own key, not its adapter position,
 * so a tap still names the right row after the list changes.
 */
package app.ui.base

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.galtedex.android.R

/** A list of the main screen's tabs: one row a [Row] (a name and its value); a tap hands its key to [onClick]. */
class RowAdapter(private val onClick: (String) -> Unit) : RecyclerView.Adapter<RowAdapter.Holder>() {

    /**
     * key is what a tap reports and is never shown; name and value go straight into the two text
     * views.
     */
    class Row(val key: String, val name: String, val value: String)

    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val name: TextView = view.findViewById<TextView>(R.id.row_name)!!
        val value: TextView = view.findViewById<TextView>(R.id.row_value)!!
    }

    private var rows: List<Row> = emptyList()

    fun submit(rows: List<Row>) {
        this.rows = rows
        // The whole list is replaced and every visible row is rebound; no diff is computed, so
        // calling it with the same rows still redraws.
        notifyDataSetChanged()
    }

    override fun getItemCount() = rows.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(LayoutInflater.from(parent.context).inflate(R.layout.item_main_list_row, parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val row = rows[position]
        holder.name.text = row.name
        holder.value.text = row.value
        // The listener is set again on every bind because holders are reused for other rows; the
        // lambda captures this row's key.
        holder.itemView.setOnClickListener { onClick(row.key) }
    }
}
