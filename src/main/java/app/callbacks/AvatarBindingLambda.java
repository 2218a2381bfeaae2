/*
 * A one-argument Kotlin function object that forwards its argument, together with a captured label
 * and typing-indicator view holder, to one of two static view holder methods. The kind fixed at
 * construction picks which method runs and what type the argument is cast to.
 */
package app.callbacks;

import kotlin.jvm.functions.Function1;

import zendesk.messaging.android.internal.conversationscreen.delegates.TypingIndicatorContainerAdapterDelegate;
import zendesk.ui.android.conversation.avatar.AvatarImageRendering;
import zendesk.ui.android.conversation.avatar.AvatarImageState;

public final class AvatarBindingLambda implements Function1 {
    /**
     * Zero routes an AvatarImageState argument, and any other value routes an AvatarImageRendering
     * argument.
     */
    public final int kind;
    public final String label;
    public final TypingIndicatorContainerAdapterDelegate.ViewHolder viewHolder;

    public AvatarBindingLambda(String str, TypingIndicatorContainerAdapterDelegate.ViewHolder viewHolder, int kind) {
        this.kind = kind;
        this.label = str;
        this.viewHolder = viewHolder;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        // If the argument type does not match the selected kind, the cast throws
        // ClassCastException.
        switch (this.kind) {
            case 0:
                return TypingIndicatorContainerAdapterDelegate.ViewHolder.b(this.label, this.viewHolder, (AvatarImageState) obj);
            default:
                return TypingIndicatorContainerAdapterDelegate.ViewHolder.a(this.label, this.viewHolder, (AvatarImageRendering) obj);
        }
    }
}
