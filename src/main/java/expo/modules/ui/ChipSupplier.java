/*
 * Runs one of four chip click handlers from ChipViewKt with the stored Function1, chosen by the
 * index set in the constructor, and returns whatever that handler returns.
 */
package expo.modules.ui;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class ChipSupplier implements Function0 {
    // Selects which chip callback this supplier runs.
    public final int $itemIndex;
    public final Function1 $this_with;

    public ChipSupplier(int i, Function1 function1) {
        this.$itemIndex = i;
        this.$this_with = function1;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        int i = this.$itemIndex;
        Function1 function1 = this.$this_with;
        // 0 is assist, 1 filter and 2 input; every other index, such as 3 or -1, reaches the
        // suggestion handler.
        switch (i) {
            case 0:
                return ChipViewKt.onAssistChipClick(function1);
            case 1:
                return ChipViewKt.onFilterChipClick(function1);
            case 2:
                return ChipViewKt.onInputChipClick(function1);
            default:
                return ChipViewKt.onSuggestionChipClick(function1);
        }
    }
}
