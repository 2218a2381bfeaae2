/*
 * Opens the balance screen for one currency after filling the main wallets through the local API,
 * the trade wallets directly and, for pairs, the market store. The screen reads the verification
 * status from /api/v2/kyc/status into the session. Each test waits for that status before pressing
 * buttons, because fiat deposits and withdrawals check it. Buttons are checked through the
 * shadow's next started activity, and the pair list through MainActivity's start intent and its
 * current tab.
 */
package com.galtedex.ui.wallet.balance

import android.app.Activity
import android.content.Intent
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import app.ui.main.MainTab
import app.ui.trade.OrderSide
import com.galtedex.App
import com.galtedex.android.R
import com.galtedex.api.providers.asset.ProviderAsset
import com.galtedex.api.providers.asset.StorageWalletTrade
import com.galtedex.api.providers.market.ProviderMarket
import com.galtedex.models.market.Market
import com.galtedex.ui.LocalApi
import com.galtedex.ui.main.MainActivity
import com.galtedex.ui.wallet.deposit.ActivityDeposit
import com.galtedex.ui.wallet.transfer.TransferActivity
import com.galtedex.ui.wallet.withdraw.ActivityWithdraw
import com.galtedex.ui.wallet.withdraw.fiat.WithdrawalFiatActivity
import com.galtedex.ui.walletmode.loadMainWallets
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** The balance of one currency: main, trade, in orders and total; its buttons and pairs; fiat behind verification. */
@RunWith(RobolectricTestRunner::class)
class BalanceActivityTest {

    @get:Rule
    val api = LocalApi()

    /**
     * submitted is always true, so an unapproved answer leaves the session at "SUBMITTED" and an
     * approved one at "VERIFIED", which the tests wait for.
     */
    private fun kyc(approved: Boolean) = api.answer("/api/v2/kyc/status",
        """{"customer":{"approved":$approved},"passport":{"submitted":true,"approved":$approved,"reason":null},"documents":{"submitted":true,"approved":$approved,"reason":null}}""")

    /**
     * Returns the controller without setup, so a test can drive the lifecycle, as the pause and
     * resume below do.
     */
    private fun open(currency: String) =
        Robolectric.buildActivity(BalanceActivity::class.java, BalanceActivity.createIntent(RuntimeEnvironment.getApplication(), currency, 0))

    /**
     * Each call takes the next started intent off the shadow's queue, or null when none was
     * started.
     */
    private fun started(activity: BalanceActivity) = shadowOf(activity).nextStartedActivity

    @Test
    fun showsTheBalancesAndOpensItsScreens() {
        api.loadMainWallets(WALLETS)
        (ProviderAsset.storage().getWalletTrade() as StorageWalletTrade).updateWallets(mapOf("BTC" to mapOf("available" to "1.25", "freeze" to "0.1")))
        ProviderMarket.instance.storage.updateList(listOf(Market(2, "0.001", "USDT", 2, "BTC_USDT", "BTC", 6)), emptyList())
        kyc(false)
        val activity = open("BTC").setup().get()
        val text = { id: Int -> activity.findViewById<TextView>(id)!!.text.toString() }
        // The total of 1.75 is main 0.5 plus trade 1.25. The 0.1 frozen in orders is shown but not
        // added.
        assertEquals(listOf("BTC", "Bitcoin", "0.5", "1.25", "0.1", "1.75"),
            listOf(R.id.tv_currency, R.id.tv_full_currency, R.id.tv_main_data, R.id.tv_trade_data, R.id.tv_in_order_data, R.id.tv_total_data).map(text))
        api.waitFor { App.getSession().kycStatus == "SUBMITTED" }

        activity.findViewById<TextView>(R.id.tv_deposit)!!.performClick()
        // Each button starts its screen with the currency under "currency".
        assertEquals(ActivityDeposit::class.java.name to "BTC", started(activity).let { it.component!!.className to it.getStringExtra("currency") })
        activity.findViewById<TextView>(R.id.tv_withdrawal)!!.performClick()
        assertEquals(ActivityWithdraw::class.java.name to "BTC", started(activity).let { it.component!!.className to it.getStringExtra("currency") })
        activity.findViewById<TextView>(R.id.tv_transfer)!!.performClick()
        assertEquals(TransferActivity::class.java.name to "BTC", started(activity).let { it.component!!.className to it.getStringExtra("currency") })

        // a pair opens the main screen on its trade tab, buying
        val pairs = activity.findViewById<RecyclerView>(R.id.rv_go_to_trade)!!
        pairs.measure(0, 0); pairs.layout(0, 0, 1000, 1000)
        // The only stored market with BTC is BTC_USDT, so row 0 is that pair.
        pairs.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        val trade = started(activity)
        assertEquals(listOf(MainActivity::class.java.name, "BTC_USDT", OrderSide.BUY), listOf(trade.component!!.className, trade.getStringExtra("trade_pair"), trade.getSerializableExtra("trade_type")))
        // Opening a pair also leaves MainActivity's shared currentTab set to Trade.
        assertEquals(MainTab.Trade, MainActivity.currentTab)
    }

    @Test
    fun fiatWaitsForVerification() {
        // UAH is the fiat wallet in WALLETS.
        api.loadMainWallets(WALLETS, "UAH")
        kyc(false)
        val screen = open("UAH").setup()
        api.waitFor { App.getSession().kycStatus == "SUBMITTED" }
        screen.get().findViewById<TextView>(R.id.tv_deposit)!!.performClick()
        // While unverified, the fiat deposit shows an alert instead of starting a screen.
        val alert = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals("Deposit needs verification", alert.findViewById<TextView>(androidx.appcompat.R.id.alertTitle)!!.text.toString())

        kyc(true)
        // Pausing and resuming makes the screen ask for the status again, and this time it is
        // approved.
        screen.pause().resume()
        api.waitFor { App.getSession().kycStatus == "VERIFIED" }
        screen.get().findViewById<TextView>(R.id.tv_withdrawal)!!.performClick()
        val withdrawal = started(screen.get())
        // money_prec 2 and balance 0.5 match UAH's decimal and main_balance in WALLETS.
        assertEquals(listOf(WithdrawalFiatActivity::class.java.name, "UAH", 2, 0.5), listOf(withdrawal.component!!.className,
            withdrawal.getStringExtra("currency"), withdrawal.getIntExtra("money_prec", 0), withdrawal.getDoubleExtra("balance", 0.0)))
    }

    @Test
    fun aCurrencyWithNothingClearsTheTotalAndTheButtons() {
        // The array's closing bracket is dropped so that ETH can be appended as a third wallet.
        api.loadMainWallets(WALLETS.removeSuffix("]") +
            """,{"currency_id":4,"ticker":"ETH","label":"Ether","decimal":8,"main_balance":"0","priority":3,"is_depositable":0,"is_withdrawal":0,"types":["default"]}]""")
        (ProviderAsset.storage().getWalletTrade() as StorageWalletTrade).updateWallets(mapOf(
            "BTC" to mapOf("available" to "1.25", "freeze" to "0.1"), "ETH" to mapOf("available" to "0", "freeze" to "0")))
        kyc(false)
        val activity = open("BTC").setup().get()
        api.waitFor { App.getSession().kycStatus == "SUBMITTED" }
        // the currency switched to one with nothing in either account and neither deposit nor withdrawal
        activity.onActivityResult(1, Activity.RESULT_OK, Intent().putExtra("currency", "ETH"))
        // 0 in main plus 0 in trade gives "0".
        assertEquals("0", activity.findViewById<TextView>(R.id.tv_total_data)!!.text.toString())
        activity.findViewById<TextView>(R.id.tv_deposit)!!.performClick()
        // ETH has is_depositable 0, and the deposit button starts nothing.
        assertNull(started(activity))
    }

    private companion object {
        /**
         * BTC is a default wallet and UAH a fiat one. Both have main_balance 0.5 and allow deposit
         * and withdrawal.
         */
        const val WALLETS = """[{"currency_id":1,"ticker":"BTC","label":"Bitcoin","decimal":8,"main_balance":"0.5","priority":5,"is_depositable":1,"is_withdrawal":1,"types":["default"]},
            {"currency_id":3,"ticker":"UAH","label":"Hryvnia","decimal":2,"main_balance":"0.5","priority":1,"is_depositable":1,"is_withdrawal":1,"types":["fiat"]}]"""
    }
}
