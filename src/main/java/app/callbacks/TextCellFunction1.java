/*
 * Binds a text cell view, an x and y offset and a text message container into a one-argument
 * callback. Kind 0 takes a TextCellState and any other kind a TextCellRendering. Both pass the
 * same captured values plus the argument to a static view-holder helper, s or g, and return its
 * result.
 */
package app.callbacks;

import kotlin.jvm.functions.Function1;

import zendesk.messaging.android.internal.conversationscreen.delegates.TextMessageContainerAdapterDelegate;
import zendesk.messaging.android.internal.model.MessageLogEntry;
import zendesk.ui.android.conversation.textcell.TextCellRendering;
import zendesk.ui.android.conversation.textcell.TextCellState;
import zendesk.ui.android.conversation.textcell.TextCellView;

public final class TextCellFunction1 implements Function1 {
   public final int kind;
   public final int offsetX;
   public final int offsetY;
   public final TextCellView view;
   public final MessageLogEntry.TextMessageContainer container;

   /**
    * kind comes last here, but the offsets keep their x-then-y order all the way to the helper.
    */
   public TextCellFunction1(TextCellView view, int offsetX, int offsetY, MessageLogEntry.TextMessageContainer container, int kind) {
      this.kind = kind;
      this.view = view;
      this.offsetX = offsetX;
      this.offsetY = offsetY;
      this.container = container;
   }

   @Override
   public final Object invoke(Object p1) {
      switch(this.kind) {
      case 0:
         MessageLogEntry.TextMessageContainer stateContainer = this.container;
         TextCellState state = (TextCellState)p1;
         return TextMessageContainerAdapterDelegate.ViewHolder.s(this.view, this.offsetX, this.offsetY, stateContainer, state);
      default:
         MessageLogEntry.TextMessageContainer renderingContainer = this.container;
         TextCellRendering rendering = (TextCellRendering)p1;
         return TextMessageContainerAdapterDelegate.ViewHolder.g(this.view, this.offsetX, this.offsetY, renderingContainer, rendering);
      }
   }
}
