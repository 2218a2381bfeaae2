// The view accessors that the old Kotlin Android Extensions plugin generated from activity_deposit.xml.
package kotlinx.android.synthetic.main.activity_deposit

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.galtedex.android.R
import com.galtedex.uikit.BaseInputField

/**
 * Every getter searches the view tree on each read. A missing id throws NullPointerException and a
 * view of another class throws ClassCastException.
 */
val Activity.tv_available_count: TextView get() = findViewById(R.id.tv_available_count)!!
val Activity.txtHeader: TextView get() = findViewById(R.id.txtHeader)!!
val Activity.btnGenerateNewAddress: View get() = findViewById(R.id.btnGenerateNewAddress)!!
val Activity.txtWarning: TextView get() = findViewById(R.id.txtWarning)!!
/**
 * Typed as BaseInputField, so its own methods can be called without a cast.
 */
val Activity.selectNetwork: BaseInputField get() = findViewById(R.id.selectNetwork)!!
val Activity.arrow_select: View get() = findViewById(R.id.arrow_select)!!
val Activity.select_network_title: TextView get() = findViewById(R.id.select_network_title)!!
val Activity.memo_text: TextView get() = findViewById(R.id.memo_text)!!
/**
 * This layout's QR container id is container_qr, while the receive accessors use
 * container_qr_code, so shared code cannot refer to both by one name.
 */
val Activity.container_qr: ViewGroup get() = findViewById(R.id.container_qr)!!
val Activity.imgQrAddress: ImageView get() = findViewById(R.id.imgQrAddress)!!
val Activity.txtAddress: TextView get() = findViewById(R.id.txtAddress)!!
val Activity.pnlContent: View get() = findViewById(R.id.pnlContent)!!
val Activity.btnBack: View get() = findViewById(R.id.btnBack)!!
val Activity.btnAddress: View get() = findViewById(R.id.btnAddress)!!
val Activity.btnMemo: View get() = findViewById(R.id.btnMemo)!!
val Activity.txtMemo: TextView get() = findViewById(R.id.txtMemo)!!
val Activity.txtMinDeposit: TextView get() = findViewById(R.id.txtMinDeposit)!!
val Activity.txtFeeAbout: TextView get() = findViewById(R.id.txtFeeAbout)!!
val Activity.viewProgress: View get() = findViewById(R.id.viewProgress)!!
val Activity.txtWalletStatus: TextView get() = findViewById(R.id.txtWalletStatus)!!
/**
 * pnlMemo, txtMemo, txtMinDeposit and several other getters are also declared for
 * activity_receive. Both sets call findViewById with the same R.id values, so they differ only by
 * the package that is imported.
 */
val Activity.pnlMemo: View get() = findViewById(R.id.pnlMemo)!!
