/*
 * A one-argument Kotlin function object that passes its argument, a captured label and a
 * MessagingTheme to one of two static helper methods, chosen by the kind set in the constructor.
 */
package app.callbacks;

import kotlin.jvm.functions.Function1;

import zendesk.messaging.android.internal.conversationscreen.delegates.AdapterDelegatesHelper;
import zendesk.messaging.android.internal.model.MessagingTheme;
import zendesk.ui.android.conversation.avatar.AvatarImageRendering;
import zendesk.ui.android.conversation.avatar.AvatarImageState;

public final class AvatarThemeLambda implements Function1 {
    /**
     * Zero expects an AvatarImageRendering argument and every other value expects an
     * AvatarImageState, the reverse of the order AvatarBindingLambda uses.
     */
    public final int kind;
    public final String label;
    public final MessagingTheme theme;

    public AvatarThemeLambda(String str, MessagingTheme messagingTheme, int kind) {
        this.kind = kind;
        this.label = str;
        this.theme = messagingTheme;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                return AdapterDelegatesHelper.d(this.label, this.theme, (AvatarImageRendering) obj);
            default:
                return AdapterDelegatesHelper.c(this.label, this.theme, (AvatarImageState) obj);
        }
    }
}
