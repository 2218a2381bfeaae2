/*
 * Links each main-screen tab to its bottom-bar menu item id. forItem does the reverse lookup by a
 * linear search over the constants.
 */
package app.ui.main

import com.galtedex.android.R

/** The main screen's tabs, in the bottom bar's order, with the bar's item of each. */
enum class MainTab(@JvmField val menuItemId: Int) {
    Market(R.id.fragmentMarket),
    Trade(R.id.fragmentTrade),
    Wallet(R.id.fragmentWallet),
    Account(R.id.fragmentAccount);

    companion object {
        /** The tab of the bar's item [itemId], or null. */
        @JvmStatic
        fun forItem(itemId: Int): MainTab? = values().firstOrNull { it.menuItemId == itemId }
    }
}
