/*
 * Packs six different one-argument callbacks into one Function1 class. The class id chosen at
 * construction picks the branch of invoke, and each branch reads the four object slots and the int
 * number in its own way. Branch 0 builds an enter/exit content transform, branch 1 turns layout
 * coordinates into a width and a maximum height held in int states, branch 2 forwards to the React
 * host, and the other branches pass form field state to text, email or select field handlers.
 * Every branch casts its slots, so a slot of the wrong type fails with ClassCastException only
 * when invoke runs.
 */
package app.camera.bridge;

import android.graphics.Rect;
import android.view.View;

import com.facebook.react.bridge.Callback;
import com.facebook.react.runtime.ReactHostImpl;
import com.facebook.react.runtime.ReactInstance;

import app.solvinix.ActionDispatcher;
import anim.AnimatedVisibilityState;
import app.bridge.util.RectUtils;
import app.compose.lambda.FinishCallback;
import app.runtime.ComposeState;
import app.runtime.IntState;
import compose.IntStateHolder;
import geometry.Offset2;
import layout.Coordinates;
import math.MathUtils;
import size.Size2;
import transition.ContentScope;
import transition.EnterAnimation;
import transition.ExitAnimation;
import transition.SizeTransition;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import zendesk.ui.android.conversation.form.FieldRendering;
import zendesk.ui.android.conversation.form.FieldState;
import zendesk.ui.android.conversation.form.FormViewKt;

public final class CaseFunction implements Function1 {
   /**
    * Selects the invoke branch: 0 to 4 have their own cases, and any other value falls to the
    * select-field branch.
    */
   public final int $classId;
   public final Object first;
   public final Object second;
   public final Object third;
   /**
    * Meaning depends on the branch: the first argument to OffsetFunction in branch 0, the padding
    * taken off each edge of the visible frame in branch 1, and an extra argument passed through in
    * the forwarding branches.
    */
   public final int number;
   public final Object fourth;

   /**
    * General constructor; number comes before the class id here, unlike the field order, and
    * callers must fill the slots with the types the chosen branch casts to.
    */
   public CaseFunction(int number, int classId, Object first, Object second, Object third, Object fourth) {
      this.$classId = classId;
      this.first = first;
      this.second = second;
      this.third = third;
      this.number = number;
      this.fourth = fourth;
   }

   @Override
   public final Object invoke(Object obj) {
      switch (this.$classId) {
         case 0:
            {
               AnimatedVisibilityState slideSpec = (AnimatedVisibilityState) this.first;
               AnimatedVisibilityState fadeInSpec = (AnimatedVisibilityState) this.second;
               AnimatedVisibilityState fadeOutSpec = (AnimatedVisibilityState) this.third;
               AnimatedVisibilityState sizeSpec = (AnimatedVisibilityState) this.fourth;
               androidx.compose.animation.h_2 transform;
               // The slide direction depends on the target state
               if (((TransitionState) ((ContentScope) obj).getTargetState()).type == 1) {
                  EnterAnimation enter = androidx.compose.animation.j_2.n(slideSpec, new ActionDispatcher(9))
                     .plus(androidx.compose.animation.j_2.e(fadeInSpec, 0.0F, 2));
                  ExitAnimation exit = androidx.compose.animation.j_2.f(fadeOutSpec, 0.0F, 2)
                     .plus(androidx.compose.animation.j_2.q(slideSpec, new OffsetFunction(this.number, 0)));
                  int unused = androidx.compose.animation.a_2.b;
                  transform = new androidx.compose.animation.h_2(enter, exit);
               } else {
                  EnterAnimation enter = androidx.compose.animation.j_2.n(slideSpec, new OffsetFunction(this.number, 0))
                     .plus(androidx.compose.animation.j_2.e(fadeInSpec, 0.0F, 2));
                  ExitAnimation exit = androidx.compose.animation.j_2.q(slideSpec, new ActionDispatcher(9))
                     .plus(androidx.compose.animation.j_2.f(fadeOutSpec, 0.0F, 2));
                  int unused = androidx.compose.animation.a_2.b;
                  transform = new androidx.compose.animation.h_2(enter, exit);
               }

               // The size transform is attached after either branch, so both directions share
               // sizeSpec for it.
               FinishCallback callback = new FinishCallback(sizeSpec, 5);
               transform.d = new SizeTransition(callback);
               return transform;
            }
         case 1:
            {
               HostView host = (HostView) this.first;
               ComposeState coordinatesState = (ComposeState) this.second;
               IntState widthState = (IntState) this.third;
               IntState maxHeightState = (IntState) this.fourth;
               Coordinates coordinates = (Coordinates) obj;
               coordinatesState.setValue(coordinates);
               // The packed size keeps the width in its upper 32 bits, so shifting right by 32 and
               // truncating to int extracts it.
               int width = (int) (coordinates.getSize() >> 32);
               ((IntStateHolder) widthState).setIntValue(width);
               View view = host.view;
               Rect visibleFrame = new Rect();
               view.getWindowVisibleDisplayFrame(visibleFrame);
               int visibleTop = visibleFrame.top;
               int visibleBottom = visibleFrame.bottom;
               // Reads the state back instead of using coordinates directly; a detached anchor
               // takes Offset2.EMPTY as its rect.
               Coordinates current = (Coordinates) coordinatesState.getValue();
               Offset2 rect;
               if (current != null && current.isAttached()) {
                  rect = RectUtils.fromOffsetAndSize(current.localToWindow(0L), Size2.toSize(current.getSize()));
               } else {
                  rect = Offset2.EMPTY;
               }

               // Both edges move inward by number, e.g. a frame of 0..2000 with number 16 gives a
               // usable range of 16..1984.
               int paddedTop = visibleTop + this.number;
               int paddedBottom = visibleBottom - this.number;
               float rectTop = rect.top;
               float rectBottom;
               int available;
               // Use the larger space above or below the anchor while it is inside the visible frame
               if (!(rectTop > visibleBottom) && !((rectBottom = rect.bottom) < visibleTop)) {
                  available = MathUtils.roundToInt(Math.max(rectTop - paddedTop, paddedBottom - rectBottom));
               } else {
                  available = paddedBottom - paddedTop;
               }

               ((IntStateHolder) maxHeightState).setIntValue(Math.max(available, 0));
               return Unit.INSTANCE;
            }
         case 2:
            {
               ReactHostImpl reactHost = (ReactHostImpl) this.first;
               String firstString = (String) this.second;
               String secondString = (String) this.third;
               Callback callback = (Callback) this.fourth;
               ReactInstance instance = (ReactInstance) obj;
               // Forwards the captured arguments together with the ReactInstance passed to invoke;
               // number sits between the two strings in this call.
               return ReactHostImpl.g(reactHost, firstString, this.number, secondString, callback, instance);
            }
         case 3:
            {
               // Branches 3, 4 and default share one slot layout: first is the change callback,
               // second the field rendering, third the state-change callback and fourth a key
               // string. They differ only in the rendering and state types and in which FormViewKt
               // function receives them.
               Function1 onChanged = (Function1) this.first;
               FieldRendering.Text rendering = (FieldRendering.Text) this.second;
               Function2 onStateChanged = (Function2) this.third;
               String key = (String) this.fourth;
               FieldState.Text state = (FieldState.Text) obj;
               return FormViewKt.a(onChanged, rendering, onStateChanged, this.number, key, state);
            }
         case 4:
            {
               Function1 onChanged = (Function1) this.first;
               FieldRendering.Email rendering = (FieldRendering.Email) this.second;
               Function2 onStateChanged = (Function2) this.third;
               String key = (String) this.fourth;
               FieldState.Email state = (FieldState.Email) obj;
               return FormViewKt.f(onChanged, rendering, onStateChanged, this.number, key, state);
            }
         default:
            {
               // Reached for any class id outside 0 to 4, so an unexpected id lands here and fails
               // in the casts.
               Function1 onChanged = (Function1) this.first;
               FieldRendering.Select rendering = (FieldRendering.Select) this.second;
               Function2 onStateChanged = (Function2) this.third;
               String key = (String) this.fourth;
               FieldState.Select state = (FieldState.Select) obj;
               return FormViewKt.e(onChanged, rendering, onStateChanged, this.number, key, state);
            }
      }
   }

   /**
    * Fixes class id 1, so the arguments land in the slots the coordinates branch reads.
    */
   public CaseFunction(HostView first, int number, ComposeState second, IntState third, IntState fourth) {
      this.$classId = 1;
      this.first = first;
      this.number = number;
      this.second = second;
      this.third = third;
      this.fourth = fourth;
   }

   /**
    * Fixes class id 2 for the React host branch.
    */
   public CaseFunction(ReactHostImpl first, String second, int number, String third, Callback fourth) {
      this.$classId = 2;
      this.first = first;
      this.second = second;
      this.number = number;
      this.third = third;
      this.fourth = fourth;
   }
}
