/*
 * LiveData observers that AmlCheckActivity attaches to AmlViewModel, each turning one value into
 * views. Because every observer is generic, each one checks the runtime type of its value and
 * ignores or defaults anything else. CurrencyDataObserver reads selectedIndex, which
 * CurrencyPickCallback writes, so a picked ticker survives a reload of the list.
 */
package com.app.ui.account.aml

import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView
import android.widget.Toast
import androidx.lifecycle.Observer
import com.galtedex.android.R
import com.galtedex.models.account.aml.CurrencyToCheck
import com.galtedex.ui.account.aml.AmlCheckActivity

/** While a request runs, the progress shows and the check can't be started again. */
class LoadingObserver<T>(private val activity: AmlCheckActivity) : Observer<T> {
    override fun onChanged(value: T) {
        // Only Boolean true counts as loading; null or false hides the progress and enables the
        // button again.
        val loading = value == true
        activity.findViewById<View>(R.id.progress).visibility = if (loading) View.VISIBLE else View.GONE
        activity.findViewById<View>(R.id.button_check).isEnabled = !loading
    }
}

/**
 * The tickers that can be checked: kept on the screen for the picker; the ticker picked stays
 * shown while it is still offered, else none is shown. A sum spent on checks lets the results open.
 */
class CurrencyDataObserver<T>(private val activity: AmlCheckActivity) : Observer<T> {
    override fun onChanged(value: T) {
        // A null or a value of any other type leaves the screen unchanged.
        val data = value as? CurrencyToCheck ?: return
        activity.checkedCurrency = data
        val currency = activity.findViewById<TextView>(R.id.currency)
        val index = AmlCheckActivity.getModel(activity).selectedIndex.get()
        // An index still inside the new list shows that ticker. Otherwise, text that is no longer
        // offered is cleared, and text still offered is kept. With index 1 and tickers [BTC, ETH],
        // ETH is shown. If the list shrinks to [BTC], index 1 falls through, and a shown ETH is
        // cleared.
        when {
            index in data.tickers.indices -> currency.text = data.tickers[index]
            currency.text.toString() !in data.tickers -> currency.text = null
        }
        val total = activity.findViewById<TextView>(R.id.aml_total)
        total.text = activity.getString(R.string.aml_total_spent, data.totalAmountInUsdt)
    }
}

/**
 * The USDT balance that pays for checks, with a link that opens the transfer to the main account.
 */
class BalanceObserver<T>(private val activity: AmlCheckActivity) : Observer<T> {
    override fun onChanged(value: T) {
        // Anything but a Double shows as 0.0.
        val balance = (value as? Double) ?: 0.0
        val text = SpannableStringBuilder(activity.getString(R.string.aml_balance, balance)).append(' ')
        // The span starts after the appended space, so only the top-up words are tappable. Taps
        // reach a ClickableSpan only when the TextView uses a link movement method.
        val start = text.length
        text.append(activity.getString(R.string.aml_top_up))
        text.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) = AmlCheckActivity.openMainBalanceTransfer(activity)
        }, start, text.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        activity.findViewById<TextView>(R.id.aml_balance).text = text
    }
}

/** The server's answer to a check: taken, the address is cleared and the user told; refused, the server's message was shown. */
class CheckResultObserver<T>(private val activity: AmlCheckActivity) : Observer<T> {
    override fun onChanged(value: T) {
        // Only an accepted check clears the form; false or null leaves the address for another
        // try.
        if (value != true) return
        activity.findViewById<com.galtedex.uikit.BaseInputField>(R.id.address).setText("")
        // This runs after the text is cleared, so the field ends up in the not-judged state even
        // if clearing the text triggered a validation.
        AmlCheckActivity.getModel(activity).getAddressValid().value = null
        Toast.makeText(activity, R.string.aml_check_created, Toast.LENGTH_LONG).show()
    }
}
