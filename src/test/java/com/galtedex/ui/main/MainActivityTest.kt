/*
 * Runs the main activity and its bottom navigation against a stubbed server with no session token,
 * so every tab is seen signed out. MainActivity.currentTab is static and outlives any single
 * activity, so each test sets it to Market before building, and the first test reads it back after
 * each tab change. The market list comes from the stubbed market-list reply, and the trade tab
 * then shows the pair loaded there. Each test tears its activity down itself with pause, stop and
 * destroy.
 */
package com.galtedex.ui.main

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.ui.main.MainTab
import com.galtedex.App
import com.galtedex.android.R
import com.galtedex.ui.LocalApi
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The main screen's tabs: the markets loaded from the server, a pair's details, the trade tab on
 * that pair, the wallet tab asking a signed-out user to sign in, the account tab signed out.
 */
@RunWith(RobolectricTestRunner::class)
class MainActivityTest {

    @get:Rule
    val api = LocalApi(token = null)

    @Test
    fun theTabsShowTheMarketsAndTheTradedPair() {
        api.answer("/api/v2/market-list", """{"marketList":[{"fee_prec":2,"min_amount":"0.001","money":"USDT","money_prec":2,
            "name":"BTC_USDT","stock":"BTC","stock_prec":6}],"advancedCurrenciesMap":[]}""")
        MainActivity.currentTab = MainTab.Market
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        val activity = controller.get()

        val list = activity.findViewById<RecyclerView>(R.id.market_list)
        api.waitFor { (list.adapter?.itemCount ?: 0) > 0 }
        // Under Robolectric the RecyclerView has no size until it is measured and laid out.
        // Without a layout, findViewHolderForAdapterPosition returns null.
        list.measure(0, 0); list.layout(0, 0, 1080, 1920)
        val row = list.findViewHolderForAdapterPosition(0)!!.itemView
        // The row shows the pair as BTC/USDT, while the details screen receives the raw market
        // name BTC_USDT in its pair extra.
        assertEquals("BTC/USDT", row.findViewById<TextView>(R.id.row_name)!!.text.toString())
        row.performClick()
        val details = shadowOf(activity).nextStartedActivity
        assertEquals("com.galtedex.ui.market.content.details.InfoAboutCoupleActivity", details.component!!.className)
        assertEquals("BTC_USDT", details.getStringExtra("pair"))

        val bar = activity.findViewById<BottomNavigationView>(R.id.bottom_nav)
        bar.selectedItemId = R.id.fragmentTrade
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(MainTab.Trade, MainActivity.currentTab)
        assertEquals("BTC/USDT", activity.findViewById<TextView>(R.id.trade_pair).text.toString())

        bar.selectedItemId = R.id.fragmentWallet
        shadowOf(Looper.getMainLooper()).idle()
        // Signed out, the wallet tab opens the login screen instead. The current tab stays Trade,
        // because the switch never took place.
        assertEquals("com.galtedex.ui.auth.login.LoginActivity", shadowOf(activity).nextStartedActivity.component!!.className)
        assertEquals(MainTab.Trade, MainActivity.currentTab)

        bar.selectedItemId = R.id.fragmentAccount
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("Sign in or sign up", activity.findViewById<TextView>(R.id.tv_email_or_login).text.toString())
        controller.pause().stop().destroy()
    }

    @Test
    fun theTradeTabReselectedKeepsThePair() {
        api.answer("/api/v2/market-list", """{"marketList":[{"fee_prec":2,"min_amount":"0.001","money":"USDT","money_prec":2,
            "name":"BTC_USDT","stock":"BTC","stock_prec":6}],"advancedCurrenciesMap":[]}""")
        MainActivity.currentTab = MainTab.Market
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        val activity = controller.get()
        val bar = activity.findViewById<BottomNavigationView>(R.id.bottom_nav)
        bar.selectedItemId = R.id.fragmentTrade
        // The trade tab fills in its pair only once the market list has arrived, so the wait
        // covers that reply.
        api.waitFor { activity.findViewById<TextView>(R.id.trade_pair)?.text.toString() == "BTC/USDT" }
        bar.selectedItemId = R.id.fragmentTrade // reselected
        shadowOf(Looper.getMainLooper()).idle()
        // Selecting the tab again must not reset the pair it shows.
        assertEquals("BTC/USDT", activity.findViewById<TextView>(R.id.trade_pair)?.text.toString())
        controller.pause().stop().destroy()
    }

    @Test
    fun signingInShowsTheNotificationsRowAgain() {
        MainActivity.currentTab = MainTab.Market
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        val activity = controller.get()
        activity.findViewById<BottomNavigationView>(R.id.bottom_nav).selectedItemId = R.id.fragmentAccount
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(View.GONE, activity.findViewById<View>(R.id.cl_notification).visibility)
        // back from the sign-in screen, signed in
        App.getSession().setToken("session-token")
        // Setting the token and then cycling pause and resume plays the return from sign-in. On
        // resume the account tab reads the session again and shows the notifications row.
        controller.pause().resume()
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.cl_notification).visibility)
    }
}
