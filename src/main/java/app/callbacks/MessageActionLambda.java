/*
 * A four-argument function object that casts its arguments to two strings, a MessageActionSize and
 * a MessageSourceType. It passes them, with a captured QuadFunction, to a static method on either
 * the image or the text message view holder, chosen by the kind given at construction.
 */
package app.callbacks;

import functional.QuadFunction;

import zendesk.core.ui.android.internal.model.MessageActionSize;
import zendesk.core.ui.android.internal.model.MessageSourceType;
import zendesk.messaging.android.internal.conversationscreen.delegates.ImageMessageContainerAdapterDelegate;
import zendesk.messaging.android.internal.conversationscreen.delegates.TextMessageContainerAdapterDelegate;

public final class MessageActionLambda implements QuadFunction {
    public final int kind;
    public final QuadFunction action;

    public MessageActionLambda(int kind, QuadFunction action) {
        this.kind = kind;
        this.action = action;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3, Object obj4) {
        // All four arguments are cast before the switch, so a wrong argument type fails with
        // ClassCastException whatever the kind.
        String firstText = (String) obj;
        MessageActionSize size = (MessageActionSize) obj2;
        String secondText = (String) obj3;
        MessageSourceType type = (MessageSourceType) obj4;
        switch (this.kind) {
            // Zero routes to the image message view holder, and every other kind routes to the
            // text message view holder.
            case 0:
                return ImageMessageContainerAdapterDelegate.ViewHolder.f(this.action, firstText, size, secondText, type);
            default:
                return TextMessageContainerAdapterDelegate.ViewHolder.e(this.action, firstText, size, secondText, type);
        }
    }
}
