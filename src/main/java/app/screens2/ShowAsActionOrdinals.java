/*
 * Builds a lookup table once, when the class loads, that turns each show-as-action enum constant's
 * ordinal into a fixed small case number for switch statements.
 */
package app.screens2;

import com.swmansion.rnscreens.gamma.stack.header.toolbar.StackHeaderToolbarMenuItemShowAsAction;

public abstract class ShowAsActionOrdinals {
    public static final int[] $SwitchMap$com$swmansion$rnscreens$gamma$stack$header$toolbar$StackHeaderToolbarMenuItemShowAsAction;

    static {
        // The table is sized by the enum's current constant count, and slots for constants not
        // assigned below stay 0, which matches no case.
        int[] is = new int[StackHeaderToolbarMenuItemShowAsAction.values().length];
        // Each assignment sits in its own try, so a constant absent from the enum at runtime
        // throws NoSuchFieldError and is skipped, while the rest still get their numbers 1 to 5.
        try {
            is[StackHeaderToolbarMenuItemShowAsAction.ALWAYS.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            is[StackHeaderToolbarMenuItemShowAsAction.ALWAYS_WITH_TEXT.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            is[StackHeaderToolbarMenuItemShowAsAction.IF_ROOM.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            is[StackHeaderToolbarMenuItemShowAsAction.IF_ROOM_WITH_TEXT.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            is[StackHeaderToolbarMenuItemShowAsAction.NEVER.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$swmansion$rnscreens$gamma$stack$header$toolbar$StackHeaderToolbarMenuItemShowAsAction = is;
    }
}
