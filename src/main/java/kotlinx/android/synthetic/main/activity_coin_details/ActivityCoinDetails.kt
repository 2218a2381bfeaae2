// The view accessors that the old Kotlin Android Extensions plugin generated from activity_coin_details.xml.
package kotlinx.android.synthetic.main.activity_coin_details

import android.app.Activity
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.galtedex.android.R
import com.ixvevio.charting.visuals.IxveVioSurface

/**
 * Each read searches the activity's views again and throws NullPointerException when the id is
 * absent from the content view.
 */
val Activity.chart: IxveVioSurface get() = findViewById(R.id.chart)!!
val Activity.price: TextView get() = findViewById(R.id.price)!!
val Activity.change: TextView get() = findViewById(R.id.change)!!
val Activity.recycler_view: RecyclerView get() = findViewById(R.id.recycler_view)!!
val Activity.label: TextView get() = findViewById(R.id.label)!!
val Activity.balance: TextView get() = findViewById(R.id.balance)!!
/**
 * recast and recast_money are separate ids, each looked up on its own.
 */
val Activity.recast: TextView get() = findViewById(R.id.recast)!!
val Activity.recast_money: TextView get() = findViewById(R.id.recast_money)!!
/**
 * activity_receive also declares an icon getter with the same id and type. The imported package
 * decides which one a caller uses, but both find the same view.
 */
val Activity.icon: ImageView get() = findViewById(R.id.icon)!!
val Activity.back: View get() = findViewById(R.id.back)!!
val Activity.receive_button: View get() = findViewById(R.id.receive_button)!!
val Activity.send_button: View get() = findViewById(R.id.send_button)!!
/**
 * Typed as plain View, so callers can only change generic state such as visibility.
 */
val Activity.progress_bar: View get() = findViewById(R.id.progress_bar)!!
