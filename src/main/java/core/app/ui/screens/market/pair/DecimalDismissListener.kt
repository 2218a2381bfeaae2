/*
 * Turns the details screen's dimming off, with animation, each time the precision popup reports
 * dismissal.
 */
package core.app.ui.screens.market.pair

import com.galtedex.ui.market.content.details.InfoAboutCoupleActivity
import core.app.widgets.views.popup.DecimalPopup

/** The precision popup closed: the screen is no longer dimmed. */
class DecimalDismissListener(private val screen: InfoAboutCoupleActivity) : DecimalPopup.OnDismissed {
    override fun onDismissed() {
        screen.setDimViews(false, true)
    }
}
