/*
 * Opens the mode selection with no session and no kept mode. Choosing the exchange with the box
 * ticked must store that mode, forward the "magisk_free" extra to the main screen and finish.
 * Choosing the wallet must first start sign-in for a result; when sign-in returns RESULT_OK, the
 * wallet screen opens on a cleared task and no mode is kept.
 */
package com.galtedex.ui.auth.select

import android.app.Activity
import android.content.Intent
import android.view.View
import app.core.data.AppMode
import com.galtedex.App
import com.galtedex.android.R
import com.google.android.material.checkbox.MaterialCheckBox
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Picking the exchange (kept for the next start) or the wallet, which needs a sign-in first. */
@RunWith(RobolectricTestRunner::class)
class SelectModeActivityTest {

    /**
     * The session and the kept mode live in the app process and survive between tests, so both are
     * reset before each screen is built.
     */
    private fun open(): SelectModeActivity {
        App.getSession().clear()
        App.component().appModeStore().setChildMode(null)
        val intent = Intent(RuntimeEnvironment.getApplication(), SelectModeActivity::class.java).putExtra("magisk_free", true)
        return Robolectric.buildActivity(SelectModeActivity::class.java, intent).setup().get()
    }

    @Test
    fun theExchangeKeptOpensTheMainScreen() {
        val activity = open()
        // Ticking this box before the choice is what makes the exchange mode kept, as the
        // ConnectionTracker check below shows.
        activity.findViewById<MaterialCheckBox>(R.id.check_box_show).isChecked = true
        activity.findViewById<View>(R.id.button_exchange).performClick()

        val next = shadowOf(activity).nextStartedActivity
        assertEquals("com.galtedex.ui.main.MainActivity", next.component!!.className)
        assertTrue(next.getBooleanExtra("magisk_free", false))
        assertTrue(App.component().appModeStore().currentMode() is AppMode.ConnectionTracker)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun theWalletSignsInFirstThenOpens() {
        val activity = open()
        activity.findViewById<View>(R.id.button_wallet).performClick()

        val login = shadowOf(activity).nextStartedActivityForResult
        assertEquals("com.galtedex.ui.auth.login.LoginActivity", login.intent.component!!.className)
        // The sign-in is started for a result with request code 1000, and its RESULT_OK is fed
        // back through receiveResult to continue the flow.
        assertEquals(1000, login.requestCode)
        assertTrue(login.intent.getBooleanExtra("from_wallet", false))

        shadowOf(activity).receiveResult(login.intent, Activity.RESULT_OK, null)
        val wallet = shadowOf(activity).nextStartedActivity
        assertEquals("com.galtedex.ui.walletmode.WalletModeActivity", wallet.component!!.className)
        // The comparison is an exact equality, so FLAG_ACTIVITY_CLEAR_TASK must be the only flag
        // set on the wallet intent.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TASK, wallet.flags)
        // Going to the wallet through sign-in leaves no mode stored, unlike the exchange with its
        // box ticked.
        assertNull(App.component().appModeStore().currentMode())
    }
}
