/*
 * Function0 whose $r8$classId chooses one of four zero-argument calls: the confirm or dismiss
 * action from one of two ComposableSingletons holders.
 */
package zendesk.ui.android.conversation.endconversation;

import kotlin.jvm.functions.Function0;

public final class EndConversationMenuGetter implements Function0 {
    public final int $r8$classId;

    public EndConversationMenuGetter(int classId) {
        this.$r8$classId = classId;
    }

    @Override
    public final Object invoke() {
        // Cases 0 and 1 use the first holder and case 2 uses the second. Any other value,
        // including 3, falls through to the second holder's dismissAction.
        switch (this.$r8$classId) {
            case 0:
                return ComposableSingletons$EndConversationMenuKt$3.confirmAction();
            case 1:
                return ComposableSingletons$EndConversationMenuKt$3.dismissAction();
            case 2:
                return ComposableSingletons$EndConversationMenuKt$lambda$834621971$1.confirmAction();
            default:
                return ComposableSingletons$EndConversationMenuKt$lambda$834621971$1.dismissAction();
        }
    }
}
