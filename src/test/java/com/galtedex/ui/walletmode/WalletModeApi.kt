/*
 * Two helpers for the wallet mode tests: one fills the main wallet store from a stubbed balance
 * call, the other hosts a fragment on a resumed activity.
 */
package com.galtedex.ui.walletmode

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.galtedex.api.providers.asset.ProviderAsset
import org.robolectric.Robolectric
import com.galtedex.ui.LocalApi

/** Main wallets as the API's balance call gives them, loaded into the wallet store. */
fun LocalApi.loadMainWallets(json: String = WALLETS, ticker: String = "BTC") {
    // The reply is registered before reload, so the store's request finds it. next then takes the
    // recorded request, and waitFor polls until the store holds the parsed wallet.
    answer("/api/v2/profile/balance", json)
    ProviderAsset.storage().getWalletMain().reload()
    next("/api/v2/profile/balance")
    // The wait is fixed to a main balance of "0.5", so any json passed in must give ticker that
    // balance, or the wait never succeeds.
    waitFor { ProviderAsset.storage().getWalletMain().getWalletModelByTicker(ticker)?.mainBalance == "0.5" }
}

const val WALLETS = """[{"currency_id":1,"ticker":"BTC","label":"Bitcoin","decimal":8,"main_balance":"0.5","priority":5,"color":"F7931A"},
    {"currency_id":2,"ticker":"USDT","label":"Tether","decimal":6,"main_balance":"12.5","priority":9,"color":"26A17B"}]"""

/** A tab of the wallet mode, shown as WalletModeActivity shows it (added to a resumed screen). */
fun <F : Fragment> hostTab(fragment: F): AppCompatActivity {
    val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
    // commitNow adds the fragment synchronously, so its view exists when the activity is returned.
    activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
    return activity
}
