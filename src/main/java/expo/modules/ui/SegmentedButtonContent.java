/*
 * Forwards a composable call to either the single segmented button content or the segmented button
 * row content in SegmentedButtonViewKt. It passes the stored scope, props, click and value-change
 * callbacks and int, together with the Composer and int received at call time.
 */
package expo.modules.ui;

import androidx.compose.runtime.Composer;

import expo.modules.kotlin.views.FunctionalComposableScope;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class SegmentedButtonContent implements Function2 {
    // Selects which composable body this callback runs.
    public final int $itemIndex;
    public final FunctionalComposableScope $it;
    /**
     * Holds the constructor's fifth parameter, an int forwarded unchanged just before the
     * Composer.
     */
    public final int $this_Content;
    public final Function0 $onClick;
    public final Function1 $onValueChange;
    public final SegmentedButtonProps $props;

    /**
     * Both callbacks are stored and forwarded on either branch; the last int is the selector.
     */
    public SegmentedButtonContent(FunctionalComposableScope functionalComposableScope, SegmentedButtonProps segmentedButtonProps, Function0 function0, Function1 function1, int i, int i2) {
        this.$itemIndex = i2;
        this.$it = functionalComposableScope;
        this.$props = segmentedButtonProps;
        this.$onClick = function0;
        this.$onValueChange = function1;
        this.$this_Content = i;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        // 0 draws a single segmented button and any other index draws the row. Both branches cast
        // and unbox the arguments inline, so the casts run only after the branch is chosen.
        switch (this.$itemIndex) {
            case 0:
                FunctionalComposableScope functionalComposableScope = this.$it;
                return SegmentedButtonViewKt.segmentedButtonContent(functionalComposableScope, this.$props, this.$onClick, this.$onValueChange, this.$this_Content, (Composer) obj, ((Integer) obj2).intValue());
            default:
                FunctionalComposableScope functionalComposableScope2 = this.$it;
                return SegmentedButtonViewKt.segmentedButtonRowContent(functionalComposableScope2, this.$props, this.$onClick, this.$onValueChange, this.$this_Content, (Composer) obj, ((Integer) obj2).intValue());
        }
    }
}
