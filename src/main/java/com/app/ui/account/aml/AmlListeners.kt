/*
 * Callbacks that AmlCheckActivity hands to the currency picker and to its alert dialogs. A tap on
 * a row runs CurrencyPickCallback, and the dismiss that follows runs SelectedCurrencyListener. The
 * message listeners only close their dialog.
 */
package com.app.ui.account.aml

import android.content.DialogInterface
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.app.common.ArrowTint
import com.galtedex.android.R
import com.galtedex.ui.account.aml.AmlCheckActivity

/** When the currency field's arrow has turned: the picked colour, or the plain one. */
class ArrowAnimationEndAction(arrow: ImageView, activity: AmlCheckActivity, selected: Boolean, selectedColor: Int, normalColor: Int) :
    ArrowTint(arrow, activity, selected, selectedColor, normalColor)

/** A ticker picked in the currency list: it is shown, remembered and no longer judged wrong. */
class CurrencyPickCallback(private val activity: AmlCheckActivity) : (String) -> Unit {
    override fun invoke(ticker: String) {
        activity.findViewById<TextView>(R.id.currency).text = ticker
        val model = AmlCheckActivity.getModel(activity)
        // The pick is stored as its position in the loaded ticker list, which CurrencyDataObserver
        // uses to restore the text after a reload. With [BTC, ETH], picking ETH stores 1. A ticker
        // that is not in the list, or no loaded list, stores -1.
        model.selectedIndex.set(activity.checkedCurrency?.tickers?.indexOf(ticker) ?: -1)
        // true replaces both null (not judged) and false, so a picker error goes away as soon as a
        // ticker is chosen.
        model.getTickerValid().value = true
    }
}

/** The currency list closed: the field goes back to its plain state and a new list may open. */
class SelectedCurrencyListener(private val activity: AmlCheckActivity) : () -> Unit {
    override fun invoke() {
        // The picker is dropped here, because this listener runs on every close, picked or not.
        activity.currencyPickerDialog = null
        AmlCheckActivity.updateFieldState(activity, false, false,
            activity.findViewById<LinearLayout>(R.id.currency_container),
            activity.findViewById<ImageView>(R.id.currency_arrow), null, 0, 0, 114)
    }
}

/** The "OK" of the no-checks message. */
object NoChecksButtonListener : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) = dialog.dismiss()
}

/** The no-checks message closed by a touch outside or back. */
object NoChecksDialogListener : DialogInterface.OnCancelListener {
    /**
     * Reached from back or an outside touch; the message closes the same way as with its button.
     */
    override fun onCancel(dialog: DialogInterface) = dialog.dismiss()
}

/** The "OK" of the not-enough-balance message. */
object NotEnoughBalanceButtonListener : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) = dialog.dismiss()
}

/** The not-enough-balance message closed by a touch outside or back. */
object NotEnoughBalanceDialogListener : DialogInterface.OnCancelListener {
    override fun onCancel(dialog: DialogInterface) = dialog.dismiss()
}
