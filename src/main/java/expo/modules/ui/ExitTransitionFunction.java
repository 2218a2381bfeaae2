/*
 * Maps an int argument to an exit-animation offset from the stored ExitTransitionRecord. The fixed
 * index chooses the horizontal or vertical offset function, and the int result is returned boxed.
 */
package expo.modules.ui;

import kotlin.jvm.functions.Function1;

public final class ExitTransitionFunction implements Function1 {
    // Selects which offset function this callback runs.
    public final int $itemIndex;
    public final ExitTransitionRecord $this_exitTransition;

    public ExitTransitionFunction(ExitTransitionRecord exitTransitionRecord, int i) {
        this.$itemIndex = i;
        this.$this_exitTransition = exitTransitionRecord;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        int i = this.$itemIndex;
        // A null argument throws NullPointerException here, before either branch runs.
        int iIntValue = ((Integer) obj).intValue();
        int invoke;
        // Only 0 selects the horizontal offset; any other index selects the vertical one.
        switch (i) {
            case 0:
                invoke = AnimatedVisibilityViewKt.exitHorizontalOffset(this.$this_exitTransition, iIntValue);
                break;
            default:
                invoke = AnimatedVisibilityViewKt.exitVerticalOffset(this.$this_exitTransition, iIntValue);
                break;
        }
        return invoke;
    }
}
