/*
 * Helpers shared by the order list tests: one lays a list out so that its rows are bound, the
 * other reads a text from a bound row.
 */
package com.galtedex.ui.trade.orders

import android.app.Activity
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

/** The list [id] of this screen, laid out on a phone's screen so that its rows exist. */
internal fun Activity.laidOutList(id: Int): RecyclerView = findViewById<RecyclerView>(id)!!.apply {
    // 0 is an unspecified measure spec. The 1080×1920 layout decides which rows get bound; rows
    // outside it have no view holder, so text would fail on them.
    measure(0, 0); layout(0, 0, 1080, 1920)
}

/** The text of the view [id] in the row at [position]. */
internal fun RecyclerView.text(position: Int, id: Int) =
    findViewHolderForAdapterPosition(position)!!.itemView.findViewById<TextView>(id)!!.text.toString()
