// The view accessors that the old Kotlin Android Extensions plugin generated from activity_transaction_data.xml.
package kotlinx.android.synthetic.main.activity_transaction_data

import android.app.Activity
import android.widget.ImageView
import android.widget.TextView
import com.galtedex.android.R

/**
 * Getters for the transaction-data screen's icon and deposit fields on any Activity. Each read is
 * a fresh findViewById that throws NullPointerException when the id is absent. icon shares its
 * name with the activity_send package's getter, so the two cannot both be imported without an
 * alias.
 */
val Activity.icon: ImageView get() = findViewById(R.id.icon)!!
val Activity.deposit_currency: TextView get() = findViewById(R.id.deposit_currency)!!
val Activity.deposit_time: TextView get() = findViewById(R.id.deposit_time)!!
val Activity.deposit_amount: TextView get() = findViewById(R.id.deposit_amount)!!
val Activity.deposit_fee: TextView get() = findViewById(R.id.deposit_fee)!!
val Activity.deposit_status: TextView get() = findViewById(R.id.deposit_status)!!
