/*
 * Adapts a RemoteAction to a platform menu click. The click delegates to
 * RemoteActionMenus.performAction, and returning true marks the click as handled.
 */
package app.compose.lambda;

import android.app.RemoteAction;
import android.view.MenuItem;

/**
 * Menu click listener that performs a {@link RemoteAction}.
 */
public final class RemoteActionMenuListener implements MenuItem.OnMenuItemClickListener {

    public final RemoteAction action;

    public RemoteActionMenuListener(RemoteAction action) {
        this.action = action;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem item) {
        RemoteActionMenus.performAction(action);
        return true;
    }
}
