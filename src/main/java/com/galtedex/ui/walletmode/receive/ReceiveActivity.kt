/*
 * Shows the deposit screen for one currency: a QR code and copyable text for the receiving
 * address, an optional memo panel, the minimum deposit and fee summary, network tabs and an HTML
 * warning. The activity implements ReceiveView, so ReceivePresenter drives it by calling back into
 * the show and update methods. onCreate creates the presenter and asks it to load the ticker
 * passed through createIntent. onResume registers the presenter with EventBus, sets itself as the
 * presenter's view and refreshes the header before loading data; onPause undoes both, so
 * presenter.view is null while paused.
 */
package com.galtedex.ui.walletmode.receive

import android.annotation.SuppressLint
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.text.Html
import android.text.method.LinkMovementMethod
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.Toast
import com.bumptech.glide.request.RequestOptions
import com.google.zxing.EncodeHintType
import com.google.zxing.MultiFormatWriter
import com.galtedex.App
import com.galtedex.android.R
import com.galtedex.api.dto.DtoDepositFee
import com.galtedex.api.dto.EWalletType
import com.galtedex.api.providers.asset.ProviderAsset
import com.galtedex.models.wallet.MainWalletModel
import com.galtedex.models.wallet.NetworkModel
import core.app.common.glide.GlideApp
import core.app.common.qr.QrCodeData
import core.app.common.snackbar.SnackbarBuilder
import core.app.format.formatNumber
import core.app.format.toSafeDouble
import core.app.ui.base.BaseActivity
import core.app.ui.walletmode.receive.ReceivePresenter
import core.app.ui.walletmode.receive.ReceivePresenter.ReceiveView
import core.app.ui.walletmode.receive.TabSelectListener
import core.app.util.ext.android.common.formatString
import core.app.util.ext.android.common.getLocalizedString
import core.app.util.ext.android.common.loadImage
import core.app.util.ext.android.common.observeTabSelection
import core.app.util.ext.android.common.prepareActivity
import core.app.util.ext.android.common.toLocalizedString
import core.layout.size.dpToPx
import kotlinx.android.synthetic.main.activity_receive.*
import org.greenrobot.eventbus.EventBus
import androidx.transition.AutoTransition
import androidx.transition.Transition
import androidx.transition.TransitionManager
import java.math.BigDecimal
import java.util.EnumMap

@SuppressLint("SetTextI18n")
class ReceiveActivity : BaseActivity(), ReceiveView {
    /**
     * Set in onCreate; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var presenter: ReceivePresenter
    /**
     * Acts as a guard in showNetworkTabs: the first non-empty list is kept and tabs are built only
     * once.
     */
    var networks: List<NetworkModel> = emptyList()

    override fun getLayoutId(): Int = R.layout.activity_receive

    /**
     * A plain address needs no memo, so the memo panel is hidden.
     */
    override fun showAddress(address: String) {
        showQrCode(address)
        pnlMemo.visibility = View.GONE
    }

    /**
     * Only the account goes into the QR code; the memo is shown separately and copied through
     * btnMemo.
     */
    override fun showDepositAddress(account: String, memo: String) {
        showQrCode(account)
        txtMemo.text = memo
        pnlMemo.visibility = View.VISIBLE
    }

    override fun showFeeInfo(fee: DtoDepositFee, ticker: String) {
        txtMinDeposit.text = formatString(R.string.min_deposit, fee.minAmount.formatNumber(), ticker)
        // Branches are checked in order: fixed fee only, then fixed plus flex, then flex only,
        // else the fee line is hidden.
        if ((fee.fixed != null) && fee.flex.isEmpty()) {
            // Going through Double.toString and BigDecimal normalises the text: "1.50" becomes
            // "1.5", and 0.0001, printed as "1.0E-4", comes out as "0.0001" through toPlainString.
            val fixedFee = BigDecimal(fee.fixed.toSafeDouble().toString()).stripTrailingZeros().toPlainString()
            txtFeeAbout.visibility = View.VISIBLE
            txtFeeAbout.text = "${getLocalizedString(R.string.fee_dots)} $fixedFee $ticker"
        } else if (!fee.fixed.isNullOrEmpty() && !fee.flex.isEmpty()) {
            val fixedFee = BigDecimal(fee.fixed.toSafeDouble().toString()).stripTrailingZeros().toPlainString()
            txtFeeAbout.visibility = View.VISIBLE
            // The first argument combines both parts, e.g. "0.5 BTC + 0.1%", followed by the flex
            // minimum and maximum.
            txtFeeAbout.text = formatString(R.string.flex_about_mask,
                    "$fixedFee $ticker + ${fee.flex.percent?.formatNumber()}%",
                    fee.flex.minFee?.formatNumber(), fee.flex.maxFee?.formatNumber())
        } else if (!fee.flex.isEmpty()) {
            txtFeeAbout.visibility = View.VISIBLE
            txtFeeAbout.text = formatString(R.string.flex_about_mask,
                    "${fee.flex.percent?.formatNumber()}%", fee.flex.minFee?.formatNumber(), fee.flex.maxFee?.formatNumber())
        } else {
            txtFeeAbout.visibility = View.GONE
        }
    }

    /**
     * addTab selects a tab only while tabCount is 0, so the first network starts selected.
     * Disabled networks get tabs whose views cannot be clicked.
     */
    override fun showNetworkTabs(getNetworks: List<NetworkModel>) {
        if (networks.isEmpty()) {
            this.networks = getNetworks
            this.networks.forEach { model ->
                val tab = tab_layout.newTab()
                tab.text = model.name
                tab_layout.addTab(tab, tab_layout.tabCount == 0)
                tab.view.isClickable = model.isEnabled
            }
        }
        // Runs on every call, including calls after the tabs already exist.
        tab_layout.observeTabSelection(TabSelectListener(this))
    }

    override fun hideQrCode(networkModel: NetworkModel) {
        // Collapses the image to zero size; showQrCode restores MATCH_PARENT when an address
        // arrives.
        imgQrAddress.layoutParams = FrameLayout.LayoutParams(0, 0)
    }

    override fun updateWalletInfo(ticker: String, walletMain: MainWalletModel) {
        tv_available_count.text = "${walletMain.mainBalance} ${walletMain.ticker}"
        txtHeader.text = ticker

        // Wallets that use a memo or Dest cannot generate a new address, so the button is hidden.
        btnGenerateNewAddress.visibility = if (walletMain.types.contains(EWalletType.Memo) || walletMain.types.contains(EWalletType.Dest)) View.GONE else View.VISIBLE

        // Built as HTML with <br><br> between paragraphs, in fixed order: general, memo, Dest,
        // then token warning.
        val warning = StringBuilder()
        warning.append(formatString(R.string.deposit_warning_general, ticker))
        if (walletMain.types.contains(EWalletType.Memo)) {
            warning.append("<br><br>")
            warning.append(formatString(R.string.deposit_memo, walletMain.ticker))
        }
        if (walletMain.types.contains(EWalletType.Dest)) {
            warning.append("<br><br>")
            warning.append(formatString(R.string.deposit_dest, walletMain.ticker))
        }
        // The ticker comparison is case-sensitive; the token warning includes two wallet site
        // links.
        if (walletMain.types.contains(EWalletType.ETHToken) || walletMain.ticker == "ETH") {
            warning.append("<br><br>")
            warning.append(formatString(R.string.deposit_erc20, walletMain.ticker, "https://www.myetherwallet.com", "https://metamask.io"))
        }
        val warningText = warning.toString()
        // The flag-taking fromHtml overload exists only from API 24, so older devices use the
        // legacy one.
        txtWarning.text = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Html.fromHtml(warningText, Html.FROM_HTML_MODE_LEGACY)
        } else {
            Html.fromHtml(warningText)
        }
        // Without LinkMovementMethod the links in the warning would not respond to taps.
        txtWarning.movementMethod = LinkMovementMethod.getInstance()

        tab_container.visibility = if (walletMain.isMultiNetwork) View.VISIBLE else View.GONE

        // The label is only replaced for Dest wallets and is never reset here.
        if (walletMain.types.contains(EWalletType.Dest)) {
            memo_text.text = getLocalizedString(R.string.your_dest)
        }

        // Matches tickers case-insensitively; every match loads into the same icon, so the last
        // match wins.
        for (wallet in ProviderAsset.storage().walletMain.allWallets) {
            if (wallet.ticker.equals(ticker, ignoreCase = true)) {
                val requestOptions = RequestOptions()
                        .placeholder(R.drawable.ic_currency_no_image)
                        .error(R.drawable.ic_currency_no_image)
                val glideRequests = GlideApp.with(this)
                        .applyDefaultRequestOptions(requestOptions)
                // Picks the theme-specific image and falls back to getImage() when it is null.
                val imageUrl = if (App.getInstance().getSettings().isDarkTheme()) wallet.walletModeDarkImage else wallet.walletModeLightImage
                icon.loadImage(imageUrl ?: wallet.getImage(), glideRequests)
            }
        }
    }

    override fun setLoading(loading: Boolean) {
    }

    /**
     * Three known server messages map to one localized text; any other message is shown unchanged.
     */
    override fun showError(message: String) {
        val toastMessage = when (message) {
            "You cannot create a new address without using the current one",
            "frontendServerSide.transaction.withdraw.innerValidation.createNewAddressWithIsUsedChecking.useExistingAddress",
            "Too Many Attempts." -> {
                getLocalizedString(R.string.use_existing_address)
            }
            else -> {
                message
            }
        }
        Toast.makeText(this, toastMessage, Toast.LENGTH_SHORT).show()
    }

    /**
     * Reconnecting shows the green snackbar and calls presenter.reload(false); disconnecting only
     * shows the red one.
     */
    override fun onNetworkConnectionChanged(isConnected: Boolean) {
        if (isConnected) {
            showSnackbar(R.layout.custom_snackbar_green)
            presenter.reload(false)
        } else {
            showSnackbar(R.layout.custom_snackbar_red)
        }
    }

    fun showSnackbar(resId: Int) {
        // The snackbar is anchored to pnlContent.
        SnackbarBuilder(this).apply {
            customLayoutRes = resId
            snackbarLength = 2
            make(pnlContent)
            snackbar.show()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // prepareActivity runs before super.onCreate.
        prepareActivity(this)
        super.onCreate(savedInstanceState)
        presenter = ReceivePresenter()
        btnBack.setOnClickListener {
            finish()
            overridePendingTransition(-1, -1)
        }
        // A missing extra becomes an empty ticker. Any exception from loadCurrency closes the
        // screen instead of leaving it half set up.
        try {
            val ticker = intent.getStringExtra(KEY_CURRENCY) ?: ""
            presenter.loadCurrency(ticker)
        } catch (e: Exception) {
            e.printStackTrace()
            finish()
            overridePendingTransition(-1, -1)
        }
        btnAddress.setOnClickListener {
            // Copies the trimmed address text, as the memo button does for the memo.
            copyToClipboard(this, R.string.address_copied, txtAddress.text.toString().trim())
        }
        btnMemo.setOnClickListener {
            copyToClipboard(this, R.string.memo_copied, txtMemo.text.toString().trim())
        }
        btnGenerateNewAddress.setOnClickListener {
            presenter.addressProvider.requestAddress(true)
        }
    }

    override fun onPause() {
        super.onPause()
        // Pairs with register in onResume; EventBus rejects registering the same subscriber twice,
        // so the two calls must stay balanced.
        EventBus.getDefault().unregister(presenter)
        presenter.view = null
    }

    override fun onResume() {
        super.onResume()
        EventBus.getDefault().register(presenter)
        presenter.view = this
        // Relies on presenter.currency and presenter.model having been set by loadCurrency in
        // onCreate, which runs before the first onResume.
        updateWalletInfo(presenter.currency, presenter.model)
        presenter.loadData()
    }

    /**
     * Animates the QR view back to full size, renders the address at 280dp and shows it as text.
     * When qrCodeData.encoded is false the bitmap is null, which clears the image.
     */
    fun showQrCode(address: String) {
        val transition: Transition = AutoTransition()
        transition.addTarget(imgQrAddress)
        TransitionManager.beginDelayedTransition(container_qr_code, transition)

        imgQrAddress.layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        val bitmap: Bitmap?
        val qrCodeData = QrCodeData(address, null, "TEXT_TYPE", 280.dpToPx())
        if (qrCodeData.encoded) {
            val hints = EnumMap<EncodeHintType, Any>(EncodeHintType::class.java)
            // Keeps a quiet zone two modules wide around the code.
            hints[EncodeHintType.MARGIN] = 2
            val bitMatrix = MultiFormatWriter().encode(qrCodeData.contents, qrCodeData.format,
                    qrCodeData.dimension, qrCodeData.dimension, hints)
            // Pixels are stored row by row: with width 300, module (5, 2) lands at index 2*300+5 =
            // 605.
            val pixels = IntArray(bitMatrix.width * bitMatrix.height)
            // Set modules black on a transparent background
            for (y in 0 until bitMatrix.height) {
                val offset = y * bitMatrix.width
                for (x in 0 until bitMatrix.width) {
                    pixels[offset + x] = if (bitMatrix.get(x, y)) Color.BLACK else Color.TRANSPARENT
                }
            }
            bitmap = Bitmap.createBitmap(bitMatrix.width, bitMatrix.height, Bitmap.Config.ARGB_8888)
            // The stride equals the matrix width because each row is stored without padding.
            bitmap.setPixels(pixels, 0, bitMatrix.width, 0, 0, bitMatrix.width, bitMatrix.height)
        } else {
            bitmap = null
        }
        imgQrAddress.setImageBitmap(bitmap)
        txtAddress.text = address
    }

    companion object {
        /**
         * Shared by createIntent and onCreate so the extra written is the one read.
         */
        private const val KEY_CURRENCY = "currency"

        fun createIntent(context: Context, currency: String): Intent {
            val intent = Intent(context, ReceiveActivity::class.java)
            intent.putExtra(KEY_CURRENCY, currency)
            return intent
        }

        /**
         * Copies the text, shows the localized toast and logs a "Deposit" analytics event. Any
         * exception is printed and swallowed, so a clipboard failure skips the toast and the event
         * instead of crashing.
         */
        fun copyToClipboard(activity: BaseActivity, msgId: Int, content: String) {
            try {
                val clipboard: ClipboardManager = activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                // The clip label is empty; only the content matters.
                val clip: ClipData = ClipData.newPlainText("", content)
                clipboard.setPrimaryClip(clip)
                val toast = Toast.makeText(activity, msgId.toLocalizedString(activity), Toast.LENGTH_SHORT)
                toast.show()
                activity.analytics().logEvent("Deposit")
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
}
