/*
 * Reuses the account detail layout to show the referral title and the stored nickname, read once
 * at setup.
 */
package com.galtedex.ui.account.tab

import android.widget.TextView
import com.galtedex.App
import com.galtedex.android.R
import core.app.ui.base.BaseActivity

/** The user's referral id (the account's nickname) to share. */
class ReferralActivity : BaseActivity() {

    /**
     * This is the same layout as AccountDetailActivity, and only its title and first value are
     * filled here.
     */
    override fun getLayoutId() = R.layout.activity_account_detail

    override fun initViews() {
        findViewById<TextView>(R.id.account_detail_title).setText(R.string.refferal_id)
        findViewById<TextView>(R.id.account_detail_value).text = App.userStore().userName()
    }
}
