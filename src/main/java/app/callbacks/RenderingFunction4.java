/*
 * Provides a four-argument function with no captured state, so kind alone decides what invoke
 * does. Kinds 0, 1, 4 and any other value pass a string, a MessageActionSize, a string and a
 * MessageSourceType to one static builder each. Kind 2 builds a selection object from a coroutine
 * context, an Android Context, a SelectedTextType and a value. Kind 3 calls d_2.c with masked
 * change bits and returns Unit.
 */
package app.callbacks;

import android.content.Context;

import androidx.compose.foundation.text.selection.SelectedTextType;
import androidx.compose.ui.graphics.vector.d_2;

import java.util.Map;

import kotlin.Unit;
import kotlin.coroutines.CoroutineContext;

import w1.B_2;

import zendesk.core.ui.android.internal.model.MessageActionSize;
import zendesk.core.ui.android.internal.model.MessageSourceType;
import zendesk.messaging.android.internal.conversationscreen.delegates.ImageMessageContainerAdapterDelegate;
import zendesk.messaging.android.internal.conversationscreen.delegates.TextMessageContainerAdapterDelegate;
import zendesk.ui.android.conversation.actionbutton.ActionButtonRendering;
import zendesk.ui.android.conversation.imagecell.ImageCellRendering;

public final class RenderingFunction4 implements Ih.m {
   public final int kind;

   public RenderingFunction4(int kind) {
      this.kind = kind;
   }

   @Override
   public final Object invoke(Object p1, Object p2, Object p3, Object p4) {
      switch(this.kind) {
      case 0:
         return ImageMessageContainerAdapterDelegate.ViewHolder.c((String)p1, (MessageActionSize)p2, (String)p3, (MessageSourceType)p4);
      case 1:
         return TextMessageContainerAdapterDelegate.ViewHolder.h((String)p1, (MessageActionSize)p2, (String)p3, (MessageSourceType)p4);
      case 2:
         CoroutineContext coroutineContext = (CoroutineContext)p1;
         Context context = (Context)p2;
         SelectedTextType selectedTextType = (SelectedTextType)p3;
         Z1.b_2 value = (Z1.b_2)p4;
         return new androidx.compose.foundation.text.selection.a_2(coroutineContext, context, selectedTextType, value);
      case 3:
         // Masking with 0x7e keeps bits 1 to 6 only, so 0xFF becomes 0x7E and bit 0 is always
         // passed as clear.
         d_2.c((B_2)p1, (Map)p2, (T0.k_2)p3, ((Integer)p4).intValue() & 0x7e);
         return Unit.INSTANCE;
      case 4:
         return ActionButtonRendering.Builder.c((String)p1, (MessageActionSize)p2, (String)p3, (MessageSourceType)p4);
      default:
         return ImageCellRendering.Builder.a((String)p1, (MessageActionSize)p2, (String)p3, (MessageSourceType)p4);
      }
   }
}
