/*
 * Handles a slider value change by forwarding the new float, the stored range bounds, the slider
 * state and two event dispatch objects to either the horizontal or the vertical slider change
 * function. The state slot is untyped because its type depends on the index: a MutableFloatState
 * for index 0 and a SliderState otherwise.
 */
package expo.modules.ui;

import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.MutableFloatState;

import androidx.compose.material3.SliderState;

import expo.modules.kotlin.viewevent.ViewEventDelegate;

import kotlin.jvm.functions.Function1;

public final class SliderChangeHandler implements Function1 {
    // Selects which slider callback this handler runs.
    public final int $itemIndex;
    public final ViewEventDelegate $eventDispatcher;
    public final MutableState $eventDispatcher$delegate;
    public final Object $state;
    public final float $valueRangeEnd;
    public final float $valueRangeStart;

    /**
     * f and f2 are the range start and end, obj is the state, then come the MutableState and the
     * ViewEventDelegate, and the final int selects the branch.
     */
    public SliderChangeHandler(float f, float f2, Object obj, MutableState eventDispatcher, ViewEventDelegate eventDispatcher2, int i) {
        this.$itemIndex = i;
        this.$valueRangeStart = f;
        this.$valueRangeEnd = f2;
        this.$state = obj;
        this.$eventDispatcher$delegate = eventDispatcher;
        this.$eventDispatcher = eventDispatcher2;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        // Any index other than 0 takes the vertical path and casts the state to SliderState, so a
        // MutableFloatState stored with a nonzero index fails with ClassCastException.
        switch (this.$itemIndex) {
            case 0:
                MutableFloatState sliderState = (MutableFloatState) this.$state;
                // The changed value must arrive as a non-null Float, or unboxing throws
                // NullPointerException.
                float fFloatValue = ((Float) obj).floatValue();
                float f = this.$valueRangeStart;
                return SliderViewKt.onSliderValueChange(f, this.$valueRangeEnd, sliderState, this.$eventDispatcher$delegate, this.$eventDispatcher, fFloatValue);
            default:
                SliderState verticalSliderState = (SliderState) this.$state;
                float fFloatValue2 = ((Float) obj).floatValue();
                float f2 = this.$valueRangeStart;
                return VerticalSliderViewKt.onVerticalSliderValueChange(f2, this.$valueRangeEnd, verticalSliderState, this.$eventDispatcher$delegate, this.$eventDispatcher, fFloatValue2);
        }
    }
}
