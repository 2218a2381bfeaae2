// Stand-in for the shrunk j0.f_2 of Compose foundation's text context menu builder (newer than the
// Compose 1.7 of this build): the items that the menu will show, each with its label, its icon
// content (or null) and its action; b adds one.
package j0;

import java.util.ArrayList;
import java.util.List;

public final class f_2 {
    /** One menu item. */
    public static final class Item {
        public final Object label;
        public final Object icon;
        public final Object onClick;

        Item(Object label, Object icon, Object onClick) {
            this.label = label;
            this.icon = icon;
            this.onClick = onClick;
        }
    }

    public final List<Item> items = new ArrayList<>();

    public static void b(f_2 builder, Object label, Object icon, Object onClick, int defaults) {
        builder.items.add(new Item(label, icon, onClick));
    }
}
