/*
 * Adapts a two-argument function call into one of 29 composable calls chosen by a fixed type code.
 * Each instance pairs an int value with that type. When invoked, it casts the first argument to
 * k_2 and the second to an Integer. It then forwards value, that object and the integer to the
 * target for the type, and returns the target's result unchanged.
 */
package com.galtedex.ui.widget;

import T0.k_2;

import kotlin.jvm.functions.Function2;

import zendesk.ui.android.common.button.ActionButtonKt;
import zendesk.ui.android.common.image.ImageKt;
import zendesk.ui.android.common.noticemessage.NoticeMessageKt;
import zendesk.ui.android.common.textview.TrimmedTextLayoutKt;
import zendesk.ui.android.conversation.activitymessage.ActivityMessageKt;
import zendesk.ui.android.conversation.avatar.AvatarKt;
import zendesk.ui.android.conversation.bottomsheet.BottomSheetKt;
import zendesk.ui.android.conversation.carousel.ButtonContainerKt;
import zendesk.ui.android.conversation.carousel.CarouselCellKt;
import zendesk.ui.android.conversation.carousel.CarouselCellPagerKt;
import zendesk.ui.android.conversation.composer.MessageComposerKt;

public final class ComposableDispatchFunction
  implements Function2 {
    /**
     * Passed unchanged as the first argument to whichever target the type selects; nothing else in
     * this class reads it.
     */
    public final int value;
    // selects which composable is invoked
    public final int type;

    /**
     * The parameter order is (value, type), the reverse of the order the fields are assigned in.
     * Swapping the two arguments at a call site silently dispatches to a different target.
     */
    public ComposableDispatchFunction(final int value, final int type) {
        this.type = type;
        this.value = value;
    }

    @Override
    public final Object invoke(Object first, Object second) {
        // Throws ClassCastException if the first argument is not a k_2. The Integer cast unboxes
        // into an int, so a null second argument throws NullPointerException.
        final k_2 composer = (k_2) first;
        int changed = (Integer) second;

        // Each case is a fixed mapping from code to target. For example, code 2 calls
        // ActionButtonKt.d and code 27 calls CarouselCellPagerKt.k. The method letters do not
        // follow the case order, so look up a code rather than infer it.
        switch (type) {
            case 0:
                // Code 0 is the only target declared in this package; codes 1 to 27 and the
                // default all call into the imported zendesk classes.
                return StockWidgetDividerKt.recomposeStockWidgetDivider(value, composer, changed);
            case 1:
                return ActionButtonKt.a(value, composer, changed);
            case 2:
                return ActionButtonKt.d(value, composer, changed);
            case 3:
                return ActionButtonKt.b(value, composer, changed);
            case 4:
                return ActionButtonKt.f(value, composer, changed);
            case 5:
                return ImageKt.b(value, composer, changed);
            case 6:
                return NoticeMessageKt.c(value, composer, changed);
            case 7:
                return TrimmedTextLayoutKt.c(value, composer, changed);
            case 8:
                return ActivityMessageKt.a(value, composer, changed);
            case 9:
                return AvatarKt.a(value, composer, changed);
            case 10:
                return BottomSheetKt.c(value, composer, changed);
            case 11:
                return BottomSheetKt.a(value, composer, changed);
            case 12:
                return BottomSheetKt.d(value, composer, changed);
            case 13:
                return ButtonContainerKt.d(value, composer, changed);
            case 14:
                return ButtonContainerKt.f(value, composer, changed);
            case 15:
                return ButtonContainerKt.a(value, composer, changed);
            case 16:
                return ButtonContainerKt.e(value, composer, changed);
            case 17:
                return ButtonContainerKt.c(value, composer, changed);
            case 18:
                return CarouselCellKt.j(value, composer, changed);
            case 19:
                return CarouselCellKt.d(value, composer, changed);
            case 20:
                return CarouselCellKt.h(value, composer, changed);
            case 21:
                return CarouselCellKt.c(value, composer, changed);
            case 22:
                return CarouselCellKt.f(value, composer, changed);
            case 23:
                return CarouselCellKt.i(value, composer, changed);
            case 24:
                return CarouselCellKt.g(value, composer, changed);
            case 25:
                return CarouselCellPagerKt.b(value, composer, changed);
            case 26:
                return CarouselCellPagerKt.n(value, composer, changed);
            case 27:
                return CarouselCellPagerKt.k(value, composer, changed);
            // Any code outside 0 to 27, negatives included, is routed to MessageComposerKt.a
            // rather than throwing, so a wrong code goes unnoticed here.
            default:
                return MessageComposerKt.a(value, composer, changed);
        }
    }
}
