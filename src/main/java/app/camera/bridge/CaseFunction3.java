/*
 * Bundles three three-argument Compose lambdas into one ComposableAction, and each constructor
 * fixes the class id that picks the invoke branch. Branch 0 is a measure policy that sizes a child
 * from two int states and can pin its width. Branch 1 draws a slider thumb through SliderContent.
 * The remaining branch builds a scroll modifier for a ScrollNode inside its own replace group,
 * remembering a state lambda, a scrollable state and a scrolling requester across recompositions.
 * The flag means something different in each branch.
 */
package app.camera.bridge;

import androidx.compose.foundation.gestures.Orientation;
import androidx.compose.ui.unit.LayoutDirection;

import callbacks.StateCallback;
import app.runtime.ComposeState;
import app.runtime.Composer;
import compose.ComposerDefaults;
import app.runtime.ComposerImpl;
import compose.EmptyMarker;
import compose.FloatState;
import app.runtime.IntState;
import compose.IntStateHolder;
import compose.SnapshotState;
import function.ComposableAction;
import compose.gestures.ScrollableState;
import input.Focus;
import lambdas.StateLambda;
import layout.MeasureResult;
import layout.MeasureScope;
import layout.Placeable;
import modifier.EmptyModifier;
import modifier.UiModifier;
import placement.PlacementLambda;
import scroll.ScrollNode;
import scroll.ScrollingRequester;
import unit.Constraints;
import unit.ConstraintsUtils;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class CaseFunction3 implements ComposableAction {
   public final int $classId;
   public final Object first;
   public final Object second;
   /**
    * Branch 0 pins the child width to the stored width when true; branch 1 passes it on to the
    * thumb; branch 2 allows scrolling only when true.
    */
   public final boolean flag;

   public CaseFunction3(Focus first, Interaction second, boolean flag) {
      this.$classId = 1;
      this.first = first;
      this.second = second;
      this.flag = flag;
   }

   @Override
   public final Object invoke(Object param1, Object param2, Object param3) {
      switch (this.$classId) {
         case 0:
            {
               IntState widthState = (IntState) this.first;
               IntState heightState = (IntState) this.second;
               MeasureScope scope = (MeasureScope) param1;
               MeasureResult measurable = (MeasureResult) param2;
               Constraints constraints = (Constraints) param3;
               long value = constraints.value;
               // Both stored sizes go through the constraint helpers with the incoming constraint
               // value before they are used.
               int width = ConstraintsUtils.constrainWidth(((IntStateHolder) widthState).getIntValue(), value);
               long value1 = constraints.value;
               int height = ConstraintsUtils.constrainHeight(((IntStateHolder) heightState).getIntValue(), value1);
               boolean flag = this.flag;
               // With flag set, the child's min and max width are both the stored width; otherwise
               // the parent's own width range is kept. The height bound comes from the stored
               // height in both cases.
               int minWidth = flag ? width : Constraints.getMinWidth(value1);
               int maxWidth = !flag ? Constraints.getMaxWidth(value1) : width;
               Placeable placeable = measurable.measure(Constraints.copy(constraints.value, minWidth, maxWidth, 0, height, 4));
               // The layout takes the measured child's size, not the stored sizes, so where the
               // child settles within its range decides the result.
               return MeasureScope.layout(scope, placeable.width, placeable.height, new PlacementLambda(placeable, 5));
            }
         case 1:
            {
               Focus interactionSource = (Focus) this.first;
               Interaction colors = (Interaction) this.second;
               androidx.compose.material3.V_2 sliderState = (androidx.compose.material3.V_2) param1;
               Composer composer = (Composer) param2;
               int changed = (Integer) param3;
               SliderContent content = SliderContent.INSTANCE;
               long thumbSize = androidx.compose.material3.U_2.d;
               // The mask shifts the caller's changed bits left by 3, keeps only 0x70 and adds a
               // fixed set. For example, changed 6 gives 48 & 0x70 = 0x30, so 0x1b0030 is passed.
               content.thumb(interactionSource, sliderState, null, colors, this.flag, thumbSize, composer, changed << 3 & 0x70 | 0x1b0000);
               return Unit.INSTANCE;
            }
         default:
            {
               ScrollNode node = (ScrollNode) this.first;
               ComposeState orientationState = node.orientation;
               Focus interactionSource = (Focus) this.second;
               UiModifier modifier = (UiModifier) param1;
               Composer composer = (Composer) param2;
               ((Integer) param3).getClass();
               ComposerImpl composerImpl = (ComposerImpl) composer;
               // Must stay paired with end(false) at the bottom; an early return between them
               // would leave the composer's groups unbalanced.
               composerImpl.startReplaceGroup(-2137546592);
               int rtl = composerImpl.consume(androidx.compose.ui.platform.o_2.n) == LayoutDirection.Rtl ? 1 : 0;
               // reverse is false only for horizontal orientation in a right-to-left layout;
               // vertical orientation or left-to-right gives true.
               boolean reverse = (Orientation) ((SnapshotState) orientationState).getValue() == Orientation.Vertical || rtl == 0;
               boolean nodeChanged = composerImpl.changed(node);
               // Each rememberedValue call reads the next slot, so the three remember blocks must
               // keep this order on every recomposition. The lambda is rebuilt whenever node
               // changes.
               Object remembered = composerImpl.rememberedValue();
               EmptyMarker empty = ComposerDefaults.EMPTY;
               if (nodeChanged || remembered == empty) {
                  remembered = new StateLambda(node, 28);
                  composerImpl.updateRememberedValue(remembered);
               }

               ComposeState updatedState = androidx.compose.runtime.g_2.m((Function1) remembered, composerImpl);
               Object rememberedState = composerImpl.rememberedValue();
               // Created only when its slot is empty and not keyed on node; it is built from
               // updatedState rather than from node directly.
               if (rememberedState == empty) {
                  StateCallback callback = new StateCallback(updatedState, 8);
                  androidx.compose.foundation.gestures.i_2 newState = new androidx.compose.foundation.gestures.i_2(callback);
                  composerImpl.updateRememberedValue(newState);
                  rememberedState = newState;
               }

               ScrollableState scrollableState = (ScrollableState) rememberedState;
               // The non-short-circuit | makes both changed calls run on every pass, which keeps
               // the slot sequence stable. The requester is rebuilt when either value differs.
               boolean stateChanged = composerImpl.changed(scrollableState) | composerImpl.changed(node);
               Object rememberedRequester = composerImpl.rememberedValue();
               if (stateChanged || rememberedRequester == empty) {
                  rememberedRequester = new ScrollingRequester(scrollableState, node);
                  composerImpl.updateRememberedValue(rememberedRequester);
               }

               ScrollingRequester requester = (ScrollingRequester) rememberedRequester;
               Orientation orientation = (Orientation) ((SnapshotState) orientationState).getValue();
               // Scrolling is off when flag is false or when the node's offset state is exactly 0.
               boolean enabled = this.flag && ((FloatState) node.offsetState).getFloatValue() != 0.0F;
               UiModifier result = androidx.compose.foundation.gestures.r_2.b(EmptyModifier.INSTANCE, requester, orientation, enabled, reverse, interactionSource);
               composerImpl.end(false);
               return result;
            }
      }
   }

   /**
    * Fixes class id 2; flag comes before the Focus argument here.
    */
   public CaseFunction3(ScrollNode first, boolean flag, Focus second) {
      this.$classId = 2;
      this.first = first;
      this.flag = flag;
      this.second = second;
   }

   public CaseFunction3(boolean flag, IntState first, IntState second) {
      this.$classId = 0;
      this.flag = flag;
      this.first = first;
      this.second = second;
   }
}
