/*
 * Holds the arguments of one date-list render call and forwards them to
 * androidx.compose.material3.l.h whenever it is invoked as a Function2 with a Composer and an
 * Integer. Each of the eleven stored values is passed in constructor order, followed by the
 * Composer and one derived flags int. No separate defaults value is carried, and all fields are
 * final, so repeated invocations replay the same arguments.
 */
package app.camera.bridge;

import app.calendar.MonthState;
import app.runtime.ChangedFlags;
import app.runtime.Composer;
import app.ui.scroll.ScrollState;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.ranges.IntRange;

public final class ListUpdater implements Function2 {
    public final androidx.compose.foundation.lazy.b_2 listState;
    /**
     * A boxed Long, so it may be null; it is forwarded as is, with no check here.
     */
    public final Long selectedMillis;
    public final Function1 onDaySelected;
    public final Function1 onMonthSelected;
    public final MonthState monthItems;
    public final IntRange yearRange;
    public final YearState dateFormatter;
    /**
     * An ExtrasBundle whose default methods accept every date and year unless the implementation
     * overrides them.
     */
    public final ExtrasBundle selectableDates;
    public final SelectableState locale;
    public final Function0 onEmpty;
    public final ScrollState scrollScope;
    public final int changedFlags;

    public ListUpdater(androidx.compose.foundation.lazy.b_2 listState, Long selectedMillis, Function1 onDaySelected, Function1 onMonthSelected,
            MonthState monthItems, IntRange yearRange, YearState dateFormatter, ExtrasBundle selectableDates, SelectableState locale, Function0 onEmpty, ScrollState scrollScope, int changedFlags) {
        this.listState = listState;
        this.selectedMillis = selectedMillis;
        this.onDaySelected = onDaySelected;
        this.onMonthSelected = onMonthSelected;
        this.monthItems = monthItems;
        this.yearRange = yearRange;
        this.dateFormatter = dateFormatter;
        this.selectableDates = selectableDates;
        this.locale = locale;
        this.onEmpty = onEmpty;
        this.scrollScope = scrollScope;
        this.changedFlags = changedFlags;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        // The caller's Integer is discarded after unboxing. The flags come from the stored value
        // with bit 0 set, so 2 becomes 3, and then pass through ChangedFlags.update.
        int changed = ChangedFlags.update(this.changedFlags | 1);
        androidx.compose.material3.l.h(
                this.listState,
                this.selectedMillis,
                this.onDaySelected,
                this.onMonthSelected,
                this.monthItems,
                this.yearRange,
                this.dateFormatter,
                this.selectableDates,
                this.locale,
                this.onEmpty,
                this.scrollScope,
                composer,
                changed);
        return Unit.INSTANCE;
    }
}
