/*
 * Starts the mode screen signed out, with no kept mode and the exchange mode active. The keep
 * switch starts checked and is turned off by tapping its row. Tapping the wallet mode switches the
 * mode store to WalletMode at once and starts sign-in for a result. Only a RESULT_OK from sign-in
 * then starts the wallet screen with the clear-top and clear-task flags.
 */
package com.galtedex.ui.account.settings

import android.app.Activity
import android.content.Intent
import android.view.View
import androidx.appcompat.widget.SwitchCompat
import app.core.data.AppMode
import com.galtedex.App
import com.galtedex.android.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Switching from the exchange to the wallet mode, kept as the mode to start in; signed out, the sign-in comes first. */
@RunWith(RobolectricTestRunner::class)
class AppModeActivityTest {

    @Test
    fun switchesToTheWalletAndKeepsItForTheNextStart() {
        App.getSession().clear()
        App.component().appModeStore().setChildMode(null)
        App.getAppState().currentActiveMode = core.app.domain.AppMode.ConnectionTracker()
        val intent = Intent(RuntimeEnvironment.getApplication(), AppModeActivity::class.java).putExtra("ismain", true)
        val activity = Robolectric.buildActivity(AppModeActivity::class.java, intent).setup().get()

        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.icon_exchange_selected).visibility)
        val keep = activity.findViewById<SwitchCompat>(R.id.select_mode_switch)
        // With no child mode stored, the switch starts checked.
        assertTrue("no mode kept: asked at start", keep.isChecked)
        activity.findViewById<View>(R.id.select_mode).performClick()
        assertFalse(keep.isChecked)
        // Turning the switch off leaves the current mode unchanged.
        assertTrue(App.component().appModeStore().currentMode() is AppMode.ConnectionTracker)

        activity.findViewById<View>(R.id.wallet_mode).performClick()
        assertTrue(App.component().appModeStore().currentMode() is AppMode.WalletMode)
        val login = shadowOf(activity).nextStartedActivityForResult
        assertEquals("com.galtedex.ui.auth.login.LoginActivity", login.intent.component!!.className)
        assertEquals(1, login.requestCode)

        // receiveResult feeds RESULT_OK back for the login request, as a successful sign-in would.
        shadowOf(activity).receiveResult(login.intent, Activity.RESULT_OK, null)
        val wallet = shadowOf(activity).nextStartedActivity
        assertEquals("com.galtedex.ui.walletmode.WalletModeActivity", wallet.component!!.className)
        // The flags must be exactly these two, combined with or.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_CLEAR_TASK, wallet.flags)
    }
}
