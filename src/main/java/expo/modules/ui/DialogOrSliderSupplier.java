/*
 * Runs one of two unrelated no-argument callbacks, a date picker dialog action or a slider
 * change-finished handler, using the two Object slots cast per case.
 */
package expo.modules.ui;

import androidx.compose.material3.DatePickerState;

import androidx.compose.runtime.MutableFloatState;

import expo.modules.kotlin.viewevent.ViewEventDelegate;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class DialogOrSliderSupplier implements Function0 {
    public final Object $currentStep;
    // Selects which callback body this supplier runs.
    public final int $itemIndex;
    public final Object $onChange;

    public DialogOrSliderSupplier(int i, Object obj, Object obj2) {
        this.$itemIndex = i;
        this.$onChange = obj;
        this.$currentStep = obj2;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        int i = this.$itemIndex;
        Object obj = this.$currentStep;
        Object onChange = this.$onChange;
        // Index 0 reads the first slot as a Function1 and the second as DatePickerState. Any other
        // index reads the first as MutableFloatState and the second as ViewEventDelegate, so the
        // slots must be filled to match the index.
        switch (i) {
            case 0:
                return DatePickerViewKt$ExpoDatePickerDialogContent$2.apply((Function1) onChange, (DatePickerState) obj);
            default:
                return SliderViewKt.onSliderValueChangeFinished((MutableFloatState) onChange, (ViewEventDelegate) obj);
        }
    }
}
