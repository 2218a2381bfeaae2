/*
 * Withdraws fiat from the balance handed in by the intent, through a chosen payment provider. On
 * setup it asks for the providers' fees and picks the first provider. The user may pick another
 * one from a dialog, and each choice shows that provider's fee. The withdraw button checks the
 * card and the amount against the balance and the provider's limits, then sends the amount, the
 * card and the provider code. The button stays disabled until an answer or an error comes back.
 */
package com.galtedex.ui.wallet.withdraw.fiat

import android.view.View
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast
import app.core.dialog.SelectionDialog
import app.core.util.MerchantUtils
import com.galtedex.android.R
import com.galtedex.api.dto.DtoDepositFee
import com.galtedex.api.rest.RequestWithdrawFiat
import com.galtedex.api.rest.RequestWithdrawalMerchantCurrency
import com.galtedex.models.base.BaseResponse
import core.app.ui.base.BaseActivity
import java.math.BigDecimal
import java.math.RoundingMode

/**
 * A withdrawal of fiat money (extras "currency", its precision "money_prec" and the main balance
 * "balance", as the balance screen sends them) to a card or account through one of the payment
 * providers that pay it out, with the provider's fee and limits.
 */
class WithdrawalFiatActivity : BaseActivity() {
    private var currency = ""
    /**
     * Decimal places of the shown amounts, 2 when the intent carries none.
     */
    private var precision = 2
    private var balance = 0.0
    /**
     * Maps provider code to its fee and limits; filled by feesRequest, and it is also the list the
     * picker offers.
     */
    private var fees: Map<String, DtoDepositFee> = emptyMap()
    /** The provider code chosen ("UAH_VISAMASTER"), sent as the withdrawal's ticker. */
    private var merchant: String? = null
    private val address get() = findViewById<EditText>(R.id.withdraw_address)
    private val amount get() = findViewById<EditText>(R.id.withdraw_amount)

    override fun getLayoutId(): Int = R.layout.activity_withdrawal_fiat

    override fun initViews() {
        // Upper-cased, so "usd" is shown and requested as USD.
        currency = (intent.getStringExtra("currency") ?: "").uppercase()
        precision = intent.getIntExtra("money_prec", 2)
        balance = intent.getDoubleExtra("balance", 0.0)
        findViewById<TextView>(R.id.withdraw_title).text = getString(R.string.withdraw_title_mask, currency)
        findViewById<TextView>(R.id.withdraw_balance).text = "${format(balance.toBigDecimal())} $currency"
        findViewById<View>(R.id.withdraw_back).setOnClickListener { finish() }
        findViewById<View>(R.id.withdraw_all).setOnClickListener { amount.setText(format(balance.toBigDecimal())) }
        findViewById<View>(R.id.withdraw_merchant).setOnClickListener { pickMerchant() }
        findViewById<View>(R.id.withdraw_button).setOnClickListener { withdraw() }
        feesRequest.execute(currency)
    }

    /**
     * Truncates to the precision: 123.456 at 2 shows "123.45", and 10.00 shows "10".
     */
    private fun format(value: BigDecimal): String = value.setScale(precision, RoundingMode.DOWN).stripTrailingZeros().toPlainString()

    private fun pickMerchant() {
        val codes = fees.keys.toList()
        // The titles follow the order of the codes, so the chosen index maps back to the same
        // code.
        val titles = codes.map { MerchantUtils.getMerchantTitle(it, this) to true }
        val dialog = SelectionDialog(merchant?.let { MerchantUtils.getMerchantTitle(it, this) }, titles) { showMerchant(codes[it]) }
        dialog.show(supportFragmentManager, dialog.tag)
    }

    private fun showMerchant(code: String) {
        merchant = code
        findViewById<TextView>(R.id.withdraw_merchant).text = MerchantUtils.getMerchantTitle(code, this)
        // Every code comes from the keys of fees, so getValue finds it.
        val fee = fees.getValue(code)
        findViewById<TextView>(R.id.withdraw_fee).text = getString(R.string.fee_deposit_fiat_fixed, fee.fixed ?: fee.flex.minFee ?: "0", currency)
    }

    /** Checks the card and the amount against the balance and the provider's limits, then asks for the withdrawal. */
    private fun withdraw() {
        // Spaces are removed: "1234 5678" becomes "12345678".
        val card = address.text.toString().replace(" ", "")
        // A decimal comma is accepted, and this string, not a formatted value, is what gets sent.
        val raw = amount.text.toString().trim().replace(',', '.')
        val value = raw.toDoubleOrNull()
        val fee = merchant?.let { fees[it] }
        address.error = if (card.isEmpty()) getString(R.string.enter_card) else null
        // The first failing check wins: missing or non-positive, above the balance, then below or
        // above the provider's limits. Limits apply only once a provider is chosen, so 50 against
        // a minimum of 100 shows the minimum message.
        amount.error = when {
            value == null || value <= 0.0 -> getString(R.string.enter_amount)
            value > balance -> getString(R.string.amount_exceeds_balance)
            fee != null && value < fee.minAmountDouble -> getString(R.string.min_withdraw_mask, fee.minAmount, currency)
            fee != null && value > fee.maxAmountDouble -> getString(R.string.max_withdraw_mask, fee.maxAmount, currency)
            else -> null
        }
        // Without a chosen provider nothing is sent; the fee answer normally picks one as soon as
        // it arrives.
        val code = merchant ?: return
        // Both fields get their errors before this check, so each shows its own message.
        if (address.error != null || amount.error != null) return
        findViewById<View>(R.id.withdraw_button).isEnabled = false
        withdrawRequest.execute(raw, card, code)
    }

    private val feesRequest = object : RequestWithdrawalMerchantCurrency() {
        override fun handleResult(response: BaseResponse<Map<String, DtoDepositFee>>?): Boolean {
            // No response returns false; a response without a body returns true and changes
            // nothing.
            val answer = response?.response ?: return response != null
            fees = answer
            // The first key is chosen at once, so a provider is set as soon as any fee arrives.
            answer.keys.firstOrNull()?.let { showMerchant(it) }
            return true
        }
    }

    private val withdrawRequest = object : RequestWithdrawFiat() {
        override fun handleError(error: String): Boolean {
            // Any error re-enables the button and shows the message.
            findViewById<View>(R.id.withdraw_button).isEnabled = true
            Toast.makeText(this@WithdrawalFiatActivity, error, Toast.LENGTH_SHORT).show()
            return true
        }

        override fun handleResult(response: BaseResponse<Any>?): Boolean {
            // Any answer re-enables the button, and a success confirms and closes.
            findViewById<View>(R.id.withdraw_button).isEnabled = true
            if (response?.isSuccess == true) {
                Toast.makeText(this@WithdrawalFiatActivity, R.string.withdrawal_requested, Toast.LENGTH_SHORT).show()
                finish()
            }
            return response != null
        }
    }
}
