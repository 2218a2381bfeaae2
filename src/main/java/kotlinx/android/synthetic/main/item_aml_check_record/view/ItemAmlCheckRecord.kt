// The view accessors that the old Kotlin Android Extensions plugin generated from item_aml_check_record.xml.
package kotlinx.android.synthetic.main.item_aml_check_record.view

import android.view.View
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import com.galtedex.android.R

/**
 * Getters on any View, meant for the root of an AML check row, that reach its currency, address,
 * dates, status, fee and risk-score widgets. Each read searches that view's subtree again and
 * throws NullPointerException when the id is missing. An adapter that binds often can keep the
 * results in a holder.
 */
val View.content: View get() = findViewById(R.id.content)!!
val View.total_text: TextView get() = findViewById(R.id.total_text)!!
val View.container: ConstraintLayout get() = findViewById(R.id.container)!!
val View.currency: TextView get() = findViewById(R.id.currency)!!
val View.address: TextView get() = findViewById(R.id.address)!!
val View.copy_button: View get() = findViewById(R.id.copy_button)!!
val View.date: TextView get() = findViewById(R.id.date)!!
val View.check_time_hint: TextView get() = findViewById(R.id.check_time_hint)!!
val View.check_time: TextView get() = findViewById(R.id.check_time)!!
val View.status: TextView get() = findViewById(R.id.status)!!
val View.icon_arrow: View get() = findViewById(R.id.icon_arrow)!!
val View.icon_info: View get() = findViewById(R.id.icon_info)!!
/**
 * A ConstraintLayout Group, so setting its visibility shows or hides all the views it references
 * together.
 */
val View.group_expanded: Group get() = findViewById(R.id.group_expanded)!!
val View.check_fee: TextView get() = findViewById(R.id.check_fee)!!
val View.risk_score_hint: TextView get() = findViewById(R.id.risk_score_hint)!!
val View.risk_score: TextView get() = findViewById(R.id.risk_score)!!
val View.risk_score_progress: ProgressBar get() = findViewById(R.id.risk_score_progress)!!
val View.risk_signals_hint: TextView get() = findViewById(R.id.risk_signals_hint)!!
/**
 * Typed as LinearLayout, so its children are stacked in one direction and can be added or removed
 * at run time.
 */
val View.risk_signals_container: LinearLayout get() = findViewById(R.id.risk_signals_container)!!
