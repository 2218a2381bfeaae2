package expo.modules.ui;

import T0.k_2;

import j1.o_2;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * Index 0 runs the date-time picker body and any other index the time picker body. Both receive
 * the same captured fields.
 */
public final class DatePickerContent implements Function2 {
    // Selects which composable body this callback runs.
    public final int $itemIndex;
    /**
     * $$dirty and $$dirty1 are passed through unchanged, in that order, as two int arguments.
     * Swapping them changes what each body receives.
     */
    public final int $$dirty;
    public final int $$dirty1;
    public final DateTimePickerProps $props;
    public final Function1 $onChange;
    public final o_2 $scope;

    /**
     * The last int picks the body. The two ints before it are stored as $$dirty and $$dirty1.
     */
    public DatePickerContent(o_2 modifier, DateTimePickerProps dateTimePickerProps, Function1 function1, int i, int i2, int i3) {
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
        k_2 composer = (k_2) obj;
        int iIntValue = ((Integer) obj2).intValue();
        int i2 = this.$$dirty1;
        switch (i) {
            case 0:
                o_2 modifier = this.$scope;
                dateTimePickerContent$lambda$3 = DatePickerViewKt.dateTimePickerContent$lambda$3(modifier, this.$props, this.$onChange, this.$$dirty, i2, composer, iIntValue);
                break;
            default:
                o_2 modifier2 = this.$scope;
                dateTimePickerContent$lambda$3 = DatePickerViewKt.timePickerContent$lambda$7(modifier2, this.$props, this.$onChange, this.$$dirty, i2, composer, iIntValue);
                break;
        }
        return dateTimePickerContent$lambda$3;
    }
}
