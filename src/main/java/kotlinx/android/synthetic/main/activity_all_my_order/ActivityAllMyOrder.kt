// The view accessors that the old Kotlin Android Extensions plugin generated from
// activity_all_my_order.xml.
package kotlinx.android.synthetic.main.activity_all_my_order

import android.app.Activity
import android.view.View
import android.widget.CompoundButton
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.galtedex.android.R

/**
 * Every getter searches the activity's views again on each read. The !! throws
 * NullPointerException when the id is absent from the current content view.
 */
val Activity.back_all_my_order: View get() = findViewById(R.id.back_all_my_order)!!
val Activity.icon_history: View get() = findViewById(R.id.icon_history)!!
/**
 * Typed as CompoundButton, so callers can read or change its checked state directly.
 */
val Activity.show_all_pairs: CompoundButton get() = findViewById(R.id.show_all_pairs)!!
val Activity.search_all_order: EditText get() = findViewById(R.id.search_all_order)!!
/**
 * Hold this in a local when it is used repeatedly, because each read repeats the search.
 */
val Activity.recycler_my_orders: RecyclerView get() = findViewById(R.id.recycler_my_orders)!!
val Activity.empty_state: View get() = findViewById(R.id.empty_state)!!
