/*
 * Launches the account tab's two destinations from a fragment. The sign-in screen is launched by
 * its class, and the verification screen by its class name only.
 */
package com.galtedex.ui.account.tab

import android.content.Intent
import androidx.fragment.app.Fragment
import com.galtedex.ui.auth.login.LoginActivity

/** Where the account tab sends the user: the sign-in, or the identity verification. */
object AccountActivity {
    fun auth(fragment: Fragment) {
        // requireContext throws when the fragment is not attached, so call this only while it is.
        fragment.startActivity(Intent(fragment.requireContext(), LoginActivity::class.java))
    }

    /** The verification screen of part native-wallet-kyc, named as its manifest entry names it. */
    fun kyc(fragment: Fragment) {
        // The target is named by a string, so KYC_SCREEN must match a declared activity, or
        // startActivity throws ActivityNotFoundException.
        fragment.startActivity(Intent().setClassName(fragment.requireContext(), KYC_SCREEN))
    }

    const val KYC_SCREEN = "com.galtedex.ui.kyc.KycActivity"
}
