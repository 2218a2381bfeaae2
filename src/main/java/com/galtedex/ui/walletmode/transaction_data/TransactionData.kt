/*
 * Fills a details screen for one withdrawal or deposit, read from the Serializable extra "model"
 * of the launching intent. showTransaction runs getWithdrawData and then getDepositData, and each
 * one does nothing unless the extra casts to its own type. Both write to the same views: the icon,
 * currency, time, signed amount, fee, status, address and hash, even though the views are named
 * deposit_* for withdrawals too. The copy buttons and the address and hash rows all go through
 * copyToClipboard, which copies the text, shows a toast and logs an analytics event.
 */
package com.galtedex.ui.walletmode.transaction_data

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.AppCompatImageView
import com.bumptech.glide.request.RequestOptions
import com.exchange.images.glide.GlideApp
import com.exchange.library.android.common.utils.AppUtils
import com.exchange.numbers.format
import com.exchange.ui.base.BaseActivity
import com.exchange.ui.formatting.transaction.DepositAddressFormatter
import com.exchange.ui.formatting.transaction.DepositFeeFormatter
import com.exchange.ui.formatting.transaction.WalletAddressFormatter
import com.exchange.ui.formatting.transaction.WithdrawFeeFormatter
import com.app.ui.screens.history.orders.adapter.OrderHistoryAdapter
import com.galtedex.App
import com.galtedex.android.R
import com.galtedex.api.providers.asset.ProviderAsset
import com.galtedex.models.history.Deposit
import com.galtedex.models.history.Withdraw
import kotlinx.android.synthetic.main.activity_transaction_data.*

class TransactionData : BaseActivity() {

    override fun getLayoutId(): Int {
        return R.layout.activity_transaction_data
    }

    // getWithdrawData runs first. If the extra matched both types, getDepositData would overwrite
    // every shared view and click listener it set.
    override fun showTransaction() {

        getWithdrawData()
        getDepositData()
    }

    private fun getWithdrawData() {
        // The safe cast gives null when there are no extras, no "model" key, or a value of another
        // type, so the whole screen setup below is skipped.
        val model = intent.extras?.getSerializable("model") as? Withdraw

        if (model != null) {

            // base_ticker wins when present. This one string is used to look up the icon, as the
            // currency label, and by the fee formatter.
            val currency: String = model.base_ticker ?: model.ticker
            /**
             * set icon
             */
            val wallets = ProviderAsset.storage().walletMain.allWallets
            // The same fallback drawable shows while the icon loads and again if loading fails.
            val options: RequestOptions = RequestOptions()
                .placeholder(R.drawable.ic_currency_no_image)
                .error(R.drawable.ic_currency_no_image)

            val builder = GlideApp.with(this)
                .applyDefaultRequestOptions(options)

            // The first wallet whose ticker matches ignoring case is used, so "btc" finds "BTC".
            // With no match the icon view keeps whatever the layout gives it.
            wallets.firstOrNull { it.ticker.equals(currency, ignoreCase = true) }?.let {
                val image =
                    if (App.getInstance().settings.isDarkTheme) it.walletModeDarkImage else it.walletModeLightImage
                // Uses the theme-specific image when one exists, and falls back to getImage() when
                // it is null.
                AppUtils.loadImage(icon, image ?: it.getImage(), builder)
            }

            deposit_currency.text = currency


            /**
             * set time
             */
            deposit_time.text = AppUtils.formatDate(model.createdAt)

            /**
             * set amount
             */
            deposit_amount.text = "-${model.amount.format()}"
            // The withdrawal amount gets a minus sign and text_color_5, the same colour the
            // unsuccessful status uses.
            deposit_amount.setTextColor(AppUtils.getColor(this, R.color.text_color_5))
            deposit_currency.setTextColor(AppUtils.getColor(this, R.color.text_color_5))

            /**
             * set fee
             */
            model.fee?.toDouble()?.let {
                // When the fee is null, deposit_fee keeps its layout text.
                val fee = WithdrawFeeFormatter(it, this, currency)
                deposit_fee.text = AppUtils.toSpannable(fee)
            }

            /**
             * set status
             */
            val status = model.status
            // lastOrNull means the last declared entry wins if several Status entries share a
            // code. A code with no entry maps to UNKNOWN.
            val orderStatus = OrderHistoryAdapter.Status.values().lastOrNull { it.code == status }
                ?: OrderHistoryAdapter.Status.UNKNOWN
            // statuses are grouped by their position in Status
            when (orderStatus.ordinal) {
                // These groups depend on the declaration order of Status. Inserting or
                // reordering entries there silently moves statuses between groups. Any ordinal not
                // listed leaves the status text and colour as they were.
                0, 1, 5, 9, 10, 13, 14 -> {
                    deposit_status.text = getString(R.string.status_freezed)
                    deposit_status.setTextColor(AppUtils.getColor(this, R.color.redFontStatus))
                }
                // Ordinal 4 is the only one that shows the unconfirmed-by-user text and colour.
                4 -> {
                    deposit_status.text = getString(R.string.status_unconfirmed_by_user)
                    deposit_status.setTextColor(
                        AppUtils.getColor(
                            this,
                            R.color.unconfirmedByUserText
                        )
                    )
                }
                // Ordinals 2 and 6 show success in text_color_9, the colour a deposit amount also
                // uses.
                2, 6 -> {
                    deposit_status.text = getString(R.string.status_successful)
                    deposit_status.setTextColor(AppUtils.getColor(this, R.color.text_color_9))
                }
                11 -> {
                    deposit_status.text = getString(R.string.status_unsuccessful)
                    deposit_status.setTextColor(AppUtils.getColor(this, R.color.text_color_5))
                }
                3, 7, 8, 12 -> {
                    deposit_status.text = getString(R.string.status_canceled)
                    deposit_status.setTextColor(AppUtils.getColor(this, R.color.grayAdditionalText))
                }
                else -> {
                }
            }
            /**
             * set close button
             */
            findViewById<AppCompatImageView>(R.id.back_button).setOnClickListener { finish() }

            /**
             * set address
             */
            val walletAddress = model.address
            // The address row and the buttons bar are made visible only here or in the hash block
            // below. Otherwise they keep their layout visibility.
            if (walletAddress != null) {
                findViewById<LinearLayout>(R.id.address_container).visibility = View.VISIBLE
                findViewById<LinearLayout>(R.id.buttonsBar).visibility = View.VISIBLE
                // The address is split into three pieces for the formatter. For "0xABCDEF123456"
                // (14 chars) the pieces are "0xAB", "CDEF12" and "3456". For "ABCDEF" they are
                // "ABCD", "" and "EF", so the pieces always rebuild the full address.
                val firstAddress = walletAddress.take(4)
                val middleAddress = walletAddress.drop(4).dropLast(4)
                val lastAddress = walletAddress.drop(4).takeLast(4)
                val address = WalletAddressFormatter(firstAddress, middleAddress, lastAddress)
                findViewById<TextView>(R.id.address).text = AppUtils.toSpannable(address)
                findViewById<AppCompatImageView>(R.id.copy_address).visibility = View.VISIBLE
            }

            /**
             * set hash
             */
            val transactionHash = model.transactionHash
            // The hash is shown as is, with no splitting or formatting.
            if (transactionHash != null) {
                findViewById<LinearLayout>(R.id.hash_container).visibility = View.VISIBLE
                findViewById<LinearLayout>(R.id.buttonsBar).visibility = View.VISIBLE
                findViewById<TextView>(R.id.hash).text = transactionHash
                findViewById<AppCompatImageView>(R.id.copy_hash).visibility = View.VISIBLE
            }

            // These listeners are set even when the rows stay hidden. Each click reads the intent
            // extra again instead of using model, so it copies whatever the current intent holds,
            // which can be null.
            findViewById<LinearLayout>(R.id.address_container).setOnClickListener {
                copyToClipboard(R.string.address, (intent.extras?.getSerializable("model") as? Withdraw)?.address)
            }
            findViewById<LinearLayout>(R.id.hash_container).setOnClickListener {
                copyToClipboard(R.string.hash, (intent.extras?.getSerializable("model") as? Withdraw)?.transactionHash)
            }
            findViewById<AppCompatImageView>(R.id.copy_address).setOnClickListener {
                copyToClipboard(R.string.address, (intent.extras?.getSerializable("model") as? Withdraw)?.address)
            }
            findViewById<AppCompatImageView>(R.id.copy_hash).setOnClickListener {
                copyToClipboard(R.string.hash, (intent.extras?.getSerializable("model") as? Withdraw)?.transactionHash)
            }
        }
    }

    // Mirrors getWithdrawData for a Deposit. The differences are a plus sign, text_color_9 for the
    // amount, and the deposit fee and address formatters.
    private fun getDepositData() {
        val model = intent.extras?.getSerializable("model") as? Deposit

        if (model != null) {

            // The same ticker choice as for withdrawals, and it drives the icon, label and fee
            // text the same way.
            val currency: String = model.base_ticker ?: model.ticker
            /**
             * set icon
             */
            val wallets = ProviderAsset.storage().walletMain.allWallets
            val options: RequestOptions = RequestOptions()
                .placeholder(R.drawable.ic_currency_no_image)
                .error(R.drawable.ic_currency_no_image)

            val builder = GlideApp.with(this)
                .applyDefaultRequestOptions(options)

            // Case-insensitive first match. With no matching wallet the icon is left unset.
            wallets.firstOrNull { it.ticker.equals(currency, ignoreCase = true) }?.let {
                val image =
                    if (App.getInstance().settings.isDarkTheme) it.walletModeDarkImage else it.walletModeLightImage
                AppUtils.loadImage(icon, image ?: it.getImage(), builder)
            }

            deposit_currency.text = currency


            /**
             * set time
             */
            deposit_time.text = AppUtils.formatDate(model.createdAt)

            /**
             * set amount
             */
            deposit_amount.text = "+${model.amount.format()}"
            // Incoming amounts share text_color_9 with the successful status.
            deposit_amount.setTextColor(AppUtils.getColor(this, R.color.text_color_9))
            deposit_currency.setTextColor(AppUtils.getColor(this, R.color.text_color_9))

            /**
             * set fee
             */
            model.fee?.toDouble()?.let {
                // A null fee leaves the fee view unchanged.
                val fee = DepositFeeFormatter(it, this, currency)
                deposit_fee.text = AppUtils.toSpannable(fee)
            }

            /**
             * set status
             */
            val status = model.status
            // Same lookup as for withdrawals. An unmatched code becomes UNKNOWN, and UNKNOWN's own
            // ordinal picks the branch below, or no branch at all.
            val orderStatus = OrderHistoryAdapter.Status.values().lastOrNull { it.code == status }
                ?: OrderHistoryAdapter.Status.UNKNOWN
            // statuses are grouped by their position in Status
            when (orderStatus.ordinal) {
                // These ordinal groups are the same as in getWithdrawData. Changing the Status
                // order changes both screens.
                0, 1, 5, 9, 10, 13, 14 -> {
                    deposit_status.text = getString(R.string.status_freezed)
                    deposit_status.setTextColor(AppUtils.getColor(this, R.color.redFontStatus))
                }
                4 -> {
                    deposit_status.text = getString(R.string.status_unconfirmed_by_user)
                    deposit_status.setTextColor(
                        AppUtils.getColor(
                            this,
                            R.color.unconfirmedByUserText
                        )
                    )
                }
                2, 6 -> {
                    deposit_status.text = getString(R.string.status_successful)
                    deposit_status.setTextColor(AppUtils.getColor(this, R.color.text_color_9))
                }
                11 -> {
                    deposit_status.text = getString(R.string.status_unsuccessful)
                    deposit_status.setTextColor(AppUtils.getColor(this, R.color.text_color_5))
                }
                3, 7, 8, 12 -> {
                    deposit_status.text = getString(R.string.status_canceled)
                    deposit_status.setTextColor(AppUtils.getColor(this, R.color.grayAdditionalText))
                }
                else -> {
                }
            }
            /**
             * set close button
             */
            findViewById<AppCompatImageView>(R.id.back_button).setOnClickListener { finish() }

            /**
             * set address
             */
            val walletAddress = model.address
            // The address row and buttons bar appear only when the deposit has an address.
            if (walletAddress != null) {
                findViewById<LinearLayout>(R.id.address_container).visibility = View.VISIBLE
                findViewById<LinearLayout>(R.id.buttonsBar).visibility = View.VISIBLE
                // Same four-character head and tail split as for withdrawals. Strings of eight
                // characters or fewer leave the middle empty.
                val firstAddress = walletAddress.take(4)
                val middleAddress = walletAddress.drop(4).dropLast(4)
                val lastAddress = walletAddress.drop(4).takeLast(4)
                val address = DepositAddressFormatter(firstAddress, middleAddress, lastAddress)
                findViewById<TextView>(R.id.address).text = AppUtils.toSpannable(address)
                findViewById<AppCompatImageView>(R.id.copy_address).visibility = View.VISIBLE
            }

            /**
             * set hash
             */
            val transactionHash = model.transactionHash
            // The hash row also makes the buttons bar visible, so a deposit with only a hash still
            // shows the bar.
            if (transactionHash != null) {
                findViewById<LinearLayout>(R.id.hash_container).visibility = View.VISIBLE
                findViewById<LinearLayout>(R.id.buttonsBar).visibility = View.VISIBLE
                findViewById<TextView>(R.id.hash).text = transactionHash
                findViewById<AppCompatImageView>(R.id.copy_hash).visibility = View.VISIBLE
            }

            // Like the withdrawal listeners, these cast the extra again at click time and pass
            // null on when it is not a Deposit.
            findViewById<LinearLayout>(R.id.address_container).setOnClickListener {
                copyToClipboard(R.string.address, (intent.extras?.getSerializable("model") as? Deposit)?.address)
            }
            findViewById<LinearLayout>(R.id.hash_container).setOnClickListener {
                copyToClipboard(R.string.hash, (intent.extras?.getSerializable("model") as? Deposit)?.transactionHash)
            }
            findViewById<AppCompatImageView>(R.id.copy_address).setOnClickListener {
                copyToClipboard(R.string.address, (intent.extras?.getSerializable("model") as? Deposit)?.address)
            }
            findViewById<AppCompatImageView>(R.id.copy_hash).setOnClickListener {
                copyToClipboard(R.string.hash, (intent.extras?.getSerializable("model") as? Deposit)?.transactionHash)
            }

        }
    }

    // id is a string resource that AppUtils.copiedMessage turns into the toast text. value is
    // copied with an empty clip label.
    private fun copyToClipboard(id: Int, value: String?) {
        try {
            val clipboard = this.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            val clip = ClipData.newPlainText("", value)
            // The toast and the analytics log only happen after the clip is set. If anything here
            // throws, both are skipped.
            clipboard.setPrimaryClip(clip)
            val toast = Toast.makeText(this, AppUtils.copiedMessage(id, this), Toast.LENGTH_SHORT)
            toast.show()
            // The same "Deposit" event is logged for every copy, whether of an address or a hash,
            // on withdrawals as well as deposits.
            analytics.logEvent("Deposit")
        } catch (ex: Exception) {
            // Exceptions are printed and swallowed, so a failed copy gives the user no message.
            ex.printStackTrace()
        }
    }
}
