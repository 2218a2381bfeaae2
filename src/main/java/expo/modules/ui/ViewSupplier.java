/*
 * Runs one of nine dismiss, refresh or surface callbacks that each receive the stored Function0,
 * chosen by the fixed index, and returns that callback's result.
 */
package expo.modules.ui;

import kotlin.jvm.functions.Function0;

public final class ViewSupplier implements Function0 {
    // Selects which callback body this supplier runs.
    public final int $itemIndex;
    public final Function0 $onDismiss;

    public ViewSupplier(int i, Function0 function0) {
        this.$itemIndex = i;
        this.$onDismiss = function0;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        int i = this.$itemIndex;
        Function0 function0 = this.$onDismiss;
        // Indices 0 and 1 use the date and time picker dialog content actions, 2 to 5 the dialog
        // dismiss helpers, 6 pull-to-refresh and 7 surface click. Every other value, negatives
        // included, runs the surface select handler.
        switch (i) {
            case 0:
                return DatePickerViewKt$ExpoDatePickerDialogContent$3.apply(function0);
            case 1:
                return DatePickerViewKt$ExpoTimePickerDialogContent$3.apply(function0);
            case 2:
                return AlertDialogViewKt.alertDialogDismiss(function0);
            case 3:
                return BasicAlertDialogViewKt.basicAlertDialogDismiss(function0);
            case 4:
                return DatePickerViewKt.datePickerDialogDismiss(function0);
            case 5:
                return DatePickerViewKt.timePickerDialogDismiss(function0);
            case 6:
                return PullToRefreshBoxViewKt.onPullToRefresh(function0);
            case 7:
                return SurfaceViewKt.onSurfaceClick(function0);
            default:
                return SurfaceViewKt.onSurfaceSelect(function0);
        }
    }
}
