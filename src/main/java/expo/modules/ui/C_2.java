/*
 * A two-argument composable callback that takes a Composer and an Integer change value and
 * dispatches on the id in a to one of 29 targets: expo UI views and helpers, a Glance lazy-list
 * helper and a carousel cell view. Each case casts the stored objects c and d to the exact types
 * its target needs and passes b as an int. Ids 0 to 21 and the default pass the received change
 * value through, while ids 22 to 27 build their own.
 */
package expo.modules.ui;

import expo.modules.kotlin.views.ComposableScope;
import expo.modules.kotlin.views.FunctionalComposableScope;
import expo.modules.ui.icon.IconView;
import expo.modules.ui.image.ImageView;
import expo.modules.ui.textfield.InnerTextFieldView;
import expo.modules.ui.textfield.PlaceholderView;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import zendesk.ui.android.conversation.carousel.CarouselCellView;

public final class C_2 implements Function2 {
   /**
    * Selects the case in invoke; the first constructor always sets it to 25.
    */
   public final int a;
   /**
    * Receiver or first argument of the target, cast per case.
    */
   public final Object c;
   /**
    * Int handed to the target; ids 22 and 27 set its lowest bit first.
    */
   public final int b;
   /**
    * Second object handed to the target, cast per case.
    */
   public final Object d;

   /**
    * Builds the id 25 form, with the s0.z_2 content in c, the int in b and the extra object in d.
    */
   public C_2(int b, Object d, s0.z_2 c) {
      this.a = 25;
      this.c = c;
      this.b = b;
      this.d = d;
   }

   /**
    * The flags come after both objects and the id comes last; a wrong pairing of id and object
    * types is only caught by a ClassCastException in invoke.
    */
   public C_2(Object first, Object second, int flags, int id) {
      this.a = id;
      this.c = first;
      this.d = second;
      this.b = flags;
   }

   /**
    * Takes the content, then the flags, then the argument, with the id last.
    */
   public C_2(s0.z_2 content, int flags, Object argument, int unused, int id) {
      this.a = id;
      this.c = content;
      this.b = flags;
      this.d = argument;
   }

   @Override
   public final Object invoke(Object composer, Object changed) {
      switch (this.a) {
         case 0:
            // Ids 0 to 21 pass b and the received change value straight through to the named view
            // or helper method.
            return NavigationBarViewKt.c((FunctionalComposableScope)this.c, (NavigationBarProps)this.d, this.b, (T0.k_2)composer, (Integer)changed);
         case 1:
            return PlainTooltipView.k((PlainTooltipView)this.c, (ComposableScope)this.d, this.b, (T0.k_2)composer, (Integer)changed);
         case 2:
            return ProgressViewKt.b((FunctionalComposableScope)this.c, (CircularWavyProgressIndicatorProps)this.d, this.b, (T0.k_2)composer, (Integer)changed);
         case 3:
            return ProgressViewKt.h((FunctionalComposableScope)this.c, (LinearWavyProgressIndicatorProps)this.d, this.b, (T0.k_2)composer, (Integer)changed);
         case 4:
            return ProgressViewKt.c((FunctionalComposableScope)this.c, (LinearProgressIndicatorProps)this.d, this.b, (T0.k_2)composer, (Integer)changed);
         case 5:
            return ProgressViewKt.d((FunctionalComposableScope)this.c, (CircularProgressIndicatorProps)this.d, this.b, (T0.k_2)composer, (Integer)changed);
         case 6:
            return RNHostView.o((RNHostView)this.c, (ComposableScope)this.d, this.b, (T0.k_2)composer, (Integer)changed);
         case 7:
            return RichTooltipView.k((RichTooltipView)this.c, (ComposableScope)this.d, this.b, (T0.k_2)composer, (Integer)changed);
         case 8:
            return SearchBarViewKt.a((UIComposableScope)this.c, (SlotView)this.d, this.b, (T0.k_2)composer, (Integer)changed);
         case 9:
            return SegmentedControlViewKt.b((FunctionalComposableScope)this.c, (SingleChoiceSegmentedButtonRowProps)this.d, this.b, (T0.k_2)composer, (Integer)changed);
         case 10:
            return SegmentedControlViewKt.a((FunctionalComposableScope)this.c, (MultiChoiceSegmentedButtonRowProps)this.d, this.b, (T0.k_2)composer, (Integer)changed);
         case 11:
            return ShapeViewKt.b((FunctionalComposableScope)this.c, (ShapeProps)this.d, this.b, (T0.k_2)composer, (Integer)changed);
         case 12:
            return SliderViewKt.a((FunctionalComposableScope)this.c, (SliderProps)this.d, this.b, (T0.k_2)composer, (Integer)changed);
         case 13:
            return SlotView.k((SlotView)this.c, (ComposableScope)this.d, this.b, (T0.k_2)composer, (Integer)changed);
         case 14:
            return SnackbarView.k((SnackbarView)this.c, (ComposableScope)this.d, this.b, (T0.k_2)composer, (Integer)changed);
         case 15:
            return SpacerViewKt.a((FunctionalComposableScope)this.c, (SpacerProps)this.d, this.b, (T0.k_2)composer, (Integer)changed);
         case 16:
            return TextViewKt.a((FunctionalComposableScope)this.c, (TextProps)this.d, this.b, (T0.k_2)composer, (Integer)changed);
         case 17:
            return VerticalSliderViewKt.d((FunctionalComposableScope)this.c, (VerticalSliderProps)this.d, this.b, (T0.k_2)composer, (Integer)changed);
         case 18:
            return IconView.k((IconView)this.c, (ComposableScope)this.d, this.b, (T0.k_2)composer, (Integer)changed);
         case 19:
            return ImageView.l((ImageView)this.c, (ComposableScope)this.d, this.b, (T0.k_2)composer, (Integer)changed);
         case 20:
            return InnerTextFieldView.k((InnerTextFieldView)this.c, (ComposableScope)this.d, this.b, (T0.k_2)composer, (Integer)changed);
         case 21:
            return PlaceholderView.k((PlaceholderView)this.c, (ComposableScope)this.d, this.b, (T0.k_2)composer, (Integer)changed);
         case 22:
            // Drops the received change value and passes T0.h_2.A of b with its lowest bit set:
            // for b = 6 that is A(7), and b = 7 also stays A(7).
            androidx.glance.appwidget.lazy.a_2.a((k3.n_2)this.c, (Function1)this.d, (T0.k_2)composer, T0.h_2.A(this.b | 1));
            return Unit.a;
         // Ids 23, 24 and 26 call e on c with b and d, and pass T0.h_2.A(1) whatever change value
         // arrives.
         case 23:
            ((q0.j_2)this.c).e(this.b, this.d, (T0.k_2)composer, T0.h_2.A(1));
            return Unit.a;
         case 24:
            ((r0.i_2)this.c).e(this.b, this.d, (T0.k_2)composer, T0.h_2.A(1));
            return Unit.a;
         case 25: {
            s0.z_2 content = (s0.z_2)this.c;
            T0.k_2 composerInstance = (T0.k_2)composer;
            int changedValue = (Integer)changed;
            // Bits 0 and 1 of the change value set the flag: a value of 2 gives false, and 0, 1 or
            // 3 give true. The lowest bit is 1 for 3 and 0 for 2.
            boolean shouldCompose = (changedValue & 3) != 2;
            int lowestBit = changedValue & 1;
            T0.G_2 composerImpl = (T0.G_2)composerInstance;
            // If R returns true, the content is called with b, d and a fixed 0; otherwise only U
            // is called and the content is skipped.
            if (composerImpl.R(lowestBit, shouldCompose)) {
               content.e(this.b, this.d, composerInstance, 0);
            } else {
               composerImpl.U();
            }

            return Unit.a;
         }
         case 26:
            ((t0.p_2)this.c).e(this.b, this.d, (T0.k_2)composer, T0.h_2.A(1));
            return Unit.a;
         case 27:
            // As with id 22, the received change value is dropped and b | 1 goes to T0.h_2.A.
            y0.c_2.a((S1.g_2)this.c, (List)this.d, (T0.k_2)composer, T0.h_2.A(this.b | 1));
            return Unit.a;
         // Id 28 and any unlisted id land here, casting c to CarouselCellView and d to String.
         default:
            return CarouselCellView.a((CarouselCellView)this.c, (String)this.d, this.b, (T0.k_2)composer, (Integer)changed);
      }
   }
}
