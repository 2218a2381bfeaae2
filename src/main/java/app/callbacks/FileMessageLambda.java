/*
 * A one-argument Kotlin function object that receives a FileState and hands it to one of two
 * static file view holder methods, along with the captured message content, position, size and
 * file container. The kind fixed at construction decides which method runs and which content
 * subtype the stored content is cast to.
 */
package app.callbacks;

import kotlin.jvm.functions.Function1;

import zendesk.conversationkit.android.model.MessageContent;
import zendesk.messaging.android.internal.conversationscreen.delegates.FileMessageContainerAdapterDelegate;
import zendesk.messaging.android.internal.model.MessageLogEntry;
import zendesk.ui.android.conversation.file.FileState;

public final class FileMessageLambda implements Function1 {
    /**
     * It is declared as the general MessageContent, but kind 0 requires a MessageContent.File and
     * any other kind a MessageContent.FileUpload; otherwise invoke throws ClassCastException.
     */
    public final MessageContent content;
    public final MessageLogEntry.FileMessageContainer container;
    public final int kind;
    public final int position;
    public final int size;

    public FileMessageLambda(MessageContent messageContent, int position, int size, MessageLogEntry.FileMessageContainer fileMessageContainer, int kind) {
        this.kind = kind;
        this.content = messageContent;
        this.position = position;
        this.size = size;
        this.container = fileMessageContainer;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                return FileMessageContainerAdapterDelegate.ViewHolder.f((MessageContent.File) this.content, this.position, this.size, this.container, (FileState) obj);
            default:
                return FileMessageContainerAdapterDelegate.ViewHolder.k((MessageContent.FileUpload) this.content, this.position, this.size, this.container, (FileState) obj);
        }
    }
}
