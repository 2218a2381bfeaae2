/*
 * Sets the screen's expanded flag from the header's offset. An offset of 0 means fully open, and
 * any collapse gives a negative offset, which clears the flag.
 */
package core.app.ui.screens.market.pair

import com.galtedex.ui.market.content.details.InfoAboutCoupleActivity
import com.google.android.material.appbar.AppBarLayout

/** Records on the screen whether its header is fully expanded. */
class AppBarOffsetListener(private val screen: InfoAboutCoupleActivity) : AppBarLayout.OnOffsetChangedListener {
    override fun onOffsetChanged(appBarLayout: AppBarLayout, verticalOffset: Int) {
        screen.expanded = verticalOffset == 0
    }
}
