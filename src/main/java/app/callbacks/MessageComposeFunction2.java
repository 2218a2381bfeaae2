/*
 * Turns one wrapped two-argument function into one of many two-argument callbacks, picked by
 * caseIndex at construction. Cases 0, 1 and 10 to 12 just forward content and both arguments to
 * static helpers. Cases 2 to 9 take a composer and an int of change bits. Each asks R whether to
 * run, builds a measure policy and a modifier, starts a node with f0, creates it with k or reuses
 * it with p0, writes the node properties and finally runs content inside it, or else calls U.
 * Other case values call content for a list and check each item against the scope's registry
 * before copying it.
 */
package app.callbacks;

import H1.F_2;

import S0.L_2;

import T0.G_2;
import T0.i0_2;

import androidx.compose.material3.I_2;
import androidx.compose.ui.node.d_2;

import expo.modules.kotlin.records.Record;
import expo.modules.kotlin.records.formatters.PropertySelector;

import g1.f_2;

import j1.o_2;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import app.ui.render.U_2;
import app.ui.render.h0_2;
import app.ui.render.s_2;

import zendesk.messaging.android.internal.conversationscreen.delegates.ImageMessageContainerAdapterDelegate;
import zendesk.messaging.android.internal.conversationscreen.delegates.TextMessageContainerAdapterDelegate;

// Two-argument lambdas, picked by caseIndex: message callbacks, box layouts around
// the wrapped content, record property actions and a list saver.
public final class MessageComposeFunction2 implements Function2 {
   /**
    * Fixed at construction. Values 0 to 12 have their own branches, and any other value reaches
    * the list-saving default.
    */
   public final int caseIndex;
   /**
    * Forwarded to helpers in cases 0, 1 and 10 to 12, run as the node's child in cases 2 to 9, and
    * called to produce the list in the default.
    */
   public final Function2 content;

   public MessageComposeFunction2(int caseIndex, Function2 content) {
      this.caseIndex = caseIndex;
      this.content = content;
   }

   @Override
   public final Object invoke(Object p1, Object p2) {
      switch(this.caseIndex) {
      case 0:
         return ImageMessageContainerAdapterDelegate.ViewHolder.j(this.content, (String)p1, (String)p2);
      case 1:
         return TextMessageContainerAdapterDelegate.ViewHolder.m(this.content, (String)p1, (String)p2);
      case 2: {
         T0.k_2 composer = (T0.k_2)p1;
         int changed = (Integer)p2;
         // Bits 0 and 1 of changed decide whether work is needed: changed 2 gives false, while 0,
         // 1 or 3 give true. Bit 0 is also passed to R on its own.
         boolean isComposableInvocation = (changed & 3) != 2;
         int parChan = changed & 1;
         G_2 composerImpl = (G_2)composer;
         // R gets both values, and its result alone decides between emitting the node and calling
         // U.
         if (composerImpl.R(parChan, isComposableInvocation)) {
            o_2 modifier = o0.b_2.y(j1.l.a, N0.l.f);
            j1.h_2 alignment = j1.b_2.n;
            // Case 2 combines o0.b_2.y of the base modifier and N0.l.f with alignment n; case 3
            // uses a weight modifier and alignment m instead.
            o_2 alignedModifier = modifier.then(new U_2(alignment));
            F_2 measurePolicy = s_2.d(j1.b_2.a, false);
            // The long key T is folded to an int with Long.hashCode before it is stored on the
            // node.
            int compositeKeyHash = Long.hashCode(composerImpl.T);
            i0_2 locals = composerImpl.l();
            o_2 materializedModifier = androidx.compose.ui.b_2.c(composer, alignedModifier);
            Function0 factory = d_2.b;
            // f0 must run before the S check. When S is true the node is created through factory
            // with k; otherwise p0 is called on the existing one.
            composerImpl.f0();
            if (composerImpl.S) {
               composerImpl.k(factory);
            } else {
               composerImpl.p0();
            }

            // The measure policy, locals and key go in with z, then w applies d_2.h, then the
            // materialized modifier goes in. Every layout case uses this same order.
            T0.h_2.z(composer, measurePolicy, d_2.f);
            T0.h_2.z(composer, locals, d_2.e);
            T0.h_2.z(composer, compositeKeyHash, d_2.g);
            T0.h_2.w(composer, d_2.h);
            T0.h_2.z(composer, materializedModifier, d_2.d);
            // content runs inside the node only after all its properties are set.
            B0.c_2.v(0, this.content, composer, composerImpl, true);
         } else {
            // Taken when R returns false; content is not run at all in that case.
            composerImpl.U();
         }
         return Unit.INSTANCE;
      }
      case 3: {
         T0.k_2 composer = (T0.k_2)p1;
         int changed = (Integer)p2;
         boolean isComposableInvocation = (changed & 3) != 2;
         int parChan = changed & 1;
         G_2 composerImpl = (G_2)composer;
         if (composerImpl.R(parChan, isComposableInvocation)) {
            float weight = 1.0F;
            // With the constant weight 1.0 this check never fails and the clamp below also keeps
            // 1.0, so the weight modifier always gets 1.0.
            if (!(1.0F > 0.0)) {
               p0.a_2.a("invalid weight; must be greater than zero");
            }

            // The false flag here and true in case 5 are the only difference between the two
            // weight modifiers.
            o_2 modifier = o0.b_2.y(new h0_2(1.0F > Float.MAX_VALUE ? Float.MAX_VALUE : weight, false), N0.l.h);
            j1.h_2 alignment = j1.b_2.m;
            o_2 alignedModifier = modifier.then(new U_2(alignment));
            F_2 measurePolicy = s_2.d(j1.b_2.a, false);
            int compositeKeyHash = Long.hashCode(composerImpl.T);
            i0_2 locals = composerImpl.l();
            o_2 materializedModifier = androidx.compose.ui.b_2.c(composer, alignedModifier);
            Function0 factory = d_2.b;
            composerImpl.f0();
            if (composerImpl.S) {
               composerImpl.k(factory);
            } else {
               composerImpl.p0();
            }

            T0.h_2.z(composer, measurePolicy, d_2.f);
            T0.h_2.z(composer, locals, d_2.e);
            T0.h_2.z(composer, compositeKeyHash, d_2.g);
            T0.h_2.w(composer, d_2.h);
            T0.h_2.z(composer, materializedModifier, d_2.d);
            B0.c_2.v(0, this.content, composer, composerImpl, true);
         } else {
            composerImpl.U();
         }
         return Unit.INSTANCE;
      }
      case 4: {
         T0.k_2 composer = (T0.k_2)p1;
         int changed = (Integer)p2;
         boolean isComposableInvocation = (changed & 3) != 2;
         int parChan = changed & 1;
         G_2 composerImpl = (G_2)composer;
         if (composerImpl.R(parChan, isComposableInvocation)) {
            // Case 4 uses alignment g for the measure policy and passes the bare base modifier
            // with no alignment wrapper.
            F_2 measurePolicy = s_2.d(j1.b_2.g, false);
            int compositeKeyHash = Long.hashCode(composerImpl.T);
            i0_2 locals = composerImpl.l();
            o_2 materializedModifier = androidx.compose.ui.b_2.c(composer, j1.l.a);
            Function0 factory = d_2.b;
            composerImpl.f0();
            if (composerImpl.S) {
               composerImpl.k(factory);
            } else {
               composerImpl.p0();
            }

            T0.h_2.z(composer, measurePolicy, d_2.f);
            T0.h_2.z(composer, locals, d_2.e);
            T0.h_2.z(composer, compositeKeyHash, d_2.g);
            T0.h_2.w(composer, d_2.h);
            T0.h_2.z(composer, materializedModifier, d_2.d);
            B0.c_2.v(0, this.content, composer, composerImpl, true);
         } else {
            composerImpl.U();
         }
         return Unit.INSTANCE;
      }
      case 5: {
         T0.k_2 composer = (T0.k_2)p1;
         int changed = (Integer)p2;
         boolean isComposableInvocation = (changed & 3) != 2;
         int parChan = changed & 1;
         G_2 composerImpl = (G_2)composer;
         if (composerImpl.R(parChan, isComposableInvocation)) {
            float weight = 1.0F;
            if (!(1.0F > 0.0)) {
               p0.a_2.a("invalid weight; must be greater than zero");
            }

            // The weight modifier is materialized directly, with no y call or alignment step.
            h0_2 weightModifier = new h0_2(1.0F > Float.MAX_VALUE ? Float.MAX_VALUE : weight, true);
            F_2 measurePolicy = s_2.d(j1.b_2.a, false);
            int compositeKeyHash = Long.hashCode(composerImpl.T);
            i0_2 locals = composerImpl.l();
            o_2 materializedModifier = androidx.compose.ui.b_2.c(composer, weightModifier);
            Function0 factory = d_2.b;
            composerImpl.f0();
            if (composerImpl.S) {
               composerImpl.k(factory);
            } else {
               composerImpl.p0();
            }

            T0.h_2.z(composer, measurePolicy, d_2.f);
            T0.h_2.z(composer, locals, d_2.e);
            T0.h_2.z(composer, compositeKeyHash, d_2.g);
            T0.h_2.w(composer, d_2.h);
            T0.h_2.z(composer, materializedModifier, d_2.d);
            B0.c_2.v(0, this.content, composer, composerImpl, true);
         } else {
            composerImpl.U();
         }
         return Unit.INSTANCE;
      }
      case 6: {
         T0.k_2 composer = (T0.k_2)p1;
         int changed = (Integer)p2;
         boolean isComposableInvocation = (changed & 3) != 2;
         int parChan = changed & 1;
         G_2 composerImpl = (G_2)composer;
         if (composerImpl.R(parChan, isComposableInvocation)) {
            float padding = L_2.r;
            // Case 6 pads the base modifier by L_2.r; case 7 is the same apart from using L_2.H.
            o_2 modifier = androidx.compose.foundation.layout.b_2.b(j1.l.a, padding, 0.0F, 2);
            F_2 measurePolicy = s_2.d(j1.b_2.a, false);
            int compositeKeyHash = Long.hashCode(composerImpl.T);
            i0_2 locals = composerImpl.l();
            o_2 materializedModifier = androidx.compose.ui.b_2.c(composer, modifier);
            Function0 factory = d_2.b;
            composerImpl.f0();
            if (composerImpl.S) {
               composerImpl.k(factory);
            } else {
               composerImpl.p0();
            }

            T0.h_2.z(composer, measurePolicy, d_2.f);
            T0.h_2.z(composer, locals, d_2.e);
            T0.h_2.z(composer, compositeKeyHash, d_2.g);
            T0.h_2.w(composer, d_2.h);
            T0.h_2.z(composer, materializedModifier, d_2.d);
            B0.c_2.v(0, this.content, composer, composerImpl, true);
         } else {
            composerImpl.U();
         }
         return Unit.INSTANCE;
      }
      case 7: {
         T0.k_2 composer = (T0.k_2)p1;
         int changed = (Integer)p2;
         boolean isComposableInvocation = (changed & 3) != 2;
         int parChan = changed & 1;
         G_2 composerImpl = (G_2)composer;
         if (composerImpl.R(parChan, isComposableInvocation)) {
            float padding = L_2.H;
            o_2 modifier = androidx.compose.foundation.layout.b_2.b(j1.l.a, padding, 0.0F, 2);
            F_2 measurePolicy = s_2.d(j1.b_2.a, false);
            int compositeKeyHash = Long.hashCode(composerImpl.T);
            i0_2 locals = composerImpl.l();
            o_2 materializedModifier = androidx.compose.ui.b_2.c(composer, modifier);
            Function0 factory = d_2.b;
            composerImpl.f0();
            if (composerImpl.S) {
               composerImpl.k(factory);
            } else {
               composerImpl.p0();
            }

            T0.h_2.z(composer, measurePolicy, d_2.f);
            T0.h_2.z(composer, locals, d_2.e);
            T0.h_2.z(composer, compositeKeyHash, d_2.g);
            T0.h_2.w(composer, d_2.h);
            T0.h_2.z(composer, materializedModifier, d_2.d);
            B0.c_2.v(0, this.content, composer, composerImpl, true);
         } else {
            composerImpl.U();
         }
         return Unit.INSTANCE;
      }
      case 8: {
         T0.k_2 composer = (T0.k_2)p1;
         int changed = (Integer)p2;
         boolean isComposableInvocation = (changed & 3) != 2;
         int parChan = changed & 1;
         G_2 composerImpl = (G_2)composer;
         if (composerImpl.R(parChan, isComposableInvocation)) {
            // Case 8 builds its modifier from I_2.f alone rather than from the base modifier.
            o_2 modifier = o0.b_2.w(I_2.f, 0);
            F_2 measurePolicy = s_2.d(j1.b_2.a, false);
            int compositeKeyHash = Long.hashCode(composerImpl.T);
            i0_2 locals = composerImpl.l();
            o_2 materializedModifier = androidx.compose.ui.b_2.c(composer, modifier);
            Function0 factory = d_2.b;
            composerImpl.f0();
            if (composerImpl.S) {
               composerImpl.k(factory);
            } else {
               composerImpl.p0();
            }

            T0.h_2.z(composer, measurePolicy, d_2.f);
            T0.h_2.z(composer, locals, d_2.e);
            T0.h_2.z(composer, compositeKeyHash, d_2.g);
            T0.h_2.w(composer, d_2.h);
            T0.h_2.z(composer, materializedModifier, d_2.d);
            B0.c_2.v(0, this.content, composer, composerImpl, true);
         } else {
            composerImpl.U();
         }
         return Unit.INSTANCE;
      }
      case 9: {
         T0.k_2 composer = (T0.k_2)p1;
         int changed = (Integer)p2;
         boolean isComposableInvocation = (changed & 3) != 2;
         int parChan = changed & 1;
         G_2 composerImpl = (G_2)composer;
         if (composerImpl.R(parChan, isComposableInvocation)) {
            // Case 9 passes the string Container to H1.r_2.j and is the only layout case whose
            // measure policy gets true as its second argument.
            o_2 modifier = H1.r_2.j(j1.l.a, "Container");
            F_2 measurePolicy = s_2.d(j1.b_2.a, true);
            int compositeKeyHash = Long.hashCode(composerImpl.T);
            i0_2 locals = composerImpl.l();
            o_2 materializedModifier = androidx.compose.ui.b_2.c(composer, modifier);
            Function0 factory = d_2.b;
            composerImpl.f0();
            if (composerImpl.S) {
               composerImpl.k(factory);
            } else {
               composerImpl.p0();
            }

            T0.h_2.z(composer, measurePolicy, d_2.f);
            T0.h_2.z(composer, locals, d_2.e);
            T0.h_2.z(composer, compositeKeyHash, d_2.g);
            T0.h_2.w(composer, d_2.h);
            T0.h_2.z(composer, materializedModifier, d_2.d);
            B0.c_2.v(0, this.content, composer, composerImpl, true);
         } else {
            composerImpl.U();
         }
         return Unit.INSTANCE;
      }
      case 10:
         // Cases 10 to 12 differ only in which ActionBuilder helper gets content, the record and
         // the untyped second value.
         return PropertySelector.ActionBuilder.g(this.content, (Record)p1, p2);
      case 11:
         return PropertySelector.ActionBuilder.e(this.content, (Record)p1, p2);
      case 12:
         return PropertySelector.ActionBuilder.c(this.content, (Record)p1, p2);
      default: {
         // Every non-null item must be savable; an empty list is saved as null.
         g1.b_2 scope = (g1.b_2)p1;
         // p1 must be a g1.b_2 scope. content gets it along with p2 and must return a List, or the
         // cast throws.
         List list = (List)this.content.invoke(scope, p2);
         // size is read once, so the loop checks indices 0 to size minus 1.
         int size = list.size();

         for(int index = 0; index < size; ++index) {
            Object item = list.get(index);
            if (item != null) {
               f_2 registry = scope.b;
               // A null registry skips the check entirely. Otherwise the first item that c rejects
               // throws: for [a, null, b] with b rejected, the message reads item at index 2 can't
               // be saved: b.
               if (registry != null && !registry.c(item)) {
                  String message = "item at index " + index + " can't be saved: " + item;
                  throw new IllegalArgumentException(message.toString());
               }
            }
         }

         // A non-empty result is a fresh ArrayList copy, so later changes to it do not reach the
         // list that content returned.
         return list.isEmpty() ? null : new ArrayList(list);
      }
      }
   }
}
