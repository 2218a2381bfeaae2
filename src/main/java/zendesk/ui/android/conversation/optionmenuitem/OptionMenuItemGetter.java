/*
 * No-argument function that returns the clickAction from a ComposableSingletons holder each time
 * it is invoked.
 */
package zendesk.ui.android.conversation.optionmenuitem;

import kotlin.jvm.functions.Function0;

public final class OptionMenuItemGetter implements Function0 {
    @Override
    public final Object invoke() {
        return ComposableSingletons$OptionMenuItemKt$lambda$1485102460$1.clickAction();
    }
}
