/*
 * Each TransactionText turns stored values into one display line. Fee formatters fill
 * fee_deposit_fiat_fixed with the fee, printed in plain notation with trailing zeros stripped, and
 * the currency. Address formatters bold two given pieces around an unstyled middle. The subclasses
 * add nothing but their own type.
 */
package com.exchange.ui.formatting.transaction

import android.content.Context
import android.graphics.Typeface
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.StyleSpan
import com.galtedex.android.R
import com.exchange.numbers.format

/** A line of the transaction screen, with its styling. */
interface TransactionText {
    fun toSpannable(): CharSequence
}

/** "Fee: 0.0005 BTC". */
open class FeeFormatter(private val fee: Double, private val context: Context, private val currency: String) : TransactionText {
    /**
     * Fee 5.0E-4 becomes BigDecimal 5.0E-4, whose plain form is "0.00050", and format then trims
     * it to "0.0005"; no exponent reaches the screen.
     */
    override fun toSpannable(): CharSequence = context.getString(R.string.fee_deposit_fiat_fixed, fee.toBigDecimal().toPlainString().format(), currency)
}

class WithdrawFeeFormatter(fee: Double, context: Context, currency: String) : FeeFormatter(fee, context, currency)

class DepositFeeFormatter(fee: Double, context: Context, currency: String) : FeeFormatter(fee, context, currency)

/** An address with its first and last four characters in bold, so that it is checked by its ends. */
open class AddressFormatter(private val first: String, private val middle: String, private val last: String) : TransactionText {
    override fun toSpannable(): CharSequence = SpannableStringBuilder().apply {
        // SPAN_EXCLUSIVE_EXCLUSIVE keeps the bold from spreading to text appended right after each
        // bold piece.
        append(first, StyleSpan(Typeface.BOLD), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        append(middle)
        append(last, StyleSpan(Typeface.BOLD), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    }
}

class WalletAddressFormatter(first: String, middle: String, last: String) : AddressFormatter(first, middle, last)

class DepositAddressFormatter(first: String, middle: String, last: String) : AddressFormatter(first, middle, last)
