/*
 * Fills the shared detail layout with a title and two values of the stored account, once, when the
 * views are set up.
 */
package com.galtedex.ui.account.tab

import android.widget.TextView
import com.galtedex.App
import com.galtedex.android.R
import core.app.ui.base.BaseActivity

/** The signed-in account's details, as the account tab last loaded them: the e-mail and the nickname. */
class AccountDetailActivity : BaseActivity() {

    override fun getLayoutId() = R.layout.activity_account_detail

    override fun initViews() {
        findViewById<TextView>(R.id.account_detail_title).setText(R.string.account_detail_title)
        // Both values are read from App.userStore() as the account load saved them, and they do
        // not follow later changes while the screen is open.
        findViewById<TextView>(R.id.account_detail_value).text = App.userStore().userEmail()
        findViewById<TextView>(R.id.account_detail_second).text = App.userStore().userName()
    }
}
