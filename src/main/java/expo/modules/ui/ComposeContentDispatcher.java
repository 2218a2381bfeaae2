/*
 * Routes a composable-content callback to one of seventeen view content functions, covering
 * dialogs, checkboxes, chips, pickers, search bars, pull-to-refresh, radio buttons, the snackbar
 * host and the switch. Three untyped slots hold a scope or props, a props object or callback, and
 * a callback or async handle, and what each slot means depends on the index. invoke casts the
 * slots for the chosen case and forwards them with the stored int, the Composer and the unboxed
 * int argument. The constructor does not check that the slot contents fit the index, so a mismatch
 * shows up only as a ClassCastException during invoke.
 */
package expo.modules.ui;

import androidx.compose.runtime.Composer;

import expo.modules.kotlin.views.AsyncFunctionHandle;
import expo.modules.kotlin.views.FunctionalComposableScope;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ComposeContentDispatcher implements Function2 {
    // Selects which composable body this callback runs.
    public final int $itemIndex;
    /**
     * Third slot: a Function0, a Function1 or, for index 15, an AsyncFunctionHandle, depending on
     * which case reads it.
     */
    public final Object $callback;
    /**
     * Int forwarded unchanged to every content function as the argument before the Composer;
     * invoke never reads or alters it.
     */
    public final int $index$inlined;
    /**
     * First slot: a FunctionalComposableScope for most indices, but the TimePickerDialogProps or
     * DatePickerDialogProps for indices 8 and 10.
     */
    public final Object $this_Content;
    /**
     * Second slot: the props object for most indices, or a Function1 for indices 8 and 10.
     */
    public final Object $view;

    /**
     * Constructor argument order differs from field order. obj, obj2 and obj3 fill the three
     * slots, i is the forwarded int, and the last int i2 is the selector, so swapping the two ints
     * silently changes which content is drawn.
     */
    public ComposeContentDispatcher(Object obj, Object obj2, Object obj3, int i, int i2) {
        this.$itemIndex = i2;
        this.$this_Content = obj;
        this.$view = obj2;
        this.$callback = obj3;
        this.$index$inlined = i;
    }

    /**
     * Takes the Composer and a boxed Integer. A null second argument throws NullPointerException
     * on unboxing, and a non-Composer first argument throws ClassCastException, both before any
     * case runs.
     */
    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        int i = this.$itemIndex;
        Composer composer = (Composer) obj;
        int iIntValue = ((Integer) obj2).intValue();
        // Cases 0 to 15 each map to one content function; any other selector value, for example 16
        // or -1, renders the switch content in the default branch.
        switch (i) {
            // Dialog cases 0 and 1 pair their props with a no-argument callback.
            case 0:
                FunctionalComposableScope functionalComposableScope = (FunctionalComposableScope) this.$this_Content;
                AlertDialogProps alertDialogProps = (AlertDialogProps) this.$view;
                Function0 function0 = (Function0) this.$callback;
                return AlertDialogViewKt.alertDialogContent(functionalComposableScope, alertDialogProps, function0, this.$index$inlined, composer, iIntValue);
            case 1:
                FunctionalComposableScope functionalComposableScope2 = (FunctionalComposableScope) this.$this_Content;
                BasicAlertDialogProps basicAlertDialogProps = (BasicAlertDialogProps) this.$view;
                Function0 function02 = (Function0) this.$callback;
                return BasicAlertDialogViewKt.basicAlertDialogContent(functionalComposableScope2, basicAlertDialogProps, function02, this.$index$inlined, composer, iIntValue);
            // Case 2, the tri-state checkbox, takes a Function0, while case 3, the ordinary
            // checkbox, takes a Function1, so the two cannot share a callback.
            case 2:
                FunctionalComposableScope functionalComposableScope3 = (FunctionalComposableScope) this.$this_Content;
                TriStateCheckboxProps triStateCheckboxProps = (TriStateCheckboxProps) this.$view;
                Function0 function03 = (Function0) this.$callback;
                return CheckboxViewKt.triStateCheckboxContent(functionalComposableScope3, triStateCheckboxProps, function03, this.$index$inlined, composer, iIntValue);
            case 3:
                FunctionalComposableScope functionalComposableScope4 = (FunctionalComposableScope) this.$this_Content;
                CheckboxProps checkboxProps = (CheckboxProps) this.$view;
                Function1 function1 = (Function1) this.$callback;
                return CheckboxViewKt.checkboxContent(functionalComposableScope4, checkboxProps, function1, this.$index$inlined, composer, iIntValue);
            // Chip cases 4 to 7 share one slot layout: scope, chip-specific props and a Function1
            // callback.
            case 4:
                FunctionalComposableScope functionalComposableScope5 = (FunctionalComposableScope) this.$this_Content;
                AssistChipProps assistChipProps = (AssistChipProps) this.$view;
                Function1 function12 = (Function1) this.$callback;
                return ChipViewKt.assistChipContent(functionalComposableScope5, assistChipProps, function12, this.$index$inlined, composer, iIntValue);
            case 5:
                FunctionalComposableScope functionalComposableScope6 = (FunctionalComposableScope) this.$this_Content;
                InputChipProps inputChipProps = (InputChipProps) this.$view;
                Function1 function13 = (Function1) this.$callback;
                return ChipViewKt.inputChipContent(functionalComposableScope6, inputChipProps, function13, this.$index$inlined, composer, iIntValue);
            case 6:
                FunctionalComposableScope functionalComposableScope7 = (FunctionalComposableScope) this.$this_Content;
                FilterChipProps filterChipProps = (FilterChipProps) this.$view;
                Function1 function14 = (Function1) this.$callback;
                return ChipViewKt.filterChipContent(functionalComposableScope7, filterChipProps, function14, this.$index$inlined, composer, iIntValue);
            case 7:
                FunctionalComposableScope functionalComposableScope8 = (FunctionalComposableScope) this.$this_Content;
                SuggestionChipProps suggestionChipProps = (SuggestionChipProps) this.$view;
                Function1 function15 = (Function1) this.$callback;
                return ChipViewKt.suggestionChipContent(functionalComposableScope8, suggestionChipProps, function15, this.$index$inlined, composer, iIntValue);
            // Cases 8 and 10 shift the slots. The dialog props sit in the first slot, where other
            // cases keep the scope, the Function1 sits in the second and a Function0 in the third,
            // and no scope is passed.
            case 8:
                TimePickerDialogProps timePickerDialogProps = (TimePickerDialogProps) this.$this_Content;
                Function1 function16 = (Function1) this.$view;
                Function0 function04 = (Function0) this.$callback;
                return DatePickerViewKt.timePickerDialogContent(timePickerDialogProps, function16, function04, this.$index$inlined, composer, iIntValue);
            case 9:
                // Case 9 is not a dialog, so it returns to the scope-first layout with a Function1
                // callback.
                FunctionalComposableScope functionalComposableScope9 = (FunctionalComposableScope) this.$this_Content;
                DateTimePickerProps dateTimePickerProps = (DateTimePickerProps) this.$view;
                Function1 function17 = (Function1) this.$callback;
                return DatePickerViewKt.dateTimePickerContent(functionalComposableScope9, dateTimePickerProps, function17, this.$index$inlined, composer, iIntValue);
            case 10:
                DatePickerDialogProps datePickerDialogProps = (DatePickerDialogProps) this.$this_Content;
                Function1 function18 = (Function1) this.$view;
                Function0 function05 = (Function0) this.$callback;
                return DatePickerViewKt.datePickerDialogContent(datePickerDialogProps, function18, function05, this.$index$inlined, composer, iIntValue);
            case 11:
                FunctionalComposableScope functionalComposableScope10 = (FunctionalComposableScope) this.$this_Content;
                DockedSearchBarProps dockedSearchBarProps = (DockedSearchBarProps) this.$view;
                Function1 function19 = (Function1) this.$callback;
                return DockedSearchBarViewKt.dockedSearchBarContent(functionalComposableScope10, dockedSearchBarProps, function19, this.$index$inlined, composer, iIntValue);
            case 12:
                FunctionalComposableScope functionalComposableScope11 = (FunctionalComposableScope) this.$this_Content;
                PullToRefreshBoxProps pullToRefreshBoxProps = (PullToRefreshBoxProps) this.$view;
                Function0 function06 = (Function0) this.$callback;
                return PullToRefreshBoxViewKt.pullToRefreshBoxContent(functionalComposableScope11, pullToRefreshBoxProps, function06, this.$index$inlined, composer, iIntValue);
            case 13:
                FunctionalComposableScope functionalComposableScope12 = (FunctionalComposableScope) this.$this_Content;
                RadioButtonProps radioButtonProps = (RadioButtonProps) this.$view;
                Function0 function07 = (Function0) this.$callback;
                return RadioButtonViewKt.radioButtonContent(functionalComposableScope12, radioButtonProps, function07, this.$index$inlined, composer, iIntValue);
            case 14:
                FunctionalComposableScope functionalComposableScope13 = (FunctionalComposableScope) this.$this_Content;
                SearchBarProps searchBarProps = (SearchBarProps) this.$view;
                Function1 function110 = (Function1) this.$callback;
                return SearchBarViewKt.searchBarContent(functionalComposableScope13, searchBarProps, function110, this.$index$inlined, composer, iIntValue);
            // Case 15 is the only one whose third slot is an AsyncFunctionHandle rather than a
            // Kotlin function.
            case 15:
                FunctionalComposableScope functionalComposableScope14 = (FunctionalComposableScope) this.$this_Content;
                SnackbarHostProps snackbarHostProps = (SnackbarHostProps) this.$view;
                AsyncFunctionHandle asyncFunctionHandle = (AsyncFunctionHandle) this.$callback;
                return SnackbarViewKt.snackbarHostContent(functionalComposableScope14, snackbarHostProps, asyncFunctionHandle, this.$index$inlined, composer, iIntValue);
            default:
                FunctionalComposableScope functionalComposableScope15 = (FunctionalComposableScope) this.$this_Content;
                SwitchProps switchProps = (SwitchProps) this.$view;
                Function1 function111 = (Function1) this.$callback;
                return SwitchViewKt.switchContent(functionalComposableScope15, switchProps, function111, this.$index$inlined, composer, iIntValue);
        }
    }
}
