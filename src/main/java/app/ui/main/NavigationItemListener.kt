/*
 * Forwards each known bar item to MainActivity.selectTab. The return value tells the bar whether
 * to mark that item as selected.
 */
package app.ui.main

import android.view.MenuItem
import com.galtedex.App
import com.galtedex.ui.main.MainActivity
import com.google.android.material.bottomnavigation.BottomNavigationView

/**
 * The bottom bar: a tapped item opens its tab. The wallet tab needs a session: without one the
 * item is not selected (the main screen opens the sign-in instead).
 */
class NavigationItemListener(private val activity: MainActivity) : BottomNavigationView.OnNavigationItemSelectedListener {
    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        val tab = MainTab.forItem(item.itemId) ?: return false
        activity.selectTab(tab)
        // selectTab runs even for the wallet without a session; returning false then leaves the
        // bar's previous item checked.
        return tab != MainTab.Wallet || App.getSession().isAuthorized()
    }
}
