/*
 * Passes a picked precision first to the screen, then to its order book page if that page exists,
 * which refreshes with it.
 */
package core.app.ui.screens.market.pair

import com.galtedex.ui.market.content.details.InfoAboutCoupleActivity
import core.app.widgets.views.popup.DecimalPopup

/** A precision picked in the screen's popup: shown in the title and applied to the order book. */
class DecimalSelectionListener(private val screen: InfoAboutCoupleActivity) : DecimalPopup.OnDecimalSelected {
    override fun onDecimalSelected(decimal: Int) {
        screen.onDecimalChanged(decimal)
        screen.orderBookFragment?.setPrecisionRefresh(decimal)
    }
}
