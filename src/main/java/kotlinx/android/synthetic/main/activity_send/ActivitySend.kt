// The view accessors that the old Kotlin Android Extensions plugin generated from activity_send.xml.
package kotlinx.android.synthetic.main.activity_send

import android.app.Activity
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import com.galtedex.android.R
import com.galtedex.uikit.BaseInputField
import com.google.android.material.tabs.TabLayout

/**
 * Getters on any Activity for the send screen: its address and memo inputs, scan and paste
 * buttons, error markers, tabs, limits and totals. Each read walks the view tree again, and a
 * missing id throws NullPointerException, so code touching one view many times can keep a single
 * read in a local. btnBack is also declared on Activity in the activity_transaction_details
 * package, so a file importing both packages gets an ambiguous reference and must import one under
 * an alias.
 */
val Activity.btnBack: View get() = findViewById(R.id.btnBack)!!
val Activity.btnScanQrAddress: View get() = findViewById(R.id.btnScanQrAddress)!!
val Activity.btnScanQrMemo: View get() = findViewById(R.id.btnScanQrMemo)!!
val Activity.amount_input: BaseInputField get() = findViewById(R.id.amount_input)!!
/**
 * A plain EditText, so its text and listeners are the platform widget's, unlike amount_input.
 */
val Activity.etxtAddress: EditText get() = findViewById(R.id.etxtAddress)!!
val Activity.etxtMemo: EditText get() = findViewById(R.id.etxtMemo)!!
val Activity.paste_address: View get() = findViewById(R.id.paste_address)!!
val Activity.paste_memo: View get() = findViewById(R.id.paste_memo)!!
val Activity.btn_withdrawal_request: View get() = findViewById(R.id.btn_withdrawal_request)!!
val Activity.pnlInputAddress: View get() = findViewById(R.id.pnlInputAddress)!!
val Activity.pnlInputMemo: View get() = findViewById(R.id.pnlInputMemo)!!
val Activity.errorAddress: View get() = findViewById(R.id.errorAddress)!!
val Activity.errorMemo: View get() = findViewById(R.id.errorMemo)!!
val Activity.pnlContent: View get() = findViewById(R.id.pnlContent)!!
val Activity.pnlMemo: View get() = findViewById(R.id.pnlMemo)!!
val Activity.memo_text: TextView get() = findViewById(R.id.memo_text)!!
val Activity.txtFeeAbout: TextView get() = findViewById(R.id.txtFeeAbout)!!
val Activity.txtHeader: TextView get() = findViewById(R.id.txtHeader)!!
val Activity.txtAvailableAmount: TextView get() = findViewById(R.id.txtAvailableAmount)!!
val Activity.tab_container: View get() = findViewById(R.id.tab_container)!!
/**
 * tab_layout is also declared on Activity in the fragment_info_about_couple package, so the same
 * import clash applies.
 */
val Activity.tab_layout: TabLayout get() = findViewById(R.id.tab_layout)!!
/**
 * icon is also declared on Activity in the activity_transaction_data package, so importing both
 * packages needs an alias here too.
 */
val Activity.icon: ImageView get() = findViewById(R.id.icon)!!
val Activity.group: View get() = findViewById(R.id.group)!!
val Activity.group_error: View get() = findViewById(R.id.group_error)!!
val Activity.daily_btc: TextView get() = findViewById(R.id.daily_btc)!!
val Activity.remaining_btc: TextView get() = findViewById(R.id.remaining_btc)!!
val Activity.daily_currency: TextView get() = findViewById(R.id.daily_currency)!!
val Activity.remaining_currency: TextView get() = findViewById(R.id.remaining_currency)!!
val Activity.total_in_usd: TextView get() = findViewById(R.id.total_in_usd)!!
val Activity.total_input: TextView get() = findViewById(R.id.total_input)!!
