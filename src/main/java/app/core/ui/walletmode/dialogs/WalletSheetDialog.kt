package app.core.ui.walletmode.dialogs

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.galtedex.android.R
import com.galtedex.models.wallet.MainWalletModel
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/**
 * A bottom sheet listing [wallets] to pick one to send or (with [receive]) to receive. A pick
 * goes to [onSelected]; leaving without one goes to [onSecondarySelected], else to [onSelected]
 * with null.
 */
class WalletSheetDialog(private val wallets: List<MainWalletModel> = emptyList(), private val receive: Boolean = false) : BottomSheetDialogFragment() {
    var onSelected: ((MainWalletModel?) -> Unit)? = null
    var onSecondarySelected: ((MainWalletModel?) -> Unit)? = null
    private var picked = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // made again by the system without its wallets and callbacks: nothing to pick from
        if (savedInstanceState != null) dismissAllowingStateLoss()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.dialog_wallet_sheet, container, false)
        view.findViewById<TextView>(R.id.sheet_title)!!.setText(if (receive) R.string.wallet_mode_receive else R.string.wallet_mode_send)
        val list = view.findViewById<LinearLayout>(R.id.sheet_wallets)!!
        for (wallet in wallets) {
            val row = inflater.inflate(R.layout.item_wallet_sheet, list, false) as TextView
            row.text = "${wallet.ticker}  ${wallet.mainBalance}"
            row.setOnClickListener {
                picked = true
                onSelected?.invoke(wallet)
                dismiss()
            }
            list.addView(row)
        }
        return view
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        if (!picked) (onSecondarySelected ?: onSelected)?.invoke(null)
    }
}
