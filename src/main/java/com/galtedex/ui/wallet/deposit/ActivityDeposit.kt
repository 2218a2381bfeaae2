/*
 * Shows the deposit details for one currency: balance, warning text, an address with its QR code,
 * an optional memo, fee limits and wallet status. A DepositPresenter computes the data and pushes
 * it back through the DepositView callbacks this activity implements. The presenter is created and
 * initialized with the "currency" extra in onCreate. onResume then registers it on the default
 * EventBus, attaches this view, redraws from the presenter's current currency and model, and loads
 * data. onPause undoes the registration and detaches the view, so callbacks stop reaching a paused
 * screen. Button taps are routed through ClickHandler by integer action code.
 */
package com.galtedex.ui.wallet.deposit

import android.annotation.SuppressLint
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.os.Build
import android.os.Bundle
import android.text.Html
import android.text.method.LinkMovementMethod
import android.view.View
import android.widget.LinearLayout
import android.widget.Toast
import androidmads.library.qrgenearator.QRGEncoder
import androidx.transition.TransitionManager
import com.galtedex.android.R
import com.galtedex.api.dto.DtoDepositFee
import com.galtedex.api.dto.EWalletType
import com.galtedex.models.wallet.MainWalletModel
import com.galtedex.models.wallet.NetworkModel
import core.app.dialogs.SelectNetworkDialog
import core.app.format.formatDecimal
import core.app.format.parseDecimal
import core.app.screens.base.BaseActivity
import core.app.screens.wallet.deposit.DepositPresenter
import core.app.utils.android.extensions.context.applyActivitySettings
import core.app.utils.android.extensions.context.formatString
import core.app.utils.android.extensions.context.resString
import core.app.utils.android.extensions.context.toResString
import core.app.widgets.snackbar.SnackbarBuilder
import core.ui.dimens.ColorUtils
import kotlinx.android.synthetic.main.activity_deposit.*
import org.greenrobot.eventbus.EventBus
import java.math.BigDecimal
import androidx.transition.AutoTransition

@SuppressLint("SetTextI18n")
class ActivityDeposit : BaseActivity(), DepositPresenter.DepositView {
    /**
     * Assigned in onCreate; onResume and every ClickHandler action read it, so nothing may touch
     * it before onCreate runs.
     */
    lateinit var presenter: DepositPresenter

    override fun updateWalletInfo(currency: String, model: MainWalletModel) {
        tv_available_count.text = "${model.mainBalance} ${model.ticker}"
        txtHeader.text = "${resString(R.string.deposit).lowercase().capitalize()} $currency"
        // Offered only when the wallet has neither Memo nor Dest type.
        btnGenerateNewAddress.visibility =
            if (!model.types.contains(EWalletType.Memo) && !model.types.contains(EWalletType.Dest)) View.VISIBLE else View.GONE
        // Builds HTML text: the general warning, then one extra paragraph, separated by two line
        // breaks, for each of Memo, Dest and an ETHToken type or the ETH ticker; a Memo wallet
        // that is also an ETHToken gets three paragraphs.
        val sb = StringBuilder()
        sb.append(formatString(R.string.deposit_warning_general, currency))
        if (model.types.contains(EWalletType.Memo)) {
            sb.append("<br><br>")
            sb.append(formatString(R.string.deposit_memo, model.ticker))
        }
        if (model.types.contains(EWalletType.Dest)) {
            sb.append("<br><br>")
            sb.append(formatString(R.string.deposit_dest, model.ticker))
        }
        if (model.types.contains(EWalletType.ETHToken) || model.ticker == "ETH") {
            sb.append("<br><br>")
            sb.append(formatString(R.string.deposit_erc20, model.ticker, "https://www.myetherwallet.com", "https://metamask.io"))
        }

        // From API 24 the flagged overload is used; older versions only have the single-argument
        // form.
        txtWarning.text = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Html.fromHtml(sb.toString(), Html.FROM_HTML_MODE_LEGACY)
        } else {
            Html.fromHtml(sb.toString())
        }
        // Needed so links inside the HTML warning respond to taps.
        txtWarning.movementMethod = LinkMovementMethod.getInstance()

        if (model.isMultiNetwork) {
            selectNetwork.visibility = View.VISIBLE
            arrow_select.visibility = View.VISIBLE
            select_network_title.visibility = View.VISIBLE
            select_network_title.text = resString(R.string.select_network)
            selectNetwork.input.clearFocus()
        } else {
            selectNetwork.visibility = View.GONE
            arrow_select.visibility = View.GONE
            select_network_title.visibility = View.GONE
        }

        // Only Dest wallets relabel the memo title; no other branch here sets it back.
        if (model.types.contains(EWalletType.Dest)) {
            memo_text.text = resString(R.string.your_dest)
        }
    }

    /**
     * Null until setNetworks runs; the edit-click handler in onCreate uses safe calls, so a tap
     * before then does nothing.
     */
    var networkDialog: SelectNetworkDialog? = null
    /**
     * Kept across setNetworks calls so a refreshed list still shows the network the user picked.
     */
    var selectedNetwork: NetworkModel? = null
    override fun setNetworks(networks: List<NetworkModel>) {
        val choices = networks.map { Pair(it.name, it.isEnabled) }

        // Prefers the earlier selection by name, then the first enabled network, else null; with
        // [A disabled, B enabled] and no selection, B is shown.
        val currentNetwork = selectedNetwork?.name ?: networks.firstOrNull { it.isEnabled }?.name
        selectNetwork.setText(currentNetwork)
        // choices is mapped from networks in the same order, so the dialog's position indexes
        // straight back into networks; picking one stores it, shows its name and asks the
        // presenter for an address on that network.
        networkDialog = SelectNetworkDialog(currentNetwork, choices) { position ->
            val n = networks[position]
            selectedNetwork = n
            selectNetwork.setText(n.name)

            presenter.generateAddress(n)
        }
    }

    fun showAddressQr(address: String) {
        // Animates only the QR image's size change from the zero size that hideQrCode sets.
        TransitionManager.beginDelayedTransition(container_qr, AutoTransition().apply {
            addTarget(imgQrAddress)
        })
        imgQrAddress.layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT
        )
        // The size is 165 dp converted to pixels; the address text is the QR content.
        val bitmap = QRGEncoder(address, null, "TEXT_TYPE", ColorUtils.dpToPx(165))
        imgQrAddress.setImageBitmap(bitmap.bitmap)
        txtAddress.text = address
    }

    /**
     * layoutId picks the snackbar layout; the snackbar is built against pnlContent before it is
     * shown.
     */
    fun showSnackbar(layoutId: Int) {
        SnackbarBuilder(this).apply {
            this.layoutId = layoutId
            this.duration = 2
            build(this@ActivityDeposit.pnlContent)
            snackbar.show()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        applyActivitySettings()
        super.onCreate(savedInstanceState)
        presenter = DepositPresenter()
        btnBack.setOnClickListener(ClickHandler(ClickHandler.BACK_ACTION, this))

        // A missing extra becomes an empty string; any exception from initialize closes the screen
        // instead of leaving it half set up.
        try {
            val currency = intent.getStringExtra("currency") ?: ""
            presenter.initialize(currency)
        } catch (ex: Exception) {
            ex.printStackTrace()
            finish()
            overridePendingTransition(-1, -1)
        }

        // Codes 1, 2 and 3 map in ClickHandler to copy address, copy memo and generate a new
        // address.
        btnAddress.setOnClickListener(ClickHandler(1, this))
        btnMemo.setOnClickListener(ClickHandler(2, this))
        btnGenerateNewAddress.setOnClickListener(ClickHandler(3, this))

        selectNetwork.setOnEditClick {
            networkDialog?.show(supportFragmentManager, networkDialog?.tag)
        }
    }

    override fun onPause() {
        super.onPause()
        EventBus.getDefault().unregister(presenter)
        presenter.view = null
    }

    override fun onResume() {
        super.onResume()
        EventBus.getDefault().register(presenter)
        presenter.view = this
        // Redraws from the presenter's current state before loadData, so the screen is filled
        // before fresh data arrives.
        updateWalletInfo(presenter.currency, presenter.model)
        presenter.loadData()
    }

    @SuppressLint("NonConstantResourceId")
    class ClickHandler(private val action: Int, private val deposit: ActivityDeposit) : View.OnClickListener {
        override fun onClick(view: View?) {
            when (action) {
                BACK_ACTION -> {
                    deposit.finish()
                    deposit.overridePendingTransition(-1, -1)
                }
                // Copies the text shown on screen, trimmed, not a value held by the presenter.
                1 -> copyToClipboard(deposit, R.string.address_copied, deposit.txtAddress.text.toString().trim())
                2 -> copyToClipboard(deposit, R.string.memo_copied, deposit.txtMemo.text.toString().trim())
                3 -> {
                    deposit.presenter.addressGenerator.generate(true)
                }
            }
        }

        companion object {
            @SuppressLint("SetTextI18n")
            fun copyToClipboard(deposit: ActivityDeposit, messageId: Int, text: String) {
                try {
                    val clipboard = deposit.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                    val clip = ClipData.newPlainText("", text)
                    clipboard.setPrimaryClip(clip)
                    val toast = Toast.makeText(deposit, messageId.toResString(deposit), Toast.LENGTH_SHORT)
                    toast.show()
                    deposit.analytics().logCopy("Deposit")
                } catch (ex: Exception) {
                    ex.printStackTrace()
                }
            }

            const val BACK_ACTION = 0
        }
    }

    override fun showErrorToast(message: String) {
        // Server messages meaning the current address has to be used first
        val msg = when (message) {
            "frontendServerSide.transaction.withdraw.innerValidation.createNewAddressWithIsUsedChecking.useExistingAddress",
            "You cannot create a new address without using the current one",
            "Too Many Attempts." -> resString(R.string.use_existing_address)
            else -> message
        }
        // Messages without a mapping are shown exactly as received.
        val toast = Toast.makeText(this, msg, Toast.LENGTH_SHORT)
        toast.show()
    }

    override val layoutResId: Int get() = R.layout.activity_deposit

    override fun showFeeInfo(info: DtoDepositFee, ticker: String) {
        // Parses the server string, then strips trailing zeros and prints without exponent: 0.0100
        // becomes 0.01 and 10.00 becomes 10 rather than 1E+1.
        fun formatField(value: String): String {
            fun BigDecimal.stripNullsAtTail(): String {
                return stripTrailingZeros().toPlainString()
            }

            return parseDecimal(value).toBigDecimal().stripNullsAtTail()
        }

        txtMinDeposit.text = formatString(R.string.min_deposit, formatDecimal(info.minAmount), ticker)

        // Three cases. A non-null fixed fee with no flex part shows "fee fixed ticker". Both parts
        // present fill the flex mask with fixed plus percent. Otherwise the flex mask is used
        // alone, or the line is hidden.
        txtFeeAbout.text = when {
            info.fixed != null && info.flex.isEmpty() -> {
                txtFeeAbout.visibility = View.VISIBLE
                val fixed = formatField(info.fixed)
                "${resString(R.string.fee_dots)} $fixed $ticker"
            }
            // Because the first case takes any non-null fixed with empty flex, an empty flex here
            // means fixed is null; a non-empty flex here means fixed is null or empty.
            info.fixed.isNullOrEmpty() || info.flex.isEmpty() -> {
                when {
                    !info.flex.isEmpty() -> {
                        txtFeeAbout.visibility = View.VISIBLE
                        formatString(
                            R.string.flex_about_mask,
                            info.flex.percent?.let { formatDecimal(it) }.toString() + "%",
                            info.flex.minFee?.let { formatDecimal(it) },
                            info.flex.maxFee?.let { formatDecimal(it) })
                    }
                    else -> {
                        txtFeeAbout.visibility = View.GONE
                        // Leaves showFeeInfo without assigning text, so txtFeeAbout keeps whatever
                        // it held before and is only hidden.
                        return
                    }
                }
            }
            else -> {
                txtFeeAbout.visibility = View.VISIBLE
                val fixed = formatField(info.fixed)
                // With fixed 0.5, ticker BTC and percent p, the mask's first argument is "0.5 BTC
                // + p%", followed by the min and max fee.
                val percent = info.flex.percent?.let { formatDecimal(it) }.toString() + "%"
                formatString(
                    R.string.flex_about_mask,
                    "$fixed $ticker + $percent",
                    info.flex.minFee?.let { formatDecimal(it) },
                    info.flex.maxFee?.let { formatDecimal(it) })
            }
        }
    }

    override fun hideQrCode(network: NetworkModel) {
        // Collapses the image to 0 by 0; showAddressQr restores full size with an animation.
        imgQrAddress.layoutParams = LinearLayout.LayoutParams(0, 0)
    }

    override fun showProgress(show: Boolean) {
        // While loading, the spinner shows and the content is dimmed to 30 percent opacity.
        if (show) {
            viewProgress.visibility = View.VISIBLE
            pnlContent.alpha = 0.3f
        } else {
            viewProgress.visibility = View.GONE
            pnlContent.alpha = 1.0f
        }
    }

    override fun onNetworkConnectionChanged(isConnected: Boolean) {
        if (isConnected) {
            showSnackbar(R.layout.custom_snackbar_green)
            // Reconnecting shows the green snackbar and reloads with false; losing the connection
            // only shows the red one.
            presenter.reload(false)
        } else {
            showSnackbar(R.layout.custom_snackbar_red)
        }
    }

    override fun showWalletStatus(latestBlock: Int) {
        txtWalletStatus.visibility = View.VISIBLE
        // A positive block height is shown in the online mask; zero or below shows the unavailable
        // text.
        if (latestBlock > 0) {
            txtWalletStatus.text = formatString(R.string.dot_online_mask_blocks, latestBlock.toString())
        } else {
            txtWalletStatus.text = resString(R.string.dot_currency_block_height_is_unavailable)
        }
    }

    override fun showAddressWithoutMemo(address: String) {
        showAddressQr(address)
        // Hides the memo panel so an earlier memo is not left visible.
        pnlMemo.visibility = View.GONE
    }

    override fun showAccountAndMemo(account: String, memo: String) {
        showAddressQr(account)
        txtMemo.text = memo
        // The account goes into the QR code and address text, while the memo is shown separately
        // in its own panel.
        pnlMemo.visibility = View.VISIBLE
    }
}
