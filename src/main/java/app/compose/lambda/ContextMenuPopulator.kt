/*
 * Fills an Android Menu from context menu data obtained by invoking a provider. If the provider
 * yields null, the method returns false and leaves the menu untouched. Entries are handled in
 * order: text items become menu items, custom items are added through Api28Impl on API 28 and
 * above, and separators move later items into a new group. One running order counter supplies each
 * item's order.
 */
package app.compose.lambda

import android.os.Build
import android.view.Menu
import android.view.MenuItem
import android.view.View
import menudata.ContextMenuActionIds
import menudata.ContextMenuCustomItem
import menudata.ContextMenuData
import menudata.ContextMenuSeparator
import menudata.ContextMenuTextItem

class ContextMenuPopulator(
    val holder: ChannelHolder,
    val menuDataProvider: ContextMenuProvider, // the menu data that will be used for populating the menu
    val positionProvider: ContextMenuProvider,
    val view: View,
) {
    /**
     * Populate the [menu].
     *
     * @return `true` if the menu should be shown, `false` otherwise.
     */
    fun populate(menu: Menu): Boolean {
        // Because a null result returns before the clear, the menu keeps any items it already had.
        val menuData = menuDataProvider.invoke() as ContextMenuData? ?: return false

        // Remove existing menu items.
        menu.clear()

        var order = 1
        var groupId = 1

        menuData.items.forEach mItemsForEach@{ menuEntry ->
            when (menuEntry) {
                is ContextMenuTextItem -> {
                    // Known actions map to platform IDs, and any other action reuses the current
                    // order as its ID. For example, an unknown text item added at order 2 gets ID
                    // 2.
                    val itemId = when (menuEntry.actionId) {
                        ContextMenuActionIds.CUT -> android.R.id.cut
                        ContextMenuActionIds.COPY -> android.R.id.copy
                        ContextMenuActionIds.PASTE -> android.R.id.paste
                        ContextMenuActionIds.SELECT_ALL -> android.R.id.selectAll
                        ContextMenuActionIds.AUTOFILL -> android.R.id.autofill
                        else -> order
                    }
                    val item = menu.add(groupId, itemId, order++, menuEntry.text)
                    item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
                    item.setOnMenuItemClickListener(
                        ClassificationMenuListener(0, menuEntry, this),
                    )
                }

                is ContextMenuCustomItem -> {
                    // Below API 28 a custom item is skipped before order is incremented, so it
                    // uses no order value.
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
                        return@mItemsForEach
                    }
                    Api28Impl.addActionMenuItems(
                        menu,
                        order++,
                        view.context,
                        menuEntry.classification,
                        menuEntry.index,
                    )
                }

                is ContextMenuSeparator -> {
                    // A separator starts a new menu group.
                    groupId++
                }
            }
        }

        // This returns true even when the data has no items, which leaves an empty menu.
        return true
    }
}
