/*
 * Holds the fallback toolbar menu item settings: items default to never showing as an action and
 * to the automatic type.
 */
package app.screens2;

import com.swmansion.rnscreens.gamma.stack.header.toolbar.StackHeaderToolbarMenuItemShowAsAction;
import com.swmansion.rnscreens.gamma.stack.header.toolbar.StackHeaderToolbarMenuItemType;

public abstract class ToolbarMenuDefaults {
    public static final StackHeaderToolbarMenuItemShowAsAction DEFAULT_SHOW_AS_ACTION = StackHeaderToolbarMenuItemShowAsAction.NEVER;

    public static final StackHeaderToolbarMenuItemType DEFAULT_TYPE = StackHeaderToolbarMenuItemType.AUTOMATIC;
}
