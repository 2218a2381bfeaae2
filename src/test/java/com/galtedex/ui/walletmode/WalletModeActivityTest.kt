/*
 * Starts WalletModeActivity signed out and drives its bottom navigation, then checks the
 * first-start path, where the bubble picker is launched for a result. The preference flag written
 * by bubblesShown decides the path: true skips the picker, false makes the activity start
 * BubblePickerActivity when it is created. The main looper is idled after each tab change so the
 * fragment transaction has committed before currentFragment is read.
 */
package com.galtedex.ui.walletmode

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.widget.TextView
import com.galtedex.App
import com.galtedex.android.R
import com.galtedex.ui.LocalApi
import com.galtedex.ui.account.tab.AccountFragment
import com.galtedex.ui.walletmode.bubble.BubblePickerActivity
import com.galtedex.ui.walletmode.fragments.HistoryFragment
import com.galtedex.ui.walletmode.fragments.WalletFragment
import com.google.android.material.bottomnavigation.BottomNavigationView
import core.app.common.AppMode
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The wallet mode's screen as the splash opens it: the wallets first, then the history and the
 * account tab; on its first start the wallets are picked, and leaving that unconfirmed closes the app.
 */
@RunWith(RobolectricTestRunner::class)
class WalletModeActivityTest {

    @get:Rule
    val api = LocalApi(token = null)

    /**
     * Every start carries magisk_free set to true.
     */
    private fun intent() = Intent(RuntimeEnvironment.getApplication(), WalletModeActivity::class.java).putExtra("magisk_free", true)

    /**
     * commit() writes synchronously, so the flag is stored before the activity is built and reads
     * it.
     */
    private fun bubblesShown(shown: Boolean) = App.getInstance().getPreferences().sharedPreferences.edit()
        .putBoolean("preference_wallet_mode_bubbles_shown", shown).commit()

    @Test
    fun opensOnTheWalletsAndSwitchesTabs() {
        bubblesShown(true)
        val activity = Robolectric.buildActivity(WalletModeActivity::class.java, intent()).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(activity.currentFragment is WalletFragment)
        // Opening this screen also switches the app into AppMode.WalletMode.
        assertTrue(App.getInstance().appMode is AppMode.WalletMode)

        val bar = activity.findViewById<BottomNavigationView>(R.id.nav_view)
        bar.selectedItemId = R.id.navigation_history
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(activity.currentFragment is HistoryFragment)

        bar.selectedItemId = R.id.navigation_settings
        shadowOf(Looper.getMainLooper()).idle()
        val account = activity.currentFragment as AccountFragment
        // The account tab shows the sign-in prompt because the rule was created with no token.
        assertEquals("Sign in or sign up", account.requireView().findViewById<TextView>(R.id.tv_email_or_login)!!.text.toString())
    }

    @Test
    fun leavingTheFirstWalletPickUnconfirmedClosesTheApp() {
        bubblesShown(false)
        val activity = Robolectric.buildActivity(WalletModeActivity::class.java, intent()).setup().get()
        // The picker was started for a result, so the cancellation delivered next is routed back
        // to the activity's result handling.
        val picker = shadowOf(activity).nextStartedActivityForResult
        assertEquals(BubblePickerActivity::class.java.name, picker.intent.component!!.className)
        // A cancelled result with no data is how an unconfirmed pick arrives; the activity
        // finishes in response.
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_CANCELED, null)
        assertTrue(activity.isFinishing)
    }
}
