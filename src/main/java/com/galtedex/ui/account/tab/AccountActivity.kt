package com.galtedex.ui.account.tab

import android.content.Intent
import androidx.fragment.app.Fragment
import com.galtedex.ui.auth.login.LoginActivity
import com.galtedex.ui.kyc.KycActivity

/** Where the account tab sends the user: the sign-in, or the identity verification. */
object AccountActivity {
    fun auth(fragment: Fragment) {
        fragment.startActivity(Intent(fragment.requireContext(), LoginActivity::class.java))
    }

    fun kyc(fragment: Fragment) {
        fragment.startActivity(Intent(fragment.requireContext(), KycActivity::class.java))
    }
}
