/*
 * Replays one of three captured composable calls, chosen by variant, when invoked with a composer
 * and an int. The Modifier-first constructor always sets variant 0; that branch calls
 * androidx.compose.material3.g_2.b with flags bit 0 set and extraFlags through updateChangedFlags,
 * then returns Unit. The scope-first constructor takes the variant from its last argument: 1
 * selects BasicTextFieldKt.a and any other value selects TextFieldKt.a. Those two branches pass
 * flags, extraFlags and the raw int argument unchanged and return the callee's result.
 */
package app.camera.bridge;

import expo.modules.kotlin.views.AsyncFunctionHandle;
import expo.modules.kotlin.views.AsyncFunctionHandle2;
import expo.modules.kotlin.views.FunctionalComposableScope;
import expo.modules.ui.textfield.BasicTextFieldKt;
import expo.modules.ui.textfield.BasicTextFieldProps;
import expo.modules.ui.textfield.TextFieldKt;
import expo.modules.ui.textfield.TextFieldProps;

import calendar.CalendarState;
import app.calendar.MonthState;
import input.InputState;
import app.runtime.ChangedFlags;
import app.runtime.Composer;
import ui.Modifier;

import java.util.Locale;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class TextFieldLambda implements Function2 {
    public final int variant;
    public final Object scope;
    public final Object props;
    public final Object slotA;
    public final Object slotB;
    public final Object slotC;
    public final Object slotD;
    public final Object slotE;
    public final Function1 onChange;
    public final Object slotF;
    public final Object slotG;
    public final Object slotH;
    public final int flags;
    public final int extraFlags;

    /**
     * Slots map in order: props gets the Long, and onChange takes the Function1. slotA to slotE
     * get the MonthState, the two composable lambdas, the TextFieldColors and the CalendarState,
     * and slotF to slotH get the Locale, TextFieldStyle and InputState.
     */
    public TextFieldLambda(Modifier modifier, Long l, Function1 function1, MonthState p, androidx.compose.runtime.internal.a_2 cl, androidx.compose.runtime.internal.a_2 cl2, TextFieldColors tfc, CalendarState cs, Locale l2, TextFieldStyle tfs, InputState ist, int i, int i2) {
        this.variant = 0;
        this.scope = modifier;
        this.props = l;
        this.onChange = function1;
        this.slotA = p;
        this.slotB = cl;
        this.slotC = cl2;
        this.slotD = tfc;
        this.slotE = cs;
        this.slotF = l2;
        this.slotG = tfs;
        this.slotH = ist;
        this.flags = i;
        this.extraFlags = i2;
    }

    /**
     * Pass a nonzero variant here: 0 would send invoke into the first branch, whose casts expect
     * the Modifier-first constructor's types.
     */
    public TextFieldLambda(FunctionalComposableScope functionalComposableScope, Object obj, AsyncFunctionHandle asyncFunctionHandle, AsyncFunctionHandle2 asyncFunctionHandle2, AsyncFunctionHandle asyncFunctionHandle3, AsyncFunctionHandle asyncFunctionHandle4, AsyncFunctionHandle asyncFunctionHandle5, Function1 function1, Function1 function12, Function1 function13, Function1 function14, int i, int i2, int i3) {
        this.variant = i3;
        this.scope = functionalComposableScope;
        this.props = obj;
        // Here slotA to slotE take the handle arguments in order, with the AsyncFunctionHandle2 in
        // slotB, and onChange plus slotF to slotH take the four Function1 values.
        this.slotA = asyncFunctionHandle;
        this.slotB = asyncFunctionHandle2;
        this.slotC = asyncFunctionHandle3;
        this.slotD = asyncFunctionHandle4;
        this.slotE = asyncFunctionHandle5;
        this.onChange = function1;
        this.slotF = function12;
        this.slotG = function13;
        this.slotH = function14;
        this.flags = i;
        this.extraFlags = i2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.variant) {
            case 0:
                Composer composer = (Composer) obj;
                ((Integer) obj2).intValue();
                androidx.compose.material3.g_2.b((Modifier) this.scope, (Long) this.props, this.onChange, (MonthState) this.slotA, (androidx.compose.runtime.internal.a_2) this.slotB, (androidx.compose.runtime.internal.a_2) this.slotC, (TextFieldColors) this.slotD, (CalendarState) this.slotE, (Locale) this.slotF, (TextFieldStyle) this.slotG, (InputState) this.slotH, composer, ChangedFlags.updateChangedFlags(this.flags | 1), ChangedFlags.updateChangedFlags(this.extraFlags));
                return Unit.INSTANCE;
            case 1:
                // props must be a BasicTextFieldProps here and a TextFieldProps in the default
                // branch. The constructor accepts any Object, so a mismatch surfaces only as a
                // ClassCastException at invoke.
                return BasicTextFieldKt.a((FunctionalComposableScope) this.scope, (BasicTextFieldProps) this.props, (AsyncFunctionHandle) this.slotA, (AsyncFunctionHandle2) this.slotB, (AsyncFunctionHandle) this.slotC, (AsyncFunctionHandle) this.slotD, (AsyncFunctionHandle) this.slotE, this.onChange, (Function1) this.slotF, (Function1) this.slotG, (Function1) this.slotH, this.flags, this.extraFlags, (Composer) obj, ((Integer) obj2).intValue());
            default:
                return TextFieldKt.a((FunctionalComposableScope) this.scope, (TextFieldProps) this.props, (AsyncFunctionHandle) this.slotA, (AsyncFunctionHandle2) this.slotB, (AsyncFunctionHandle) this.slotC, (AsyncFunctionHandle) this.slotD, (AsyncFunctionHandle) this.slotE, this.onChange, (Function1) this.slotF, (Function1) this.slotG, (Function1) this.slotH, this.flags, this.extraFlags, (Composer) obj, ((Integer) obj2).intValue());
        }
    }
}
