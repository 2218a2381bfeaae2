/*
 * Android withdrawal screen: it collects amount, address and memo input, forwards them to
 * SendPresenter, and renders whatever the presenter reports back through SendPresenter.View. Text
 * edits reach the presenter only through per-field Debouncer instances. Their DelayedAction
 * runnables read the field's current text when they fire. Clicks and focus changes go through
 * small nested handler classes that dispatch on an enum ordinal. The presenter's view reference
 * and its EventBus registration exist only between onResume and onPause. Values derived from
 * callbacks (currency, fee text, remaining balance, wallet image) are cached in fields and read
 * later when the confirmation dialog is built.
 */
package com.galtedex.ui.walletmode.send

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.ClipData
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.Window
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.AppCompatTextView
import com.bumptech.glide.request.RequestOptions
import com.galtedex.App
import com.galtedex.android.R
import com.galtedex.api.dto.DtoDepositFee
import com.galtedex.api.dto.EWalletType
import com.galtedex.api.providers.asset.ProviderAsset
import com.galtedex.api.providers.market.ProviderMarket
import com.galtedex.models.kyc.LimitInfo
import com.galtedex.models.market.CurrencyModel
import com.galtedex.models.wallet.ConfirmWithdrawalUIModel
import com.galtedex.models.wallet.MainWalletModel
import com.galtedex.models.wallet.NetworkModel
import com.galtedex.ui.qr.ActivityScanQr
import kotlinx.android.synthetic.main.activity_send.*
import org.greenrobot.eventbus.EventBus
import shared.app.common.AddressFormatter
import shared.app.common.KycLevel
import shared.app.common.glide.GlideApp
import shared.app.common.widget.ClipboardDismiss
import shared.app.common.widget.SnackbarBuilder
import shared.app.common.widget.dialog.TransferDialog
import shared.app.common.widget.dialog.TransferView
import shared.app.common.widget.popup.AddressPopup
import shared.app.extensions.android.view.utils.AppUtils
import shared.app.format.NumberFormatUtils
import shared.app.ui.base.BaseActivity
import shared.app.ui.dialog.bottom.withdrawal.ConfirmWithdrawalDialog
import shared.app.ui.walletmode.send.AddressPopupCallback
import shared.app.ui.walletmode.send.ColumnLinePainter
import shared.app.ui.walletmode.send.LimitUpdate
import shared.app.ui.walletmode.send.PaletteFillAdapter
import shared.app.ui.walletmode.send.PaletteOhlcAdapter
import shared.app.ui.walletmode.send.SendPresenter
import shared.kit.layout.ColorUtils
import shared.tools.delay.debounce.Debouncer
import java.util.Timer
import java.util.regex.Pattern

@SuppressLint("SetTextI18n")
class SendActivity : BaseActivity(), SendPresenter.View {

    private var timer: Timer? = null
    /**
     * Wallet balance as a double, 0.0 when the model has none; availableBalance is computed by
     * subtracting the typed amount from it.
     */
    private var mainBalance = 0.0
    private val resultHolder = ResultHolder()
    /**
     * One debouncer per input, each wrapping a DelayedAction whose kind is an ordinal of
     * DelayedAction.Type; run() dispatches purely on that integer, so each debouncer must pass a
     * different Type.
     */
    private val amountDelay = Debouncer(1000, DelayedAction(DelayedAction.Type.AMOUNT.ordinal, this))
    private val addressDelay = Debouncer(1000, DelayedAction(DelayedAction.Type.ADDRESS.ordinal, this))
    private val memoDelay = Debouncer(1000, DelayedAction(DelayedAction.Type.MEMO.ordinal, this))
    private val domainDelay = Debouncer(1000, DelayedAction(DelayedAction.Type.DOMAIN.ordinal, this))
    /**
     * Ticker set by showWallet; used as the suffix in shown amounts and as the tag for domain
     * resolution.
     */
    private var currency = ""
    /**
     * Empty until the first onNetworksLoaded; once filled, later network lists are ignored and the
     * tabs are not rebuilt.
     */
    private var networks = listOf<NetworkModel>()
    /**
     * Domain suffixes from onDomainsLoaded; the address watcher compares the typed text against
     * them to decide whether to resolve a name.
     */
    private val availableDomains = ArrayList<String>()
    /**
     * Fee display text with the fee_dots label stripped, handed to the confirmation model.
     */
    private var feeText = ""
    /**
     * Formatted mainBalance minus the typed amount, e.g. balance 10.0 and input 2.5 give 7.5;
     * recalculated in showWallet and onAmountChanged.
     */
    private var availableBalance = ""
    private var withdrawalId: String? = null
    /**
     * Only the most recent popup is kept so showAddressPopup can dismiss it before opening
     * another.
     */
    private var addressPopup: AddressPopup? = null
    /**
     * Icon URL chosen in showWallet and forwarded to the confirmation model.
     */
    private var walletImage: String? = null
    private lateinit var presenter: SendPresenter
    /**
     * limitLoaded and kycNotVerified must both be true before ColumnLinePainter runs; the pair is
     * tested both in onCreate and in onLimitLoaded.
     */
    private var limitLoaded = false
    private var canConvertToBtc: Boolean = false
    private var kycNotVerified = false
    private var timeToRenew: Long = 0

    companion object {
        /**
         * Gives the nested handler classes access to the private lateinit presenter; calling it
         * before onCreate assigns presenter throws UninitializedPropertyAccessException.
         */
        private fun presenterOf(activity: SendActivity) = activity.presenter
        /**
         * Returns the text of the primary clip's first item; shared by both paste buttons.
         */
        private fun readClipboard(activity: SendActivity): String {
            val clipboard = AppUtils.clipboardManager(activity)
            val item: ClipData.Item? = clipboard.primaryClip?.getItemAt(0)
            return item?.text.toString()
        }
    }

    private inner class ResultHolder

    /**
     * Creates the presenter before wiring listeners, because several listeners call it directly.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        AppUtils.setupScreen(this)
        super.onCreate(savedInstanceState)
        presenter = SendPresenter()
        btnBack.setOnClickListener(ClickHandler(ClickHandler.Type.BACK.ordinal, this))
        try {
            // A missing extra is passed as an empty string; if initCurrency throws, the activity
            // finishes, but the setup below still runs because the catch does not return.
            presenter.initCurrency(intent.getStringExtra("currency") ?: "")
        } catch (e: Exception) {
            e.printStackTrace()
            finish()
            overridePendingTransition(-1, -1)
        }
        btnScanQrAddress.setOnClickListener(ClickHandler(ClickHandler.Type.SCAN_ADDRESS.ordinal, this))
        btnScanQrMemo.setOnClickListener(ClickHandler(ClickHandler.Type.SCAN_MEMO.ordinal, this))
        // The right-hand action asks the presenter to set the amount to the wallet's full main
        // balance string.
        amount_input.setRightAction {
            val model: MainWalletModel = presenter.model
            presenter.updateAmount(model.mainBalance)
        }
        // Each edit restarts the amount debouncer, so the presenter only sees the text present
        // when it fires.
        amount_input.addTextChangedAction {
            amountDelay.debounce()
        }
        etxtAddress.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }

            // Every keystroke schedules an address check. Each known domain is then tested in list
            // order: a domain contained in the text schedules a debounced resolution, and one not
            // contained clears presenter.resolvedAddress. With no domains loaded, only the address
            // check runs.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                addressDelay.debounce()
                availableDomains.forEach { domain ->
                    if (etxtAddress.text.toString().contains(domain.trim())) {
                        domainDelay.debounce()
                    } else {
                        presenter.resolvedAddress = null
                    }
                }

            }

            override fun afterTextChanged(p0: Editable?) {
            }
        })
        etxtMemo.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                memoDelay.debounce()
            }

            override fun afterTextChanged(p0: Editable?) {
            }
        })
        paste_address.setOnClickListener(ClickHandler(ClickHandler.Type.PASTE_ADDRESS.ordinal, this))
        paste_memo.setOnClickListener(ClickHandler(ClickHandler.Type.PASTE_MEMO.ordinal, this))
        // Focus handlers swap the field and paste-button backgrounds, replacing any error
        // background currently shown.
        etxtAddress.onFocusChangeListener = FocusHandler(FocusHandler.Type.ADDRESS.ordinal, this)
        etxtMemo.onFocusChangeListener = FocusHandler(FocusHandler.Type.MEMO.ordinal, this)
        btn_withdrawal_request.setOnClickListener(ClickHandler(ClickHandler.Type.PREVIEW.ordinal, this))
        // The user's KYC status is matched case-insensitively against each KycLevel's status
        // strings and its enum name. The first matching level wins, and an unmatched status falls
        // back to NOT_VERIFIED.
        val kycStatus = App.user().kycStatus
        val kycLevel = KycLevel.values().firstOrNull {
            kycStatus.equals(it.kyc, true) ||
                    kycStatus.equals(it.partially, true) ||
                    kycStatus.equals(it.verificationRequired, true) ||
                    kycStatus.equals(it.verified, true) ||
                    kycStatus.equals(it.noninitiated, true) ||
                    kycStatus.equals(it.name, true)
        } ?: KycLevel.NOT_VERIFIED

        // Any level other than VERIFIED, including the fallback, marks the user as not verified.
        if (!KycLevel.VERIFIED.equals(kycLevel)) {
            kycNotVerified = true
        }
        // onLimitLoaded repeats this test, so the painter runs from whichever of the two sees both
        // flags set.
        if (kycNotVerified && limitLoaded) {
            runOnUiThread(ColumnLinePainter(this))
        }
    }

    /**
     * Reattaches the presenter on every resume: it is registered on EventBus and given this view,
     * the cached wallet is rendered, then data and balance loads start.
     */
    override fun onResume() {
        super.onResume()
        val p = presenter
        // EventBus rejects a second registration of the same subscriber, so this must stay paired
        // with the unregister in onPause.
        EventBus.getDefault().register(p)
        p.view = this
        // Renders the presenter's current currency and model before any fresh data arrives.
        showWallet(p.currency, p.model)
        p.loadData()
        presenter.balanceLoader.execute()
    }

    override fun onPause() {
        super.onPause()
        val p = presenter
        EventBus.getDefault().unregister(p)
        // After this the presenter's view is null, so view?. calls such as those in the handlers
        // below do nothing until the next onResume.
        p.view = null
    }

    override fun layoutId(): Int = R.layout.activity_send

    /**
     * A null title means the memo is valid: the error line is hidden and the backgrounds return to
     * the focused or unfocused look used by FocusHandler. A non-null title shows the error
     * drawables and the message formatted with params.
     */
    override fun showMemoError(title: Int?, vararg params: Any?) {
        if (title == null) {
            pnlInputMemo.setBackgroundResource(R.drawable.background_input_field_normal)
            errorMemo.visibility = View.GONE
            if (pnlInputMemo.hasFocus()) {
                pnlInputMemo.background = resources.getDrawable(R.drawable.bg_wallet_selected, null)
                paste_memo.background = resources.getDrawable(R.drawable.bg_wallet_selected_right, null)
            } else {
                pnlInputMemo.background = resources.getDrawable(R.drawable.background_input_field_normal, null)
                paste_memo.background = resources.getDrawable(R.drawable.bg_paste_round_right, null)
            }
        } else {
            pnlInputMemo.setBackgroundResource(R.drawable.background_input_field_error)
            paste_memo.setBackgroundResource(R.drawable.bg_paste_round_error)
            errorMemo.visibility = View.VISIBLE
            errorMemo.findViewById<AppCompatTextView>(R.id.txt)!!.text = AppUtils.formatString(title, this, *params)
        }
    }

    override fun showAmountError(title: Int?, vararg params: Any?) {
        // A null title clears the amount error.
        amount_input.setError(if (title != null) AppUtils.formatString(title, this, *params) else null)
    }

    /**
     * Replaces the domain list rather than appending to it.
     */
    override fun onDomainsLoaded(availableDomains: List<String>) {
        this.availableDomains.clear()
        this.availableDomains.addAll(availableDomains)
    }

    override fun showError(error: String) {
        Toast.makeText(this, error, Toast.LENGTH_SHORT).show()
    }

    /**
     * Shows the code-confirmation notice; its confirm button snapshots the current inputs into a
     * ConfirmWithdrawalUIModel and opens the bottom confirmation dialog.
     */
    override fun showConfirmDialog(shouldConfirmByCode: Boolean, type: String, transactionId: String) {
        val email: String = App.user().email()
        val matcher = Pattern.compile("(?<=.{1}).(?=.*@)").matcher(email)
        val asteriskedEmail = matcher.replaceAll("*")
        TransferDialog.show(this,
                getString(R.string.confirm_by_code),
                String.format(getString(R.string.we_have_sent_the_letter_with_the_confirmation_code_to_vbf_gmail_com_please_check_your_email), asteriskedEmail),
                getString(R.string.okay),
                object : TransferView {
                    override fun onConfirm() {
                        val memo = etxtMemo.text.toString().trim()
                        val amountWithCurrency = "${amount_input.text} $currency"
                        val address = etxtAddress.text.toString()
                        val fee = feeText
                        // sendingAmount carries the balance left after this amount, taken from
                        // availableBalance, not the amount itself.
                        val sendingAmount = availableBalance + " " + currency
                        // A blank memo is sent as a null destination tag rather than an empty
                        // string.
                        val destinationTag = memo.ifEmpty { null }
                        val data = ConfirmWithdrawalUIModel(amountWithCurrency, address, fee, sendingAmount, shouldConfirmByCode, transactionId, type, destinationTag, walletImage, currency)
                        // onGeetestResult finds the dialog by this tag, so the two strings must
                        // stay identical.
                        ConfirmWithdrawalDialog.newInstance(data, R.layout.bottom_send_confirm_view).show(supportFragmentManager, "CONFIRM_DIALOG_TAG")
                    }

                    override fun onCancel() {
                    }

                })
    }

    /**
     * Routes the captcha result to the open confirmation dialog; if no dialog with that tag
     * exists, the result is dropped.
     */
    override fun onGeetestResult(success: Boolean, geetestChallenge: String, geetestValidate: String, geetestSeccode: String) {
        val fragment = supportFragmentManager.findFragmentByTag("CONFIRM_DIALOG_TAG")
        if (fragment != null && fragment is ConfirmWithdrawalDialog) {
            if (success) {
                fragment.onGeetestSuccess(geetestChallenge, geetestValidate, geetestSeccode)
            } else {
                fragment.onGeetestFailed()
            }
        }
    }

    /**
     * On reconnect the wallet is reloaded with false, unlike the true used after networks load,
     * and the balance is fetched again.
     */
    override fun onNetworkConnectionChanged(networkConnected: Boolean) {
        if (networkConnected) {
            showSnackbar(R.layout.custom_snackbar_green)
            presenter.loadWallet(false)
            presenter.balanceLoader.execute()
        } else {
            showSnackbar(R.layout.custom_snackbar_red)
        }
    }

    fun showSnackbar(layoutId: Int) {
        SnackbarBuilder(this).apply {
            layout = layoutId
            position = 2
            show(pnlContent)
        }.snackbar.show()
    }

    override fun onDestroy() {
        timer?.cancel()
        super.onDestroy()
    }

    /**
     * Handles QR scan results and the withdrawal-confirmation result; request codes 1000 and 1001
     * match the scans started by ClickHandler.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (resultCode) {
            RESULT_OK -> {
                if (data != null) {
                    val text = data.getStringExtra(Intent.EXTRA_TEXT)
                    // A missing or empty scan result leaves the fields untouched.
                    if (text == null || text.isEmpty()) {
                        return
                    }
                    when (requestCode) {
                        1000 -> {
                            etxtMemo.requestFocus()
                            // Focus moves to the memo field first. The scanned text is normalised
                            // with AddressFormatter for the wallet's ticker, and setText fires the
                            // address watcher, so the check and domain logic run as if the text
                            // had been typed.
                            etxtAddress.setText(AddressFormatter.format(presenterOf(this).model.ticker, text))
                            etxtAddress.setSelection(0, etxtAddress.length())
                        }
                        1001 -> {
                            etxtMemo.requestFocus()
                            etxtMemo.setText(text)
                            etxtMemo.setSelection(0, etxtMemo.length())
                        }
                    }
                }
            }

            // Result code 3 shows a notice that cannot be cancelled by back or an outside touch,
            // telling the user to confirm by email; the OK button closes it.
            3 -> {
                val message = AppUtils.formatString(R.string.check_your_email_and_confirm_withdrawal, this)
                val transferSucceedDialog = Dialog(this)
                transferSucceedDialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
                transferSucceedDialog.setCancelable(false)
                transferSucceedDialog.setCanceledOnTouchOutside(false)
                if (transferSucceedDialog.window != null) {
                    // A transparent window background lets the inflated layout define the visible
                    // shape.
                    transferSucceedDialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                }

                val dialogView = ColorUtils.inflate(this, R.layout.transfer_success_dialog)

                dialogView.findViewById<TextView>(R.id.tv_transfer_success)!!.text = message

                transferSucceedDialog.setContentView(dialogView)

                val okButton = transferSucceedDialog.findViewById<View>(R.id.tv_ok_transfer_success) as TextView

                okButton.setOnClickListener(ClipboardDismiss(transferSucceedDialog, null))
                transferSucceedDialog.show()
            }
        }
    }

    /**
     * The error state clears only when both title and desc are null. Otherwise desc, if present,
     * is shown verbatim, and the title is formatted only as a fallback.
     */
    override fun showAddressError(title: Int?, desc: String?, vararg params: Any?) {
        if (title == null && desc == null) {
            pnlInputAddress.setBackgroundResource(R.drawable.background_input_field_normal)
            errorAddress.visibility = View.GONE
            if (pnlInputAddress.hasFocus()) {
                pnlInputAddress.background = resources.getDrawable(R.drawable.bg_wallet_selected, null)

                paste_address.background = resources.getDrawable(R.drawable.bg_wallet_selected_right, null)
            } else {
                pnlInputAddress.background = resources.getDrawable(R.drawable.background_input_field_normal, null)
                paste_address.background = resources.getDrawable(R.drawable.bg_paste_round_right, null)
            }
        } else {
            pnlInputAddress.setBackgroundResource(R.drawable.background_input_field_error)
            paste_address.setBackgroundResource(R.drawable.bg_paste_error_right)
            errorAddress.visibility = View.VISIBLE
            errorAddress.findViewById<AppCompatTextView>(R.id.txt)!!.text = desc
                    ?: if (title != null) AppUtils.formatString(title, this, *params) else null
        }
    }

    /**
     * Keeps at most one address popup open by dismissing the tracked one first. The new popup is
     * built from the current input and the suggested address. The address check is then
     * rescheduled by calling debounce with 0.
     */
    override fun showAddressPopup(address: String) {
        addressPopup?.popupWindow?.dismiss()
        val input = etxtAddress.text.toString()
        val popup: AddressPopup = AddressPopup(this, input = input, address = address)
        popup.setCallback(AddressPopupCallback(this))
        popup.returnListener = PaletteOhlcAdapter(this)
        addressPopup = popup
        popup.showBelow(pnlInputAddress)
        showAddressSuggestions()
        addressDelay.debounce(0)
    }

    /**
     * Chooses the fee line. A non-empty fixed fee shows label, amount and currency. When fixed is
     * null and the flex block is not empty, a template shows percent, min and max. In every other
     * case, including an empty but non-null fixed value, the line is hidden.
     */
    override fun showFee(model: DtoDepositFee, currency: String) {
        val fixed = model.fixed
        if (!fixed.isNullOrEmpty()) {
            txtFeeAbout.visibility = View.VISIBLE
            txtFeeAbout.text = AppUtils.stringOf(this, R.string.fee_dots) + " " + NumberFormatUtils.formatNumber(fixed) + " " + currency
        } else if (model.fixed == null && !model.flex.isEmpty()) {
            txtFeeAbout.visibility = View.VISIBLE
            val percent = model.flex.percent
            val percentText = percent?.let { NumberFormatUtils.formatNumber(it) } + "%"
            val minFee = model.flex.minFee
            val minFeeText = "${minFee?.let { NumberFormatUtils.formatNumber(it) }} $currency"
            val maxFee = model.flex.maxFee
            val maxFeeText = "${maxFee?.let { NumberFormatUtils.formatNumber(it) }} $currency"
            txtFeeAbout.text = AppUtils.formatRes(this, R.string.flex_about_mask, percentText, minFeeText, maxFeeText)
        } else {
            txtFeeAbout.visibility = View.GONE
        }
        // Strips the fee_dots label from whatever the view shows, so the label followed by 0.5 ETH
        // becomes " 0.5 ETH" with its leading space.
        feeText = txtFeeAbout.text.toString().replace(getString(R.string.fee_dots), "")
    }

    override fun onNetworkSelected(network: NetworkModel) {
    }

    /**
     * Called from onResume and by the presenter. It sets currency, balance and available balance
     * before anything reads them, then toggles the memo field, tabs and icon.
     */
    override fun showWallet(name: String, model: MainWalletModel) {
        currency = name
        mainBalance = model.mainBalanceDouble ?: 0.0
        // Uses the amount currently typed, so the remaining balance stays consistent after the
        // wallet reloads.
        availableBalance = NumberFormatUtils.formatDouble(mainBalance - NumberFormatUtils.parseDouble(amount_input.text.toString()))
        txtHeader.text = name
        txtAvailableAmount.text = NumberFormatUtils.formatNumber(model.mainBalance) + " $name"
        // The memo field appears when the wallet types include a memo or a destination tag.
        pnlMemo.visibility = if (model.types.contains(EWalletType.Memo) || model.types.contains(EWalletType.Dest)) View.VISIBLE else View.GONE
        // Reads visibility before the withdrawMemoRequired override below, so it sees only the
        // Memo/Dest decision. The STARK ticker gets the dest label when withdrawMemoRequired is
        // set.
        if (AppUtils.isViewShown(pnlMemo) && (model.types.contains(EWalletType.Dest) || (model.withdrawMemoRequired != null && name == "STARK"))) memo_text.text = AppUtils.stringOf(this, R.string.dest)
        // A non-null withdrawMemoRequired forces the memo field visible whatever the wallet types.
        if (model.withdrawMemoRequired != null) {
            pnlMemo.visibility = View.VISIBLE
        }
        if (model.isMultiNetwork) {
            tab_container.visibility = View.VISIBLE
        } else {
            tab_container.visibility = View.GONE
        }
        // Every wallet whose ticker matches case-insensitively sets the icon. The theme picks dark
        // or light artwork with getImage() as fallback, and the last match decides walletImage.
        ProviderAsset.storage().getWalletMain().allWallets.forEach {
            if (it.ticker.equals(name, true)) {
                val options = RequestOptions().placeholder(R.drawable.ic_currency_no_image).error(R.drawable.ic_currency_no_image)
                val glide = GlideApp.with(this).setDefaultRequestOptions(options)
                val image = (if (App.getInstance().getSettings().isDarkTheme())
                    it.walletModeDarkImage
                else
                    it.walletModeLightImage) ?: it.getImage()
                walletImage = image
                if (image != null) {
                    AppUtils.loadImage(icon, image, glide)
                }
            }
        }
    }

    /**
     * Builds tabs only while no networks are stored, then selects the first network by name and
     * reloads the wallet with true; later calls only rerun the layout callback.
     */
    override fun onNetworksLoaded(list: List<NetworkModel>) {
        if (networks.isEmpty()) {
            networks = list
            list.forEach {
                tab_layout.newTab().apply {
                    text = it.name
                    tab_layout.addTab(this)
                    // Disabled networks still get a tab, but it does not accept clicks.
                    this.view.isClickable = it.isEnabled
                }
            }
            val p = presenter
            p.networkName = networks[0].name
            p.loadWallet(true)
        }
        AppUtils.onLayout(tab_layout, PaletteFillAdapter(this))
    }

    /**
     * Stores the limit values, then shows either the limit group or the error group depending on
     * canConvertToBtc.
     */
    override fun onLimitLoaded(model: LimitInfo) {
        limitLoaded = true
        canConvertToBtc = model.canConvertToBtc
        timeToRenew = model.timeToRenew
        if (canConvertToBtc) {
            group.visibility = View.VISIBLE
            group_error.visibility = View.GONE
            // Both remaining amounts are formatted to 8 fraction digits here; the daily maxima are
            // formatted inside the lambdas.
            val btcAmount = AppUtils.formatAmount(model.BTC, 8)
            val currencyAmount = AppUtils.formatAmount(model.currentCurrency, 8)
            // Each lazyText gets a typed lambda: kind 0 carries the LimitInfo, kind 1 an already
            // formatted string.
            daily_btc.text = AppUtils.lazyText(LimitBtcText(0, model))
            remaining_btc.text = AppUtils.lazyText(LimitBtcText(1, btcAmount))
            daily_currency.text = AppUtils.lazyText(LimitCurrencyText(0, this, model))
            remaining_currency.text = AppUtils.lazyText(LimitCurrencyText(1, this, currencyAmount))
            runOnUiThread(LimitUpdate(this))
        } else {
            group.visibility = View.GONE
            group_error.visibility = View.VISIBLE
        }
        // Mirrors the test in onCreate, so whichever runs second with both flags set triggers the
        // painter.
        if (kycNotVerified && limitLoaded) {
            runOnUiThread(ColumnLinePainter(this))
        }
    }

    /**
     * Applies an amount from the presenter. It rewrites the input only when the text differs from
     * raw, then updates the USDT estimate, the total and the remaining balance.
     */
    override fun onAmountChanged(raw: String, amount: Double) {
        if (amount_input.text.toString() != raw) {
            // The setText below fires the amount text action again, so the new text goes back
            // through the debouncer; the cursor is placed at the end.
            val formatted = NumberFormatUtils.formatNumber(raw)
            amount_input.apply {
                this.setText(formatted)
                setSelection(formatted.length)
            }
        }
        // Zero or negative amounts reset both totals to placeholder text.
        if (amount > 0) {
            val connectedPairs = ProviderMarket.storage().allPairs
            // Picks a market pair for pricing, preferring USDT over BTC and currency-first over
            // reversed. For ETH the order is ETH_USDT, USDT_ETH, ETH_BTC, BTC_ETH. With no pair,
            // the USDT line keeps its previous text.
            val currencyPair = when {
                connectedPairs.contains("${currency}_USDT") -> "${currency}_USDT"
                connectedPairs.contains("USDT_$currency") -> "USDT_$currency"
                connectedPairs.contains("${currency}_BTC") -> "${currency}_BTC"
                connectedPairs.contains("BTC_$currency") -> "BTC_$currency"

                else -> null
            }
            if (currencyPair != null) {
                val currencyData = ProviderMarket.storage().getCurrency(currencyPair)
                // A pair without market data is priced at 0.0.
                val lastPrice: Double = currencyData?.getLastDouble() ?: 0.0
                val recastToUsdtValue: Double = CurrencyModel.recastToUsdt(currencyPair, lastPrice)
                // The estimate is the recast price times the amount, at most 2 fraction digits: a
                // recast price of 2000 and an amount of 1.5 give 3000.
                val totalInUsd = NumberFormatUtils.formatDouble(recastToUsdtValue.times(amount), maxFractionDigits = 2)
                total_in_usd.text = "≈ $totalInUsd USDT"
            }
            total_input.text = NumberFormatUtils.formatDouble(amount)
        } else {
            total_in_usd.text = "00.00 USDT"
            total_input.text = "00.00"
        }
        // Uses the input text rather than amount, so the remaining balance matches what the user
        // sees.
        availableBalance = NumberFormatUtils.formatDouble(mainBalance - NumberFormatUtils.parseDouble(amount_input.text.toString()))
    }

    override fun onWithdrawClicked() {
        analytics().logEvent("Withdraw")
    }

    override fun setLoading(loading: Boolean) {

    }

    /**
     * Clearing the text fires the amount text action, so the presenter is notified through the
     * debouncer.
     */
    fun clearAmount() {
        amount_input.apply {
            clearFocus()
            setText("")
        }
    }

    /**
     * One listener class serves every button; kind must be an ordinal of the nested Type, as
     * passed from onCreate.
     */
    private class ClickHandler(private val kind: Int, private val activity: SendActivity) : View.OnClickListener {

        override fun onClick(v: View) {
            when (kind) {
                Type.BACK.ordinal -> {
                    activity.finish()
                    activity.overridePendingTransition(-1, -1)
                }
                Type.SCAN_ADDRESS.ordinal -> {
                    // Request codes 1000 and 1001 tell onActivityResult whether the scan fills the
                    // address or the memo.
                    activity.startActivityForResult(ActivityScanQr.createIntent(activity, R.string.scan_address_qr), 1000)
                    activity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out)
                }
                Type.SCAN_MEMO.ordinal -> {
                    activity.startActivityForResult(ActivityScanQr.createIntent(activity, R.string.scan_address_qr), 1001)
                    activity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out)
                }
                Type.PASTE_ADDRESS.ordinal -> {
                    // Pasting replaces the field text, which fires that field's watcher and its
                    // debounced check.
                    activity.etxtAddress.setText(readClipboard(activity))
                }
                Type.PASTE_MEMO.ordinal -> {
                    activity.etxtMemo.setText(readClipboard(activity))
                }
                // Validates the trimmed address, memo and amount, then submits the withdrawal with
                // force false and the stored withdrawalId.
                Type.PREVIEW.ordinal -> {
                    val address = activity.etxtAddress.text.toString().trim()
                    val memo = activity.etxtMemo.text.toString().trim()
                    val amount = activity.amount_input.text.toString().trim()
                    if (presenterOf(activity).validate(address, memo, amount)) {
                        presenterOf(activity).let {
                            val withdrawalId = activity.withdrawalId
                            if (it.validate(address, memo, amount)) {
                                it.view?.setLoading(true)
                                // A memo is sent when the wallet types include Memo or Dest or the
                                // user typed one. Four cases follow: memo and network, network
                                // only, neither, or memo without network. The network argument is
                                // passed only when networkName is not blank.
                                val withMemo = it.model.types.contains(EWalletType.Memo) || it.model.types.contains(EWalletType.Dest) || memo.isNotEmpty()
                                if (withMemo && it.networkName.isNotBlank()) {
                                    it.withdrawRequest.execute(address, amount, it.model.ticker, memo, it.networkName, withdrawalId, false)
                                } else if (!withMemo) {
                                    if (it.networkName.isNotBlank()) {
                                        it.withdrawRequest.execute(address, amount, it.model.ticker, network = it.networkName, withdrawalId = withdrawalId, force = false)
                                    } else {
                                        it.withdrawRequest.execute(address, amount, it.model.ticker, withdrawalId = withdrawalId, force = false)
                                    }
                                } else {
                                    it.withdrawRequest.execute(address, amount, it.model.ticker, memo, withdrawalId = withdrawalId, force = false)
                                }
                            }
                        }
                    }
                }
            }
        }

        enum class Type {
            BACK,
            SCAN_ADDRESS,
            SCAN_MEMO,
            PASTE_ADDRESS,
            PASTE_MEMO,
            PREVIEW,
        }
    }

    /**
     * Shared focus listener; its drawables match the cleared-state branches of showAddressError
     * and showMemoError, so focus styling and validation styling agree.
     */
    private class FocusHandler(private val kind: Int, private val activity: SendActivity) : View.OnFocusChangeListener {

        override fun onFocusChange(v: View, hasFocus: Boolean) {
            when (kind) {
                Type.ADDRESS.ordinal -> {
                    if (hasFocus) {
                        activity.pnlInputAddress.background = activity.resources.getDrawable(R.drawable.bg_wallet_selected, null)
                        activity.paste_address.background = activity.resources.getDrawable(R.drawable.bg_wallet_selected_right, null)
                    } else {
                        activity.pnlInputAddress.background = activity.resources.getDrawable(R.drawable.background_input_field_normal, null)
                        activity.paste_address.background = activity.resources.getDrawable(R.drawable.bg_paste_round_right, null)
                    }
                }
                Type.MEMO.ordinal -> {
                    if (hasFocus) {
                        activity.pnlInputMemo.background = activity.resources.getDrawable(R.drawable.bg_wallet_selected, null)
                        activity.paste_memo.background = activity.resources.getDrawable(R.drawable.bg_wallet_selected_right, null)
                    } else {
                        activity.pnlInputMemo.background = activity.resources.getDrawable(R.drawable.background_input_field_normal, null)
                        activity.paste_memo.background = activity.resources.getDrawable(R.drawable.bg_paste_round_right, null)
                    }
                }
            }
        }

        enum class Type {
            ADDRESS,
            MEMO
        }
    }

    /**
     * Runnable fired by the debouncers; it reads the field text when it runs, so only the final
     * text of a burst of edits is checked.
     */
    private class DelayedAction(private val kind: Int, private val activity: SendActivity) : Runnable {

        override fun run() {
            when (kind) {
                Type.ADDRESS.ordinal -> {
                    presenterOf(activity).let {
                        val address = activity.etxtAddress.text.toString()
                        it.checkAddress(address)
                    }
                }
                Type.MEMO.ordinal -> {
                    presenterOf(activity).let {
                        val memo = activity.etxtMemo.text.toString()
                        it.checkMemo(memo)
                    }
                }
                Type.AMOUNT.ordinal -> {
                    presenterOf(activity).let {
                        val amount = activity.amount_input.text.toString()
                        it.updateAmount(amount)
                    }
                }
                // Resolution sends the whole address text and the current ticker as tag, and shows
                // loading through the presenter's view if one is attached.
                Type.DOMAIN.ordinal -> {
                    presenterOf(activity).let {
                        val domain = activity.etxtAddress.text.toString()
                        val tag = activity.currency
                        it.view?.setLoading(true)
                        it.domainResolver.execute(domain, tag)
                    }
                }
            }
        }

        enum class Type {
            ADDRESS,
            MEMO,
            AMOUNT,
            DOMAIN,
        }
    }

    /**
     * Lambda for the currency limit lines. Type 0 expects a LimitInfo and formats its maximum to 8
     * fraction digits; type 1 expects an already formatted string. Any other type throws, and a
     * value of the wrong class fails the cast. activity.currency is read when invoked, not when
     * constructed.
     */
    private class LimitCurrencyText(private val type: Int, private val activity: SendActivity, private val value: Any) : () -> CharSequence {

        override fun invoke(): CharSequence {
            return when (type) {
                0 -> {
                    val model = value as LimitInfo
                    val currency = AppUtils.textOf(AppUtils.formatAmount(model.maxCurrentCurrencyAmount, 8))
                    AppUtils.concatText(currency, " " + activity.currency)
                }
                1 -> {
                    val amount = value as String
                    val currency = AppUtils.textOf(amount)
                    AppUtils.concatText(currency, " " + activity.currency)
                }
                else -> {
                    throw IllegalArgumentException()
                }
            }
        }
    }

    /**
     * Same scheme as LimitCurrencyText, but with a fixed BTC suffix and no activity reference:
     * type 0 formats maxAmountBTC to 8 fraction digits, type 1 takes a formatted string, and other
     * types throw.
     */
    private class LimitBtcText(private val type: Int, private val value: Any) : () -> CharSequence {

        override fun invoke(): CharSequence {
            return when (type) {
                0 -> {
                    val model = value as LimitInfo
                    val bTC = AppUtils.textOf(AppUtils.formatAmount(model.maxAmountBTC, 8))
                    AppUtils.joinText(bTC, AppUtils.literal(" BTC"))
                }
                1 -> {
                    val amount = value as String
                    val bTC = AppUtils.textOf(amount)
                    AppUtils.joinText(bTC, AppUtils.literal(" BTC"))
                }
                else -> {
                    throw IllegalArgumentException()
                }
            }
        }
    }
}
