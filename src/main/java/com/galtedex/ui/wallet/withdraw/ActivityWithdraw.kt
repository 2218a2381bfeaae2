/*
 * Withdraws a currency from the main balance using the shared SendPresenter, with this activity as
 * its view. initViews sets up the currency and the buttons. onResume attaches the presenter to the
 * EventBus and to this view and starts loading, and onPause undoes both. Loading delivers the
 * networks, then the wallet and the fee. The withdraw button checks the input through the
 * presenter and sends the request, and a made request opens the confirmation dialog with a
 * summary.
 */
package com.galtedex.ui.wallet.withdraw

import android.view.View
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast
import com.galtedex.android.R
import com.galtedex.api.dto.DtoDepositFee
import com.galtedex.api.dto.EWalletType
import com.galtedex.models.wallet.ConfirmWithdrawalUIModel
import com.galtedex.models.wallet.MainWalletModel
import com.galtedex.models.wallet.NetworkModel
import core.app.ui.base.BaseActivity
import org.greenrobot.eventbus.EventBus
import shared.app.format.NumberFormatUtils
import shared.app.ui.dialog.bottom.withdrawal.ConfirmWithdrawalDialog
import shared.app.ui.walletmode.send.SendPresenter

/**
 * The older version's withdrawal of a currency (extra "currency") from the main balance: its
 * balance and fee, the address (and memo where the currency needs one) and the amount, checked
 * and sent by [SendPresenter] as the wallet mode's send screen does; the server's request is then
 * confirmed by the code it mails.
 */
class ActivityWithdraw : BaseActivity(), SendPresenter.View {
    private val presenter = SendPresenter()
    /**
     * The input fields are looked up on each use rather than held.
     */
    private val address get() = findViewById<EditText>(R.id.withdraw_address)
    private val memo get() = findViewById<EditText>(R.id.withdraw_memo)
    private val amount get() = findViewById<EditText>(R.id.withdraw_amount)
    /**
     * Filled by showFee for the confirmation dialog's fee line.
     */
    private var feeText = ""

    override fun getLayoutId(): Int = R.layout.activity_withdraw

    override fun initViews() {
        val ticker = intent.getStringExtra("currency") ?: ""
        try {
            // initCurrency throws when the currency has no main wallet, and the screen then closes
            // before any button is wired.
            presenter.initCurrency(ticker)
        } catch (e: Exception) {
            // no main wallet of this currency
            finish()
            return
        }
        findViewById<TextView>(R.id.withdraw_title).text = getString(R.string.withdraw_title_mask, ticker)
        findViewById<View>(R.id.withdraw_back).setOnClickListener { finish() }
        // Fills in the whole main balance as the presenter's model holds it.
        findViewById<View>(R.id.withdraw_all).setOnClickListener { amount.setText(presenter.model.mainBalance) }
        findViewById<View>(R.id.withdraw_button).setOnClickListener { withdraw() }
    }

    override fun onResume() {
        super.onResume()
        // Paired with the unregister in onPause, since EventBus rejects a subscriber registered
        // twice. The view is set before loadData so that loaded results have a screen to go to.
        EventBus.getDefault().register(presenter)
        presenter.view = this
        presenter.loadData()
    }

    override fun onPause() {
        super.onPause()
        // Unregistering and clearing the view leave the presenter no paused screen to call into.
        EventBus.getDefault().unregister(presenter)
        presenter.view = null
    }

    private fun withdraw() {
        val address = address.text.toString().trim()
        val memo = memo.text.toString().trim()
        // A decimal comma is accepted: "1,5" is sent as "1.5".
        val amount = amount.text.toString().trim().replace(',', '.')
        // On failure the presenter reports each field through the show...Error callbacks and
        // returns false.
        if (!presenter.validate(address, memo, amount)) return
        // The button stays disabled until the presenter calls setLoading(false).
        setLoading(true)
        // An empty memo and a blank network name are both sent as null.
        presenter.withdrawRequest.execute(address, amount, presenter.currency, memo.ifEmpty { null },
            presenter.networkName.ifBlank { null }, force = false)
    }

    override fun showWallet(name: String, model: MainWalletModel) {
        findViewById<TextView>(R.id.withdraw_balance).text = "${NumberFormatUtils.formatNumber(model.mainBalance)} $name"
        // The memo field appears when the wallet types include Memo or Dest, or when
        // withdrawMemoRequired is true; null counts as not required.
        val memoNeeded = model.types.contains(EWalletType.Memo) || model.types.contains(EWalletType.Dest) || model.withdrawMemoRequired == true
        memo.visibility = if (memoNeeded) View.VISIBLE else View.GONE
    }

    override fun showFee(model: DtoDepositFee, currency: String) {
        // Uses the fixed fee first, then the flexible minimum, else "0".
        val value = NumberFormatUtils.formatNumber(model.fixed ?: model.flex.minFee ?: "0")
        feeText = "$value $currency"
        findViewById<TextView>(R.id.withdraw_fee).text = getString(R.string.fee_deposit_fiat_fixed, value, currency)
    }

    /** A currency sent over several networks goes over the first one that is open. */
    override fun onNetworksLoaded(list: List<NetworkModel>) {
        // When no network is enabled, the first one is used anyway; the wallet then loads for that
        // network.
        presenter.networkName = (list.firstOrNull { it.isEnabled } ?: list.first()).name
        presenter.loadWallet(true)
    }

    override fun showAddressError(title: Int?, desc: String?, vararg params: Any?) {
        // A null title clears the error; otherwise the resource is formatted with the given
        // params.
        address.error = title?.let { getString(it, *params) }
    }

    override fun showMemoError(title: Int?, vararg params: Any?) {
        memo.error = title?.let { getString(it, *params) }
    }

    override fun showAmountError(title: Int?, vararg params: Any?) {
        amount.error = title?.let { getString(it, *params) }
    }

    override fun showError(error: String) {
        Toast.makeText(this, error, Toast.LENGTH_SHORT).show()
    }

    override fun setLoading(loading: Boolean) {
        // Loading only disables the button; the inputs stay editable.
        findViewById<View>(R.id.withdraw_button).isEnabled = !loading
    }

    /** The request is made: the user confirms it with the code the server mailed. */
    override fun showConfirmDialog(shouldConfirmByCode: Boolean, type: String, transactionId: String) {
        val currency = presenter.currency
        // The balance left is shown in the dialog: 10.5 minus 2.25 gives "8.25", and 8.0 shows as
        // "8" because trailing zeros are stripped. An unreadable amount counts as 0.
        val left = (presenter.model.mainBalanceDouble ?: 0.0) - (amount.text.toString().replace(',', '.').toDoubleOrNull() ?: 0.0)
        // The amount is shown as typed, the address and memo trimmed, and an empty memo as null.
        val data = ConfirmWithdrawalUIModel("${amount.text} $currency", address.text.toString().trim(), feeText,
            "${left.toBigDecimal().stripTrailingZeros().toPlainString()} $currency", shouldConfirmByCode,
            transactionId, type, memo.text.toString().trim().ifEmpty { null }, presenter.model.getImage(), currency)
        ConfirmWithdrawalDialog.newInstance(data, R.layout.bottom_send_confirm_view).show(supportFragmentManager, "CONFIRM_DIALOG_TAG")
    }
}
