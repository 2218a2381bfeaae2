/*
 * Tests BubblePickerActivity, where the wallets of the wallet mode are picked as bubbles. With the
 * shared wallets loaded, the picker holds two bubbles, and each click toggles one of them. Apply
 * returns the chosen tickers and records in preferences that the bubbles were shown. Going back
 * without applying ends with a cancelled result.
 */
package com.galtedex.ui.walletmode

import android.app.Activity
import android.widget.FrameLayout
import com.galtedex.App
import com.galtedex.android.R
import com.galtedex.ui.LocalApi
import com.galtedex.ui.walletmode.bubble.BubblePickerActivity
import com.galtedex.util.bubblepicker.rendering.BubblePicker
import org.jetbrains.anko.internals.AnkoInternals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Picking the wallets of the wallet mode as bubbles; the defaults are always added. */
@RunWith(RobolectricTestRunner::class)
class BubblePickerActivityTest {

    @get:Rule
    val api = LocalApi()

    @Test
    fun picksWallets() {
        api.loadMainWallets()
        // as the wallet mode opens it on its first start
        val intent = AnkoInternals.createIntent(RuntimeEnvironment.getApplication(), BubblePickerActivity::class.java, arrayOf())
        val activity = Robolectric.buildActivity(BubblePickerActivity::class.java, intent).setup().get()
        val picker = activity.findViewById<FrameLayout>(R.id.root)!!.getChildAt(0) as BubblePicker
        assertEquals(2, picker.childCount)
        // Bubble 1 is picked, then bubble 0 is clicked twice, which picks and unpicks it, so only
        // BTC stays selected.
        picker.getChildAt(1).performClick()
        picker.getChildAt(0).performClick()
        picker.getChildAt(0).performClick()
        // the wallets by priority: USDT, then BTC
        assertEquals(listOf("BTC"), activity.selectedTitles)

        activity.findViewById<android.view.View>(R.id.apply)!!.performClick()
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        // Only BTC was chosen, yet ETH and USDT are in the result too, added by the picker itself.
        assertEquals(arrayListOf("BTC", "ETH", "USDT"), shadowOf(activity).resultIntent.getStringArrayListExtra("keyselwal"))
        assertTrue(App.getInstance().getPreferences().sharedPreferences.getBoolean("preference_wallet_mode_bubbles_shown", false))
    }

    @Test
    fun leavingWithoutAChoiceCancels() {
        api.loadMainWallets()
        // Unlike the first test, this one builds the activity without an intent.
        val activity = Robolectric.buildActivity(BubblePickerActivity::class.java).setup().get()
        activity.onBackPressed()
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).resultCode)
    }
}
