/*
 * Runs the main screen with a LocalApi rule that answers API paths with canned JSON bodies and
 * records the requests it gets. Starting on the market tab, the test switches the bottom bar to
 * the wallet tab to read and open a balance row. It then switches to the account tab to wait for
 * the masked e-mail and the verification status. Finally it taps log out and checks both the
 * request and the signed-out screen. The activity is paused, stopped and destroyed at the end.
 */
package com.galtedex.ui.account.tab

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.ui.main.MainTab
import com.galtedex.App
import com.galtedex.android.R
import com.galtedex.ui.LocalApi
import com.galtedex.ui.main.MainActivity
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Signed in: the wallet tab's balances, the account tab's e-mail and verification, then signing out. */
@RunWith(RobolectricTestRunner::class)
class AccountFragmentTest {

    @get:Rule
    val api = LocalApi()

    @Test
    fun showsTheAccountAndSignsOut() {
        // These bodies are bare JSON without the status and response wrapper that the AuthServer
        // tests use.
        api.answer("/api/v2/settings/general", """{"nickname":"alice","language":"en","logoutTime":"1h","email":"alice@example.com",
            "starred_email":"a***@example.com","isAdmin":false,"isTwoFactorEnabled":false,"created_at":0,"hashed_email":"h",
            "exchangeTermsAccepted":true}""")
        api.answer("/api/v2/kyc/status", """{"customer":{"approved":true},"passport":{"submitted":true,"approved":true,"reason":null},
            "documents":{"submitted":true,"approved":true,"reason":null}}""")
        api.answer("/api/v2/profile/balance", """[{"currency_id":1,"ticker":"BTC","label":"Bitcoin","decimal":8,"main_balance":"0.5","priority":5}]""")
        api.answer("/api/logout", "{}")
        // currentTab is set before launch, so the screen opens on the market tab.
        MainActivity.currentTab = MainTab.Market
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        val activity = controller.get()
        val bar = activity.findViewById<BottomNavigationView>(R.id.bottom_nav)

        bar.selectedItemId = R.id.fragmentWallet
        val wallets = activity.findViewById<RecyclerView>(R.id.wallet_list)
        api.waitFor { (wallets.adapter?.itemCount ?: 0) > 0 }
        // The list is measured and laid out so the first row's view holder exists.
        wallets.measure(0, 0); wallets.layout(0, 0, 1080, 1920)
        assertEquals("0.5", wallets.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<TextView>(R.id.row_value)!!.text.toString())
        wallets.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        // Tapping a balance row starts a screen with the row's ticker as the "currency" extra.
        assertEquals("BTC", shadowOf(activity).nextStartedActivity.getStringExtra("currency"))

        bar.selectedItemId = R.id.fragmentAccount
        val login = activity.findViewById<TextView>(R.id.tv_email_or_login)
        val status = activity.findViewById<TextView>(R.id.verification_status)
        // The account tab shows the starred e-mail, not the full one. Approved customer, passport
        // and documents read as VERIFIED.
        api.waitFor { login.text.toString() == "a***@example.com" && status.text.toString() == "VERIFIED" }
        assertEquals("VERIFIED", App.userStore().kycStatus)

        activity.findViewById<TextView>(R.id.tv_logout).performClick()
        // Idling the main looper runs the posted logout work before the request is read.
        shadowOf(Looper.getMainLooper()).idle()
        // The logout call carries the session token as a Bearer value in the Authorization header.
        assertEquals("Bearer session-token", api.next("/api/logout").getHeader("Authorization"))
        api.waitFor { !App.getSession().isAuthorized }
        // Once signed out, the login line falls back to the sign-in prompt and the settings row is
        // hidden.
        assertEquals("Sign in or sign up", login.text.toString())
        assertEquals(View.GONE, activity.findViewById<View>(R.id.cl_settings).visibility)
        controller.pause().stop().destroy()
    }
}
