/*
 * Captures sixteen picker arguments and replays them through PickerContent.render whenever it is
 * invoked as a Function2 with a Composer and an Integer. All fields are final and are forwarded in
 * constructor order, followed by the Composer and two derived ints. Several adjacent parameters
 * share the type Function2 or DateState, so a swapped order here would still compile while sending
 * values to the wrong slot.
 */
package app.camera.bridge;

import app.action.ComposableAction;
import app.calendar.DateState;
import app.runtime.ChangedFlags;
import app.runtime.Composer;
import app.ui.render.PickerColors;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class PickerUpdater implements Function2 {
    public final Function2 header;
    public final ComposableAction onDateChanged;
    /**
     * title through content are five consecutive Function2 fields, and they are forwarded in
     * exactly this order.
     */
    public final Function2 title;
    public final Function2 subtitle;
    public final Function2 actions;
    public final Function2 footer;
    public final Function2 content;
    public final boolean isCompact;
    public final PickerModel pickerState;
    public final DateState startDate;
    public final DateState endDate;
    /**
     * The three DateState values are forwarded in the order start, end, selected; nothing here
     * checks that they are consistent or non-null.
     */
    public final DateState selectedDate;
    public final Function1 onYearSelected;
    public final androidx.compose.runtime.internal.a_2 composition;
    public final Function2 dayContent;
    public final PickerColors pickerColors;
    public final int changedFlags;
    public final int changedDefaults;

    public PickerUpdater(Function2 header, ComposableAction onDateChanged, Function2 title, Function2 subtitle,
            Function2 actions, Function2 footer, Function2 content, boolean isCompact,
            PickerModel pickerState, DateState startDate, DateState endDate, DateState selectedDate, Function1 onYearSelected, androidx.compose.runtime.internal.a_2 composition, Function2 dayContent, PickerColors pickerColors, int changedFlags, int changedDefaults) {
        this.header = header;
        this.onDateChanged = onDateChanged;
        this.title = title;
        this.subtitle = subtitle;
        this.actions = actions;
        this.footer = footer;
        this.content = content;
        this.isCompact = isCompact;
        this.pickerState = pickerState;
        this.startDate = startDate;
        this.endDate = endDate;
        this.selectedDate = selectedDate;
        this.onYearSelected = onYearSelected;
        this.composition = composition;
        this.dayContent = dayContent;
        this.pickerColors = pickerColors;
        this.changedFlags = changedFlags;
        this.changedDefaults = changedDefaults;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        // changedFlags gets bit 0 set before ChangedFlags.update, so 0x10 becomes 0x11.
        // changedDefaults goes through ChangedFlags.update without that bit.
        int changed = ChangedFlags.update(this.changedFlags | 1);
        int defaults = ChangedFlags.update(this.changedDefaults);
        PickerContent.render(
                this.header,
                this.onDateChanged,
                this.title,
                this.subtitle,
                this.actions,
                this.footer,
                this.content,
                this.isCompact,
                this.pickerState,
                this.startDate,
                this.endDate,
                this.selectedDate,
                this.onYearSelected,
                this.composition,
                this.dayContent,
                this.pickerColors,
                composer,
                changed,
                defaults);
        return Unit.INSTANCE;
    }
}
