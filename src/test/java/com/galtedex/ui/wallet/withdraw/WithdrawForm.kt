/*
 * Wraps the withdrawal form views of an activity so both withdrawal tests fill and submit it the
 * same way. Views are looked up on each access, and send sets the address and then the amount
 * before pressing the button.
 */
package com.galtedex.ui.wallet.withdraw

import android.app.Activity
import android.widget.EditText
import android.widget.TextView
import com.galtedex.android.R

/** The fields that both withdrawal screens share, as a user fills them. */
class WithdrawForm(private val activity: Activity) {
    val address: EditText get() = activity.findViewById(R.id.withdraw_address)!!
    val amount: EditText get() = activity.findViewById(R.id.withdraw_amount)!!

    fun text(id: Int): String = activity.findViewById<TextView>(id)!!.text.toString()

    /** Types [to] and [amount], then presses the withdrawal button. */
    fun send(to: String, amount: String) {
        address.setText(to)
        this.amount.setText(amount)
        activity.findViewById<TextView>(R.id.withdraw_button)!!.performClick()
    }
}
