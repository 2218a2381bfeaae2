/*
 * Captures a text message container and two Function1 callbacks, then forwards them with a string
 * argument to view-holder helper o for kind 0, or t for any other kind.
 */
package app.callbacks;

import kotlin.jvm.functions.Function1;

import zendesk.messaging.android.internal.conversationscreen.delegates.TextMessageContainerAdapterDelegate;
import zendesk.messaging.android.internal.model.MessageLogEntry;

public final class TextContainerFunction1 implements Function1 {
   public final int kind;
   public final MessageLogEntry.TextMessageContainer container;
   public final Function1 onRetry;
   public final Function1 onLinkClick;

   /**
    * onLinkClick is taken before onRetry, and both helpers receive them in that same order, after
    * the container and before the text.
    */
   public TextContainerFunction1(MessageLogEntry.TextMessageContainer container, Function1 onLinkClick, Function1 onRetry, int kind) {
      this.kind = kind;
      this.container = container;
      this.onLinkClick = onLinkClick;
      this.onRetry = onRetry;
   }

   @Override
   public final Object invoke(Object p1) {
      switch(this.kind) {
      case 0: {
         Function1 onRetry = this.onRetry;
         String text = (String)p1;
         return TextMessageContainerAdapterDelegate.ViewHolder.o(this.container, this.onLinkClick, onRetry, text);
      }
      default: {
         Function1 onRetry = this.onRetry;
         String text = (String)p1;
         return TextMessageContainerAdapterDelegate.ViewHolder.t(this.container, this.onLinkClick, onRetry, text);
      }
      }
   }
}
