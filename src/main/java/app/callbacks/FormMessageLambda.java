/*
 * A one-argument Kotlin function object that takes a List and forwards it, with a captured
 * two-argument callback and form message container, to one of two static form view holder methods
 * selected by the constructor's kind.
 */
package app.callbacks;

import java.util.List;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import zendesk.messaging.android.internal.conversationscreen.delegates.FormMessageContainerAdapterDelegate;
import zendesk.messaging.android.internal.model.MessageLogEntry;

public final class FormMessageLambda implements Function1 {
    public final MessageLogEntry.FormMessageContainer container;
    public final int kind;
    /**
     * It is passed through unchanged to the view holder method and never called by this class
     * itself.
     */
    public final Function2 onAction;

    public FormMessageLambda(Function2 function, MessageLogEntry.FormMessageContainer formMessageContainer, int kind) {
        this.kind = kind;
        this.onAction = function;
        this.container = formMessageContainer;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        // Both branches receive the argument cast to a raw List, so the element type is not
        // checked here.
        switch (this.kind) {
            case 0:
                return FormMessageContainerAdapterDelegate.ViewHolder.a(this.onAction, this.container, (List) obj);
            default:
                return FormMessageContainerAdapterDelegate.ViewHolder.c(this.onAction, this.container, (List) obj);
        }
    }
}
