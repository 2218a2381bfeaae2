/*
 * Drives the wallet-mode screens under Robolectric against a local API rule that serves wallet
 * data. The first test builds the first tab's fragment and hosts it. It then checks the pie
 * chart's description and the wallet list, taps a row and reads the intent that started. The
 * second test builds the whole wallet-mode activity and opens the receive sheet. It recreates the
 * activity to see the sheet close itself, then opens the sheet again and taps a wallet to start
 * the receive screen.
 */
package com.galtedex.ui.walletmode

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.core.ui.walletmode.dialogs.WalletSheetDialog
import app.core.widgets.piechart.PieChartView
import com.galtedex.App
import com.galtedex.android.R
import com.galtedex.models.walletmode.WalletModeItem
import com.galtedex.ui.LocalApi
import com.galtedex.ui.walletmode.details.WalletDetailsActivity
import com.galtedex.ui.walletmode.fragments.WalletFragment
import com.galtedex.ui.walletmode.receive.ReceiveActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The wallet tab: the wallets picked, the pie of all balances, a wallet opened. */
@RunWith(RobolectricTestRunner::class)
class WalletFragmentTest {

    @get:Rule
    val api = LocalApi()

    @Test
    fun listsThePickedWallets() {
        // a currency with no market in any test, so that its worth is the smallest one shown
        api.loadMainWallets(WALLETS.replace("BTC", "GLX"), "GLX")
        // The selection is stored before the fragment exists, so it is already in place when the
        // fragment sets itself up.
        App.getInstance().getPreferences().saveSelectedItems(listOf("GLX"))
        // the wallet mode's first tab (WalletModeActivity builds it through WalletFragmentFactory)
        val fragment = WalletFragmentFactory.INSTANCE.invoke()
        val activity = hostTab(fragment)

        // no GLX market: GLX counts as its smallest value, 0.01 USDT, next to 12.5 USDT (wallets by priority)
        assertEquals("USDT 100%, GLX 0%", fragment.requireView().findViewById<PieChartView>(R.id.chart)!!.contentDescription)
        val list = fragment.requireView().findViewById<RecyclerView>(R.id.recycler_view)!!
        // The list fills asynchronously, so the test waits for both rows. A manual measure and
        // layout then lets the RecyclerView create the view holders looked up below.
        api.waitFor { list.adapter!!.itemCount == 2 }
        list.measure(0, 0); list.layout(0, 0, 1080, 1920)
        assertEquals("GLX", list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<TextView>(R.id.ticker)!!.text.toString())

        // The started intent is read from the hosting activity's shadow; it must name the details
        // activity and carry the tapped row's wallet under "wallet".
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        val details = shadowOf(activity).nextStartedActivity
        assertEquals(WalletDetailsActivity::class.java.name, details.component!!.className)
        assertEquals("GLX", details.getParcelableExtra<WalletModeItem.Item>("wallet")!!.ticker)
    }

    @Test
    fun aReceiveSheetOpenWhenTheScreenTurnsIsClosedAndOpensAgainOnTap() {
        api.loadMainWallets()
        // commit writes synchronously, so the flag is stored before setup builds the activity.
        App.getInstance().getPreferences().sharedPreferences.edit().putBoolean("preference_wallet_mode_bubbles_shown", true).commit()
        val intent = Intent(RuntimeEnvironment.getApplication(), WalletModeActivity::class.java).putExtra("magisk_free", true)
        val controller = Robolectric.buildActivity(WalletModeActivity::class.java, intent).setup()
        fun idle() = shadowOf(Looper.getMainLooper()).idle()
        // Sheets are looked up one level down, in each WalletFragment's child fragment manager,
        // not in the activity's.
        fun sheets() = controller.get().supportFragmentManager.fragments.filterIsInstance<WalletFragment>()
            .flatMap { it.childFragmentManager.fragments.filterIsInstance<WalletSheetDialog>() }
        // Idling runs pending main-looper work, so the current fragment is attached and has a view
        // before its button is tapped.
        idle()
        (controller.get().currentFragment as WalletFragment).requireView().findViewById<View>(R.id.receive_button)!!.performClick()
        idle()
        assertEquals(1, sheets().size)

        // made again without its wallets and callbacks, the sheet closes itself
        controller.recreate()
        idle()
        // On recreate the sheet is restored with saved state, and its onCreate dismisses it; once
        // the looper is idle, none is left.
        assertTrue(sheets().isEmpty())

        (controller.get().currentFragment as WalletFragment).requireView().findViewById<View>(R.id.receive_button)!!.performClick()
        idle()
        // single() also proves that the second tap opened exactly one sheet.
        val rows = sheets().single().requireView().findViewById<LinearLayout>(R.id.sheet_wallets)!!
        rows.getChildAt(0).performClick()
        assertEquals(ReceiveActivity::class.java.name, shadowOf(controller.get()).nextStartedActivity.component!!.className)
    }
}
