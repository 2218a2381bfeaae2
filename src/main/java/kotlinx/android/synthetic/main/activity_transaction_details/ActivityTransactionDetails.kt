// The view accessors that the old Kotlin Android Extensions plugin generated from
// activity_transaction_details.xml.
package kotlinx.android.synthetic.main.activity_transaction_details

import android.app.Activity
import android.view.View
import android.widget.TextView
import com.galtedex.android.R
import shared.kit.widgets.RoundProgressBar

/**
 * Getters for the order-details screen on any Activity: side, round progress with its percent
 * label, amounts, prices, fee, dates and order id. Each read calls findViewById anew and throws
 * NullPointerException if the id is missing. btnBack clashes by name with the activity_send
 * package's getter when both packages are imported.
 */
val Activity.btnBack: View get() = findViewById(R.id.btnBack)!!
val Activity.txtSide: TextView get() = findViewById(R.id.txtSide)!!
/**
 * Typed as RoundProgressBar, so the layout element with this id must be that class, or the read
 * throws ClassCastException.
 */
val Activity.prgsRound: RoundProgressBar get() = findViewById(R.id.prgsRound)!!
val Activity.prgsPercent: TextView get() = findViewById(R.id.prgsPercent)!!
val Activity.txtStock: TextView get() = findViewById(R.id.txtStock)!!
val Activity.txtMoney: TextView get() = findViewById(R.id.txtMoney)!!
val Activity.txtType: TextView get() = findViewById(R.id.txtType)!!
val Activity.pnlBuyRequestAmount: View get() = findViewById(R.id.pnlBuyRequestAmount)!!
val Activity.txtBuyRequestAmount: TextView get() = findViewById(R.id.txtBuyRequestAmount)!!
val Activity.activation_price_title: TextView get() = findViewById(R.id.activation_price_title)!!
val Activity.activation_price: TextView get() = findViewById(R.id.activation_price)!!
val Activity.txtTitleAvgPrice: TextView get() = findViewById(R.id.txtTitleAvgPrice)!!
val Activity.txtAverage: TextView get() = findViewById(R.id.txtAverage)!!
val Activity.txtPrice: TextView get() = findViewById(R.id.txtPrice)!!
val Activity.txtTotal: TextView get() = findViewById(R.id.txtTotal)!!
val Activity.txtFee: TextView get() = findViewById(R.id.txtFee)!!
val Activity.txtDate: TextView get() = findViewById(R.id.txtDate)!!
/**
 * Declared only as View, so only generic View calls such as visibility work on it without a cast.
 */
val Activity.pnlDateEnd: View get() = findViewById(R.id.pnlDateEnd)!!
val Activity.txtDateEnd: TextView get() = findViewById(R.id.txtDateEnd)!!
val Activity.txtFilled: TextView get() = findViewById(R.id.txtFilled)!!
val Activity.txtAmount: TextView get() = findViewById(R.id.txtAmount)!!
val Activity.txtOrderId: TextView get() = findViewById(R.id.txtOrderId)!!
