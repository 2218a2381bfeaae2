/*
 * Maps an int argument to an enter-animation offset from the stored EnterTransitionRecord. The
 * fixed index chooses the horizontal or vertical offset function, and the int result is returned
 * boxed.
 */
package expo.modules.ui;

import kotlin.jvm.functions.Function1;

public final class EnterTransitionFunction implements Function1 {
    // Selects which offset function this callback runs.
    public final int $itemIndex;
    public final EnterTransitionRecord $this_enterTransition;

    public EnterTransitionFunction(EnterTransitionRecord enterTransitionRecord, int i) {
        this.$itemIndex = i;
        this.$this_enterTransition = enterTransitionRecord;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        int i = this.$itemIndex;
        // The argument must be a non-null Integer; null throws NullPointerException on unboxing.
        int iIntValue = ((Integer) obj).intValue();
        int invoke;
        // 0 gives the horizontal offset; every other index gives the vertical one.
        switch (i) {
            case 0:
                invoke = AnimatedVisibilityViewKt.enterHorizontalOffset(this.$this_enterTransition, iIntValue);
                break;
            default:
                invoke = AnimatedVisibilityViewKt.enterVerticalOffset(this.$this_enterTransition, iIntValue);
                break;
        }
        return invoke;
    }
}
