/*
 * Handles clicks on the day/night floating action buttons of StockWidgetOrderActivity, and the
 * action code picks the behaviour: 0 toggles the fab menu, 1 switches the widget to day and 2
 * switches it to night. Every branch reads views through the activity's findCachedView. Actions 1
 * and 2 store the mode with setNightMode under the activity's appWidgetId and then collapse the
 * menu. When action 0 collapses the menu, it restores the toggle's icon and colours from that
 * stored mode, so the toggle shows the saved choice.
 */
package com.galtedex.ui.widget;

import android.view.View;

import com.getbase.floatingactionbutton.FloatingActionButton;
import com.getbase.floatingactionbutton.FloatingActionsMenu;
import com.galtedex.android.R;

import app.client.lib.android.utils.MarketActivityDao;

import kotlin.jvm.internal.Intrinsics;

public final class FabClickListener implements View.OnClickListener {

    /**
     * Picks the branch in onClick; only 0, 1 and 2 are handled, and any other value throws when
     * clicked.
     */
    public final int action;
    /**
     * Cast to StockWidgetOrderActivity in every branch, so a target of another type fails with
     * ClassCastException on click.
     */
    public final Object target;
    public FabClickListener(final int action, Object target) {
        this.action = action;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0:
                FloatingActionsMenu floatingActionsMenu = (FloatingActionsMenu) ((StockWidgetOrderActivity) target).findCachedView(R.id.fab);
                Intrinsics.checkNotNullExpressionValue(floatingActionsMenu, "fab");
                // An expanded menu is collapsed and the toggle gets back its mode icon; a
                // collapsed menu is expanded and the toggle shows a close icon.
                if (floatingActionsMenu.isExpanded()) {
                    ((FloatingActionsMenu) ((StockWidgetOrderActivity) target).findCachedView(R.id.fab)).collapse();
                    // The stored mode for this widget id decides the look: night gives ic_night on
                    // ic_8, and day gives ic_day on ic_1 with ic_2 when pressed.
                    if (MarketActivityDao.AppUtils.isNightMode((StockWidgetOrderActivity) target,
                            ((StockWidgetOrderActivity) target).appWidgetId)) {
                        FloatingActionButton floatingActionButton = (FloatingActionButton) ((StockWidgetOrderActivity) target).findCachedView(R.id.fab_day_night);
                        floatingActionButton.setIcon(R.drawable.ic_night);
                        floatingActionButton.setColorNormalResId(R.color.ic_8);
                        floatingActionButton.setColorPressedResId(R.color.ic_8);
                        return;
                    }
                    FloatingActionButton floatingActionButton2 = (FloatingActionButton) ((StockWidgetOrderActivity) target).findCachedView(R.id.fab_day_night);
                    floatingActionButton2.setIcon(R.drawable.ic_day);
                    floatingActionButton2.setColorNormalResId(R.color.ic_1);
                    floatingActionButton2.setColorPressedResId(R.color.ic_2);
                    return;
                }
                ((FloatingActionsMenu) ((StockWidgetOrderActivity) target).findCachedView(R.id.fab)).expand();
                FloatingActionButton floatingActionButton3 = (FloatingActionButton) ((StockWidgetOrderActivity) target).findCachedView(R.id.fab_day_night);
                // The close icon's colour follows the current fill: black when the normal colour
                // equals ic_1, the day colour, and white otherwise.
                floatingActionButton3.setIcon(floatingActionButton3.getColorNormal() == MarketActivityDao.AppUtils.getColor((StockWidgetOrderActivity) target, R.color.ic_1) ? R.drawable.ic_close_black : R.drawable.ic_close_white);
                return;

            case 1:
                FloatingActionButton day_night = (FloatingActionButton) ((StockWidgetOrderActivity) target).findCachedView(R.id.fab_day_night);
                day_night.setIcon(R.drawable.ic_day);
                day_night.setColorNormalResId(R.color.ic_1);
                day_night.setColorPressedResId(R.color.ic_2);
                // Icon and colours are set before the mode is stored, so the toggle already shows
                // day when the menu collapses.
                MarketActivityDao.AppUtils.setNightMode((StockWidgetOrderActivity) target, ((StockWidgetOrderActivity) target).appWidgetId, false);
                ((FloatingActionsMenu) ((StockWidgetOrderActivity) target).findCachedView(R.id.fab)).collapse();
                break;
            case 2:
                FloatingActionButton day_night_ = (FloatingActionButton) ((StockWidgetOrderActivity) target).findCachedView(R.id.fab_day_night);
                day_night_.setIcon(R.drawable.ic_night);
                day_night_.setColorNormalResId(R.color.ic_8);
                day_night_.setColorPressedResId(R.color.ripple_4);
                // Stores night for this widget id; action 0 and the activity's save listener read
                // this value back.
                MarketActivityDao.AppUtils.setNightMode((StockWidgetOrderActivity) target, ((StockWidgetOrderActivity) target).appWidgetId, true);
                ((FloatingActionsMenu) ((StockWidgetOrderActivity) target).findCachedView(R.id.fab)).collapse();
                break;
            default:
                // throw null raises a NullPointerException for any unknown action code.
                throw null;
        }
    }
}
