// The view accessors that the old Kotlin Android Extensions plugin generated from activity_receive.xml.
package kotlinx.android.synthetic.main.activity_receive

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.galtedex.android.R
import com.google.android.material.tabs.TabLayout

/**
 * Each getter looks the view up again on every read and throws NullPointerException through !!
 * when the id is missing from the content view.
 */
val Activity.pnlMemo: View get() = findViewById(R.id.pnlMemo)!!
val Activity.txtMemo: TextView get() = findViewById(R.id.txtMemo)!!
val Activity.txtMinDeposit: TextView get() = findViewById(R.id.txtMinDeposit)!!
val Activity.txtFeeAbout: TextView get() = findViewById(R.id.txtFeeAbout)!!
/**
 * tab_layout uses the same id as the order-history getter, so either import finds the same
 * TabLayout in this activity.
 */
val Activity.tab_layout: TabLayout get() = findViewById(R.id.tab_layout)!!
val Activity.tab_container: View get() = findViewById(R.id.tab_container)!!
val Activity.imgQrAddress: ImageView get() = findViewById(R.id.imgQrAddress)!!
/**
 * This layout names its QR container container_qr_code, while the deposit getters use
 * container_qr, so code shared between the two screens needs both names.
 */
val Activity.container_qr_code: ViewGroup get() = findViewById(R.id.container_qr_code)!!
val Activity.tv_available_count: TextView get() = findViewById(R.id.tv_available_count)!!
val Activity.txtHeader: TextView get() = findViewById(R.id.txtHeader)!!
val Activity.btnGenerateNewAddress: View get() = findViewById(R.id.btnGenerateNewAddress)!!
val Activity.txtWarning: TextView get() = findViewById(R.id.txtWarning)!!
val Activity.memo_text: TextView get() = findViewById(R.id.memo_text)!!
/**
 * Same id and type as the coin-details icon getter; only the import differs.
 */
val Activity.icon: ImageView get() = findViewById(R.id.icon)!!
val Activity.pnlContent: View get() = findViewById(R.id.pnlContent)!!
val Activity.btnBack: View get() = findViewById(R.id.btnBack)!!
val Activity.btnAddress: View get() = findViewById(R.id.btnAddress)!!
val Activity.btnMemo: View get() = findViewById(R.id.btnMemo)!!
val Activity.txtAddress: TextView get() = findViewById(R.id.txtAddress)!!
