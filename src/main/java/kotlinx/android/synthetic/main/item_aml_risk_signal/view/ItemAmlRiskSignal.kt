// The view accessors that the old Kotlin Android Extensions plugin generated from item_aml_risk_signal.xml.
package kotlinx.android.synthetic.main.item_aml_risk_signal.view

import android.view.View
import android.widget.TextView
import com.galtedex.android.R

/**
 * View getters for one risk-signal row. Called on the row's root, each re-searches its subtree and
 * throws NullPointerException if the id is absent.
 */
val View.item: View get() = findViewById(R.id.item)!!
val View.name: TextView get() = findViewById(R.id.name)!!
val View.signal_risk: TextView get() = findViewById(R.id.signal_risk)!!
val View.icon: View get() = findViewById(R.id.icon)!!
val View.info: TextView get() = findViewById(R.id.info)!!
