/*
 * Turns a tab pick into a network selection; the tab's position is the network index, so tabs must
 * follow the presenter's network order.
 */
package core.app.ui.walletmode.receive

import com.galtedex.ui.walletmode.receive.ReceiveActivity
import com.google.android.material.tabs.TabLayout

/** A network tab picked: its address is shown. */
class TabSelectListener(private val activity: ReceiveActivity) : TabLayout.OnTabSelectedListener {
    override fun onTabSelected(tab: TabLayout.Tab) = activity.presenter.selectNetwork(tab.position)

    override fun onTabUnselected(tab: TabLayout.Tab) {}

    override fun onTabReselected(tab: TabLayout.Tab) {}
}
