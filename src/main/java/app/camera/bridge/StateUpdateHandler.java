/*
 * Applies picker selections to a PickerStateImpl. The kind chosen at construction decides whether
 * invoke handles a display-mode change (0), a selected-date change (1) or a displayed-month change
 * (any other kind). Each branch converts the incoming timestamp through the state's calendar. A
 * month or day is written to the state's AnchoredState holders only when its year lies in
 * yearRange.
 */
package app.camera.bridge;

import app.calendar.MonthState;
import app.calendar.DayInfo;
import app.calendar.MonthInfo;
import app.runtime.AnchoredState;
import app.runtime.ComposeState;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class StateUpdateHandler implements Function1 {
    public final PickerState state;
    public final int kind;

    public StateUpdateHandler(PickerState state, int kind) {
        this.kind = kind;
        this.state = state;
    }

    @Override public final Object invoke(Object selectedState) {
        switch (kind) {
            case 0:
                TransitionTarget tabSelected = (TransitionTarget) selectedState;
                int target = tabSelected.value;
                PickerStateImpl ctrl = (PickerStateImpl) state;
                Number offset = ctrl.selectedMillis();
                MonthState monthState = ctrl.calendar;

                if (offset != null) {
                    long offsetMillis = offset.longValue();
                    // The month is looked up twice, first for its startMillis and then at that
                    // start, so the record used is the selected date's month taken from its first
                    // instant.
                    long monthDate = monthState.monthAt(offsetMillis).startMillis;
                    MonthInfo month = monthState.monthAt(monthDate);
                    if (ctrl.yearRange.contains(month.year)) {
                        ((AnchoredState) ctrl.displayedMonth).setValue(month);
                    }
                }
                // The mode is written after the month and unconditionally, so the switch happens
                // even when nothing is selected or the month is out of range.
                ComposeState timeTarget = ctrl.displayMode;

                TransitionTarget selected = new TransitionTarget(target);

                ((AnchoredState) timeTarget).setValue(selected);
                return Unit.INSTANCE;
            case 1:
                Long timestamp = (Long) selectedState;
                PickerStateImpl timeCtrl = (PickerStateImpl) state;
                ComposeState timeTarget2 = timeCtrl.selectedDate;
                DayInfo timeOffset = null;
                // A year outside yearRange stores null, so an out-of-range date clears the
                // selection instead of keeping the old one.
                if (timestamp != null) {
                    long ts = timestamp.longValue();
                    DayInfo candidate = timeCtrl.calendar.dayAt(ts);
                    if (timeCtrl.yearRange.contains(candidate.year)) {
                        timeOffset = candidate;
                    }

                    ((AnchoredState) timeTarget2).setValue(timeOffset);
                } else {
                    ((AnchoredState) timeTarget2).setValue(null);
                }
                return Unit.INSTANCE;
            default:
                // Unboxing makes a null argument throw NullPointerException; an out-of-range month
                // leaves displayedMonth untouched, whereas kind 1 clears.
                long state_value = (Long) selectedState;
                PickerStateImpl dateCtrl = (PickerStateImpl) state;
                MonthInfo month2 = dateCtrl.calendar.monthAt(state_value);
                if (dateCtrl.yearRange.contains(month2.year)) {
                    ((AnchoredState) dateCtrl.displayedMonth).setValue(month2);
                }
                return Unit.INSTANCE;
        }
    }
}
