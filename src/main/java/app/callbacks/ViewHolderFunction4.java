/*
 * Adapts a WebViewUriHandler into a four-argument function. Kind 0 forwards the handler and the
 * four arguments to the image view-holder helper, and any other kind forwards them to the text
 * one.
 */
package app.callbacks;

import zendesk.core.ui.android.internal.model.MessageActionSize;
import zendesk.core.ui.android.internal.model.MessageSourceType;
import zendesk.messaging.android.internal.WebViewUriHandler;
import zendesk.messaging.android.internal.conversationscreen.delegates.ImageMessageContainerAdapterDelegate;
import zendesk.messaging.android.internal.conversationscreen.delegates.TextMessageContainerAdapterDelegate;

public final class ViewHolderFunction4 implements Ih.m {
   public final int kind;
   public final WebViewUriHandler uriHandler;

   public ViewHolderFunction4(WebViewUriHandler uriHandler, int kind) {
      this.kind = kind;
      this.uriHandler = uriHandler;
   }

   @Override
   public final Object invoke(Object p1, Object p2, Object p3, Object p4) {
      // All four casts run before the switch, so a wrong argument type throws ClassCastException
      // whatever the kind. For example, a non-String third argument fails for either helper.
      int kind = this.kind;
      String url = (String)p1;
      MessageActionSize messageActionSize = (MessageActionSize)p2;
      String text = (String)p3;
      MessageSourceType sourceType = (MessageSourceType)p4;
      switch(kind) {
      case 0:
         return ImageMessageContainerAdapterDelegate.ViewHolder.d(this.uriHandler, url, messageActionSize, text, sourceType);
      default:
         return TextMessageContainerAdapterDelegate.ViewHolder.q(this.uriHandler, url, messageActionSize, text, sourceType);
      }
   }
}
