package com.galtedex.ui.trade

import android.content.ClipData
import android.content.ClipboardManager
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.text.bold
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.galtedex.android.R
import com.galtedex.helpers.HelperMapImages
import com.galtedex.models.history.Deposit
import com.galtedex.models.history.Withdraw
import com.app.format.NumberFormatUtils
import com.app.image.glide.ImageRequestBuilder
import core.app.ui.base.BaseActivity
import com.app.ui.screens.history.orders.adapter.OrderHistoryAdapter
import com.app.utils.common.helpers.extensions.AppUtils

/**
 * Activity showing one withdrawal or deposit passed as the serializable "model" extra. With
 * neither type present, only the layout is shown and no listeners are set.
 */
class TransactionDetails : BaseActivity() {
    /**
     * All view setup depends on the extra's type. Each view is found again on every use rather
     * than cached.
     */
    override fun initViews() {
        // The same "model" extra is cast again below as a Deposit. The safe cast gives null when
        // the extra is missing or of another type, so this block is skipped for a Deposit.
        val withdraw = intent.extras?.getSerializable("model") as? Withdraw ?: null

        withdraw?.let {
            val baseTicker = it.base_ticker ?: it.ticker

            // Only the first word of the ticker is looked up. For example, "ABC XYZ" looks up
            // "ABC". split always returns at least one element, so [0] cannot throw. When no image
            // maps to it, the icon keeps its layout drawable.
            HelperMapImages.getImageByCurrency(baseTicker.split(" ")[0])?.let {
                // error covers a failed load and fallback covers a null model. Both show the
                // no-image drawable.
                val requestOptions = RequestOptions()
                    .error(R.drawable.ic_currency_no_image)
                    .fallback(R.drawable.ic_currency_no_image)
                val glideRequests = (Glide.with(this) as ImageRequestBuilder)
                    .applyDefaultRequestOptions(requestOptions)
                AppUtils.loadImage(findViewById<ImageView>(R.id.icon), it, glideRequests)
            }

            findViewById<AppCompatTextView>(R.id.deposit_currency).text = it.currency
            findViewById<AppCompatTextView>(R.id.deposit_time).text =
                AppUtils.formatDate(it.createdAt)

            // Withdrawals show a leading minus in text_color_5, while deposits use "+" and
            // text_color_9. The amount is labelled with baseTicker, not currency.
            findViewById<TextView>(R.id.deposit_amount).text =
                "-${NumberFormatUtils.formatAmount(it.amount)} $baseTicker"
            findViewById<TextView>(R.id.deposit_amount).setTextColor(
                AppUtils.getColorCompat(this, R.color.text_color_5)
            )

            // With a null fee, the fee view keeps whatever text the layout gave it.
            it.fee?.let { fee ->
                val feeFormatted = fee.toDouble()

                findViewById<TextView>(R.id.deposit_fee).text =
                    "${NumberFormatUtils.formatDecimal(feeFormatted)} $baseTicker"
            }

            // The last status with a matching code wins
            val currentStatus = OrderHistoryAdapter.Status.values().lastOrNull { itemStatus ->
                itemStatus.code == it.status
            } ?: OrderHistoryAdapter.Status.UNKNOWN

            // Each branch tints the status background and sets its text colour inside let, then
            // uses the let result as the text. UNKNOWN and any status not listed fall to else,
            // which leaves the status view as laid out.
            when (currentStatus) {
                // CANCELED, AML, FINISHED and WAIT all show the canceled text in grey.
                OrderHistoryAdapter.Status.CANCELED,
                OrderHistoryAdapter.Status.AML,
                OrderHistoryAdapter.Status.FINISHED,
                OrderHistoryAdapter.Status.WAIT,
                ->
                    findViewById<AppCompatTextView>(R.id.deposit_status).text =
                        AppUtils.resolveString(this, R.string.status_canceled).let { statusText ->
                            findViewById<AppCompatTextView>(R.id.deposit_status).background.setTint(
                                AppUtils.getColorCompat(this, R.color.background_20)
                            )
                            findViewById<AppCompatTextView>(R.id.deposit_status).setTextColor(
                                AppUtils.getColorCompat(
                                    this,
                                    R.color.grayAdditionalText
                                )
                            )
                            statusText
                        }

                // Every frozen, pending-audit, too-low or AML-warning status shares one red
                // "freezed" look.
                OrderHistoryAdapter.Status.FREEZE,
                OrderHistoryAdapter.Status.FROZE_MANUAL,
                OrderHistoryAdapter.Status.AUDIT_PENDING,
                OrderHistoryAdapter.Status.AMOUNT_TOO_LOW,
                OrderHistoryAdapter.Status.AML_CHECK_WARNING,
                OrderHistoryAdapter.Status.FROZEN,
                OrderHistoryAdapter.Status.FROZEN_REQUIREMENTS
                -> findViewById<AppCompatTextView>(R.id.deposit_status).text =
                    AppUtils.resolveString(this, R.string.status_freezed).let { statusText ->
                        findViewById<AppCompatTextView>(R.id.deposit_status).background.setTint(
                            AppUtils.getColorCompat(this, R.color.redBgStatus)
                        )
                        findViewById<AppCompatTextView>(R.id.deposit_status).setTextColor(
                            AppUtils.getColorCompat(
                                this,
                                R.color.redFontStatus
                            )
                        )
                        statusText
                    }

                OrderHistoryAdapter.Status.PAID,
                OrderHistoryAdapter.Status.SUCCESS,
                -> findViewById<AppCompatTextView>(R.id.deposit_status).text =
                    AppUtils.resolveString(this, R.string.status_successful).let { statusText ->
                        findViewById<AppCompatTextView>(R.id.deposit_status).background.setTint(
                            AppUtils.getColorCompat(this, R.color.background_8)
                        )
                        findViewById<AppCompatTextView>(R.id.deposit_status).setTextColor(
                            AppUtils.getColorCompat(
                                this,
                                R.color.text_color_9
                            )
                        )
                        statusText
                    }

                // This status alone uses the unconfirmed-by-user text and colours.
                OrderHistoryAdapter.Status.NO_TRANSFERRED -> findViewById<AppCompatTextView>(R.id.deposit_status).text =
                    AppUtils.resolveString(this, R.string.status_unconfirmed_by_user).let { statusText ->
                        findViewById<AppCompatTextView>(R.id.deposit_status).background.setTint(
                            AppUtils.getColorCompat(this, R.color.unconfirmedByUserBg)
                        )
                        findViewById<AppCompatTextView>(R.id.deposit_status).setTextColor(
                            AppUtils.getColorCompat(
                                this,
                                R.color.unconfirmedByUserText
                            )
                        )
                        statusText
                    }

                OrderHistoryAdapter.Status.ERROR,
                -> findViewById<AppCompatTextView>(R.id.deposit_status).text =
                    AppUtils.resolveString(this, R.string.status_unsuccessful).let { statusText ->
                        findViewById<AppCompatTextView>(R.id.deposit_status).background.setTint(
                            AppUtils.getColorCompat(this, R.color.background_7)
                        )
                        findViewById<AppCompatTextView>(R.id.deposit_status).setTextColor(
                            AppUtils.getColorCompat(
                                this,
                                R.color.text_color_5
                            )
                        )
                        statusText
                    }

                else -> null
            }

            // The back button is wired only inside a matched block, so it does nothing when the
            // extra matches neither type.
            findViewById<AppCompatImageView>(R.id.back_button).setOnClickListener { finish() }

            // The address row and its copy button become visible only when an address is present.
            // The buttons bar is shown if either the address or the hash exists.
            it.address?.let { address ->
                findViewById<LinearLayout>(R.id.address_container).visibility = View.VISIBLE
                findViewById<LinearLayout>(R.id.buttonsBar).visibility = View.VISIBLE
                findViewById<TextView>(R.id.address).text = address
                findViewById<Button>(R.id.copy_address).visibility = View.VISIBLE
            }

            // The hash row follows the same rule as the address row and may also reveal the shared
            // buttons bar.
            it.transactionHash?.let { transactionHash ->
                findViewById<LinearLayout>(R.id.hash_container).visibility = View.VISIBLE
                findViewById<LinearLayout>(R.id.buttonsBar).visibility = View.VISIBLE
                findViewById<TextView>(R.id.hash).text = transactionHash
                findViewById<Button>(R.id.copy_hash).visibility = View.VISIBLE
            }

            // Listeners are attached even when the value is null. The copied text is read from the
            // TextView at click time, so it is the layout text if nothing was set.
            findViewById<LinearLayout>(R.id.address_container).setOnClickListener {
                copyToClipboard(
                    R.string.copy_address,
                    findViewById<TextView>(R.id.address).text.toString()
                )
            }

            findViewById<LinearLayout>(R.id.hash_container).setOnClickListener {
                copyToClipboard(
                    R.string.copy_txid,
                    findViewById<TextView>(R.id.hash).text.toString()
                )
            }

            // The button and the container copy the same address with the same message.
            findViewById<Button>(R.id.copy_address).setOnClickListener {
                copyToClipboard(
                    R.string.copy_address,
                    findViewById<TextView>(R.id.address).text.toString()
                )
            }

            findViewById<Button>(R.id.copy_hash).setOnClickListener {
                copyToClipboard(R.string.copy_txid, findViewById<TextView>(R.id.hash).text.toString())
            }


            // The string must hold at least two space-separated words, or index 1 throws. The
            // first word is bolded and the second stays plain, with one space between them, and
            // any later words are dropped. For example, "Aa Bb Cc" becomes bold "Aa", then " Bb".
            var txIdValue = AppUtils.resolveString(this@TransactionDetails, R.string.copy_txid).split(" ")
            val txIdFirst = txIdValue[0]
            val txIdSecond = txIdValue[1]
            findViewById<Button>(R.id.copy_hash).text =
                AppUtils.formatCopyLabel {
                    bold { append(txIdFirst) }
                    append(" ")
                    append(txIdSecond)
                }

            var addressValue = AppUtils.resolveString(this@TransactionDetails, R.string.copy_address).split(" ")
            val addressFirst = addressValue[0]
            val addressSecond = addressValue[1]
            findViewById<Button>(R.id.copy_address).text =
                AppUtils.formatCopyLabel {
                    bold { append(addressFirst) }
                    append(" ")
                    append(addressSecond)
                }
        }

        // The deposit block mirrors the withdrawal block. It differs only in the "+" sign and the
        // text_color_9 amount colour.
        val deposit = intent.extras?.getSerializable("model") as? Deposit ?: null

        deposit?.let {
            val baseTicker = it.base_ticker ?: it.ticker

            HelperMapImages.getImageByCurrency(baseTicker.split(" ")[0])?.let {
                val requestOptions = RequestOptions()
                    .error(R.drawable.ic_currency_no_image)
                    .fallback(R.drawable.ic_currency_no_image)
                val glideRequests = (Glide.with(this) as ImageRequestBuilder)
                    .applyDefaultRequestOptions(requestOptions)
                AppUtils.loadImage(findViewById<ImageView>(R.id.icon), it, glideRequests)
            }

            findViewById<AppCompatTextView>(R.id.deposit_currency).text = it.currency
            findViewById<AppCompatTextView>(R.id.deposit_time).text =
                AppUtils.formatDate(it.createdAt)

            findViewById<TextView>(R.id.deposit_amount).text =
                "+${NumberFormatUtils.formatAmount(it.amount)} $baseTicker"
            findViewById<TextView>(R.id.deposit_amount).setTextColor(
                AppUtils.getColorCompat(this, R.color.text_color_9)
            )

            it.fee?.let { fee ->
                val feeFormatted = fee.toDouble()

                findViewById<TextView>(R.id.deposit_fee).text =
                    "${NumberFormatUtils.formatDecimal(feeFormatted)} $baseTicker"
            }

            // The last status with a matching code wins
            val currentStatus = OrderHistoryAdapter.Status.values().lastOrNull { itemStatus ->
                itemStatus.code == it.status
            } ?: OrderHistoryAdapter.Status.UNKNOWN

            when (currentStatus) {
                OrderHistoryAdapter.Status.CANCELED,
                OrderHistoryAdapter.Status.AML,
                OrderHistoryAdapter.Status.FINISHED,
                OrderHistoryAdapter.Status.WAIT,
                ->
                    findViewById<AppCompatTextView>(R.id.deposit_status).text =
                        AppUtils.resolveString(this, R.string.status_canceled).let { statusText ->
                            findViewById<AppCompatTextView>(R.id.deposit_status).background.setTint(
                                AppUtils.getColorCompat(this, R.color.background_20)
                            )
                            findViewById<AppCompatTextView>(R.id.deposit_status).setTextColor(
                                AppUtils.getColorCompat(
                                    this,
                                    R.color.grayAdditionalText
                                )
                            )
                            statusText
                        }

                OrderHistoryAdapter.Status.FREEZE,
                OrderHistoryAdapter.Status.FROZE_MANUAL,
                OrderHistoryAdapter.Status.AUDIT_PENDING,
                OrderHistoryAdapter.Status.AMOUNT_TOO_LOW,
                OrderHistoryAdapter.Status.AML_CHECK_WARNING,
                OrderHistoryAdapter.Status.FROZEN,
                OrderHistoryAdapter.Status.FROZEN_REQUIREMENTS
                -> findViewById<AppCompatTextView>(R.id.deposit_status).text =
                    AppUtils.resolveString(this, R.string.status_freezed).let { statusText ->
                        findViewById<AppCompatTextView>(R.id.deposit_status).background.setTint(
                            AppUtils.getColorCompat(this, R.color.redBgStatus)
                        )
                        findViewById<AppCompatTextView>(R.id.deposit_status).setTextColor(
                            AppUtils.getColorCompat(
                                this,
                                R.color.redFontStatus
                            )
                        )
                        statusText
                    }

                OrderHistoryAdapter.Status.PAID,
                OrderHistoryAdapter.Status.SUCCESS,
                -> findViewById<AppCompatTextView>(R.id.deposit_status).text =
                    AppUtils.resolveString(this, R.string.status_successful).let { statusText ->
                        findViewById<AppCompatTextView>(R.id.deposit_status).background.setTint(
                            AppUtils.getColorCompat(this, R.color.background_8)
                        )
                        findViewById<AppCompatTextView>(R.id.deposit_status).setTextColor(
                            AppUtils.getColorCompat(
                                this,
                                R.color.text_color_9
                            )
                        )
                        statusText
                    }

                OrderHistoryAdapter.Status.NO_TRANSFERRED -> findViewById<AppCompatTextView>(R.id.deposit_status).text =
                    AppUtils.resolveString(this, R.string.status_unconfirmed_by_user).let { statusText ->
                        findViewById<AppCompatTextView>(R.id.deposit_status).background.setTint(
                            AppUtils.getColorCompat(this, R.color.unconfirmedByUserBg)
                        )
                        findViewById<AppCompatTextView>(R.id.deposit_status).setTextColor(
                            AppUtils.getColorCompat(
                                this,
                                R.color.unconfirmedByUserText
                            )
                        )
                        statusText
                    }

                OrderHistoryAdapter.Status.ERROR,
                -> findViewById<AppCompatTextView>(R.id.deposit_status).text =
                    AppUtils.resolveString(this, R.string.status_unsuccessful).let { statusText ->
                        findViewById<AppCompatTextView>(R.id.deposit_status).background.setTint(
                            AppUtils.getColorCompat(this, R.color.background_7)
                        )
                        findViewById<AppCompatTextView>(R.id.deposit_status).setTextColor(
                            AppUtils.getColorCompat(
                                this,
                                R.color.text_color_5
                            )
                        )
                        statusText
                    }

                else -> null
            }

            findViewById<AppCompatImageView>(R.id.back_button).setOnClickListener { finish() }

            it.address?.let { address ->
                findViewById<LinearLayout>(R.id.address_container).visibility = View.VISIBLE
                findViewById<LinearLayout>(R.id.buttonsBar).visibility = View.VISIBLE
                findViewById<TextView>(R.id.address).text = address
                findViewById<Button>(R.id.copy_address).visibility = View.VISIBLE
            }

            it.transactionHash?.let { transactionHash ->
                findViewById<LinearLayout>(R.id.hash_container).visibility = View.VISIBLE
                findViewById<LinearLayout>(R.id.buttonsBar).visibility = View.VISIBLE
                findViewById<TextView>(R.id.hash).text = transactionHash
                findViewById<Button>(R.id.copy_hash).visibility = View.VISIBLE
            }

            findViewById<LinearLayout>(R.id.address_container).setOnClickListener {
                copyToClipboard(
                    R.string.copy_address,
                    findViewById<TextView>(R.id.address).text.toString()
                )
            }

            findViewById<LinearLayout>(R.id.hash_container).setOnClickListener {
                copyToClipboard(
                    R.string.copy_txid,
                    findViewById<TextView>(R.id.hash).text.toString()
                )
            }

            findViewById<Button>(R.id.copy_address).setOnClickListener {
                copyToClipboard(
                    R.string.copy_address,
                    findViewById<TextView>(R.id.address).text.toString()
                )
            }

            findViewById<Button>(R.id.copy_hash).setOnClickListener {
                copyToClipboard(R.string.copy_txid, findViewById<TextView>(R.id.hash).text.toString())
            }


            // Same two-word rule as the withdrawal label: the first word is bolded, the second
            // stays plain, and a string without a space throws at index 1.
            var txIdValue = AppUtils.resolveString(this@TransactionDetails, R.string.copy_txid).split(" ")
            val txIdFirst = txIdValue[0]
            val txIdSecond = txIdValue[1]
            findViewById<Button>(R.id.copy_hash).text =
                    AppUtils.formatCopyLabel {
                        bold { append(txIdFirst) }
                        append(" ")
                        append(txIdSecond)
                    }

            var addressValue = AppUtils.resolveString(this@TransactionDetails, R.string.copy_address).split(" ")
            val addressFirst = addressValue[0]
            val addressSecond = addressValue[1]
            findViewById<Button>(R.id.copy_address).text =
                    AppUtils.formatCopyLabel {
                        bold { append(addressFirst) }
                        append(" ")
                        append(addressSecond)
                    }
        }
    }

    // Copies the value to the clipboard and confirms it with a toast
    private fun copyToClipboard(textResId: Int, value: String) {
        // Any failure here is caught and only printed. In that case no toast is shown and no event
        // is logged.
        try {
            var clipboard: ClipboardManager =
                getSystemService(CLIPBOARD_SERVICE) as ClipboardManager
            var clip: ClipData = ClipData.newPlainText("", value)
            clipboard.setPrimaryClip(clip)
            // The toast message is built from the same label resource that names the copied field.
            var messageText = AppUtils.copiedMessage(textResId, this)

            Toast.makeText(
                this,
                messageText, Toast.LENGTH_SHORT
            )
                .show()
            // The event name "Deposit" is logged for every copy, whether the screen shows a
            // withdrawal or a deposit, and only after the toast is shown.
            this.getAnalytics().logEvent("Deposit")
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * This layout must contain every id looked up above, or findViewById returns null and the
     * access throws.
     */
    override fun getLayoutId(): Int = R.layout.activity_trade_transaction_details
}
