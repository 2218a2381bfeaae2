/*
 * Forwards a composable call to either the date-time picker or the time picker lambda body in
 * DatePickerViewKt. It hands over the stored Modifier, DateTimePickerProps, change callback and
 * two ints together with the Composer and int received at call time.
 */
package expo.modules.ui;

import androidx.compose.runtime.Composer;

import androidx.compose.ui.Modifier;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class DatePickerContent implements Function2 {
    // Selects which composable body this callback runs.
    public final int $itemIndex;
    /**
     * Passed through as the first of the two ints before the Composer; invoke does not read it
     * otherwise.
     */
    public final int $$dirty;
    public final int $$dirty1;
    public final DateTimePickerProps $props;
    public final Function1 $onChange;
    public final Modifier $scope;

    /**
     * Argument order maps i and i2 to the two pass-through ints and i3 to the selector.
     */
    public DatePickerContent(Modifier modifier, DateTimePickerProps dateTimePickerProps, Function1 function1, int i, int i2, int i3) {
        this.$itemIndex = i3;
        this.$scope = modifier;
        this.$props = dateTimePickerProps;
        this.$onChange = function1;
        this.$$dirty = i;
        this.$$dirty1 = i2;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        Object dateTimePickerContent$lambda$3;
        int i = this.$itemIndex;
        Composer composer = (Composer) obj;
        int iIntValue = ((Integer) obj2).intValue();
        int i2 = this.$$dirty1;
        // Only 0 selects the date-time picker body. Every other value selects the time picker
        // body, which receives the same DateTimePickerProps.
        switch (i) {
            case 0:
                Modifier modifier = this.$scope;
                dateTimePickerContent$lambda$3 = DatePickerViewKt.dateTimePickerContent$lambda$3(modifier, this.$props, this.$onChange, this.$$dirty, i2, composer, iIntValue);
                break;
            default:
                Modifier modifier2 = this.$scope;
                dateTimePickerContent$lambda$3 = DatePickerViewKt.timePickerContent$lambda$7(modifier2, this.$props, this.$onChange, this.$$dirty, i2, composer, iIntValue);
                break;
        }
        return dateTimePickerContent$lambda$3;
    }
}
