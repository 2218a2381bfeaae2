/*
 * Function1 that casts its argument to SemanticsReceiver, applies
 * EndConversationMenuKt.applyTitleSemantics to it and returns that result.
 */
package zendesk.ui.android.conversation.endconversation;

import app.semantics.SemanticsReceiver;

import kotlin.jvm.functions.Function1;

public final class EndConversationMenuMapper implements Function1 {
    @Override
    public final Object invoke(Object obj) {
        return EndConversationMenuKt.applyTitleSemantics((SemanticsReceiver) obj);
    }
}
