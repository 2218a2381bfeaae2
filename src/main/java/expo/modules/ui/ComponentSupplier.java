/*
 * Dispatches a no-argument call to one of seven unrelated view helpers, passing the single stored
 * Object after casting it to the type that helper needs. The index and the state object are set
 * together in the constructor and must match: a state of the wrong type for the chosen index fails
 * with ClassCastException when invoke runs, not at construction.
 */
package expo.modules.ui;

import androidx.compose.runtime.MutableIntState;

import expo.modules.kotlin.viewevent.ViewEventDelegate;

import kotlin.jvm.functions.Function0;

import androidx.compose.foundation.text.input.TextFieldState;

public final class ComponentSupplier implements Function0 {
    // Selects which callback body this supplier runs.
    public final int $itemIndex;
    public final Object $state;

    public ComponentSupplier(Object obj, int i) {
        this.$itemIndex = i;
        this.$state = obj;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        int i = this.$itemIndex;
        Object obj = this.$state;
        // Indices 0 to 5 each name one helper; any index past 5 or below 0 is handled as the
        // vertical slider finish callback, with the state cast to ViewEventDelegate.
        switch (i) {
            case 0:
                return DockedSearchBarViewKt$DockedSearchBarContent$1$1.apply((TextFieldState) obj);
            case 1:
                return HorizontalFloatingToolbarViewKt.horizontalFloatingToolbarSlot((SlotView) obj);
            case 2:
                return HorizontalPagerViewKt.pagerPageCount((MutableIntState) obj);
            case 3:
                return ProgressViewKt.circularWavyProgress((CircularWavyProgressIndicatorProps) obj);
            case 4:
                return ProgressViewKt.linearWavyProgress((LinearWavyProgressIndicatorProps) obj);
            case 5:
                return ProgressViewKt.circularProgress((CircularProgressIndicatorProps) obj);
            default:
                return VerticalSliderViewKt.onVerticalSliderValueChangeFinished((ViewEventDelegate) obj);
        }
    }
}
