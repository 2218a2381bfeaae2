/*
 * Builds one tappable row per ticker from a layout, marks the current one, and reports a tap
 * through onPick before closing. Every way the sheet closes (a tap, back or an outside touch)
 * passes through onDismiss, which then calls the listener from setListener. Tickers come only
 * through the constructor, so an instance rebuilt by the system closes itself right away.
 */
package com.app.dialogs

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.galtedex.android.R
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/**
 * A list of tickers to pick one from: [items] pairs (kotlin.Pair) a ticker with whether it may be picked;
 * [selected] is marked. A pick goes to [onPick] and closes the list; [setListener]'s listener hears
 * the list close, picked or not.
 */
class CurrencyPickerDialog @JvmOverloads constructor(
    private val selected: String = "",
    private val items: List<*> = emptyList<Any>(),
    private val onPick: (String) -> Unit = {},
) : BottomSheetDialogFragment() {
    // Null until setListener is called; each call replaces the previous listener.
    private var closeListener: (() -> Unit)? = null

    fun setListener(listener: () -> Unit) {
        closeListener = listener
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // made again by the system without its tickers: nothing to pick from
        if (savedInstanceState != null) dismissAllowingStateLoss()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.dialog_currency_picker, container, false)
        val list = view.findViewById<LinearLayout>(R.id.currency_list)!!
        // Each item must be a Pair whose first value is a String, or the casts throw
        // ClassCastException. An empty list leaves the sheet with no rows.
        for ((ticker, enabled) in items.map { it as Pair<*, *> }) {
            ticker as String
            val row = inflater.inflate(R.layout.item_currency_picker, list, false) as TextView
            row.text = ticker
            // Only Boolean true enables a row; false, null or any other value disables it, and a
            // disabled row takes no taps.
            row.isEnabled = enabled == true
            row.isSelected = ticker == selected
            row.setOnClickListener {
                // onPick runs before dismiss, so the caller stores the pick before its close
                // listener fires.
                onPick(ticker)
                dismiss()
            }
            list.addView(row)
        }
        return view
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Runs after the base class has dismissed the sheet, whether a row was tapped or not.
        closeListener?.invoke()
    }
}
