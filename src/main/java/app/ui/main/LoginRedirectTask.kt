/*
 * A Runnable that checks the bottom-bar item of MainActivity.currentTab, so the highlighted item
 * matches the tab actually shown.
 */
package app.ui.main

import com.galtedex.android.R
import com.galtedex.ui.main.MainActivity
import com.google.android.material.bottomnavigation.BottomNavigationView

/** After the sign-in was opened for the wallet tab: the bar shows the tab that is still open. */
class LoginRedirectTask(private val activity: MainActivity) : Runnable {
    override fun run() {
        val bar = activity.findCachedView(R.id.bottom_nav) as BottomNavigationView
        // If the tab's id is not in the menu, findItem gives null and the bar is left as it is.
        bar.menu.findItem(MainActivity.currentTab.menuItemId)?.isChecked = true
    }
}
