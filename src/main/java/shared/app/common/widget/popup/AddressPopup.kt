/*
 * Inflates one view with the typed input and its address and hosts it in a full-width PopupWindow.
 */
package shared.app.common.widget.popup

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.widget.PopupWindow
import android.widget.TextView
import com.galtedex.android.R

/**
 * Offers [address] (what the typed [input] resolves to) under the address field: a tap hands it
 * to the callback; closing the popup tells [returnListener].
 */
class AddressPopup(activity: Activity, input: String, address: String) {
    private val view: View = LayoutInflater.from(activity).inflate(R.layout.popup_address, null)
    /**
     * Not focusable, so the keyboard and typing stay with the field below.
     */
    val popupWindow = PopupWindow(view, android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT, false)
    private var callback: ((String) -> Unit)? = null
    var returnListener: (() -> Unit)? = null

    init {
        view.findViewById<TextView>(R.id.popup_input)!!.text = input
        view.findViewById<TextView>(R.id.popup_address)!!.text = address
        // The whole view is the tap target; with no callback set, a tap only closes the popup.
        view.setOnClickListener {
            callback?.invoke(address)
            popupWindow.dismiss()
        }
        // Runs on every close, the tap's included, so after a tap the callback runs first and
        // returnListener second.
        popupWindow.setOnDismissListener { returnListener?.invoke() }
    }

    fun setCallback(callback: (String) -> Unit) {
        this.callback = callback
    }

    fun showBelow(anchor: View) = popupWindow.showAsDropDown(anchor)
}
