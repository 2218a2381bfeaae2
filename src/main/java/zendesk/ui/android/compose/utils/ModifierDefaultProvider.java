/*
 * No-argument function that returns ModifierExtKt.emptyAction() each time it is invoked.
 */
package zendesk.ui.android.compose.utils;

import kotlin.jvm.functions.Function0;

public final class ModifierDefaultProvider implements Function0 {
    @Override
    public final Object invoke() {
        return ModifierExtKt.emptyAction();
    }
}
