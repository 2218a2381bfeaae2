/*
 * Captures the arguments of one of two composable calls and replays them when invoked with a
 * composer. The first constructor sets variant 0, which calls ContentHelper.buttonContent, and the
 * second sets variant 1, which calls ToggleButton.Toggle. The three Object fields hold different
 * types per variant, and invoke casts them back by variant, so the variant fixed by the
 * constructor must match what was stored. Both paths set bit 0 of the stored flags and pass the
 * result through ChangedFlags.updateChangedFlags.
 */
package app.camera.bridge;

import graphics.TextStyle;
import interaction.InteractionSource;
import app.runtime.ChangedFlags;
import app.runtime.Composer;
import ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ButtonLambda implements Function2 {
    public final int variant;
    public final boolean enabled;
    public final boolean checked;
    public final TextStyle shape;

    /**
     * Variant 0 keeps the content lambda here, the IconContent in slot and the Function1 in
     * payload; variant 1 keeps the InteractionSource here, the Function2 in slot and the
     * ScrollState in payload.
     */
    public final Object source;
    public final Object slot;
    public final Object payload;
    public final Modifier state;
    public final int flags;

    public ButtonLambda(boolean z, Function1 function1, Modifier modifier, boolean z2, IconContent iconContent, TextStyle textStyle, androidx.compose.runtime.internal.a_2 source, int i) {
        this.variant = 0;
        this.enabled = z;
        this.payload = function1;
        this.state = modifier;
        this.checked = z2;
        this.slot = iconContent;
        this.shape = textStyle;
        this.source = source;
        this.flags = i;
    }

    public ButtonLambda(Modifier modifier, boolean z, boolean z2, ScrollState scrollState, Function2 function2, InteractionSource interactionSource, TextStyle textStyle, int i) {
        this.variant = 1;
        this.state = modifier;
        this.enabled = z;
        this.checked = z2;
        this.payload = scrollState;
        this.slot = function2;
        this.source = interactionSource;
        this.shape = textStyle;
        this.flags = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.variant) {
            case 0:
                Function1 function1 = (Function1) this.payload;
                IconContent content = (IconContent) this.slot;
                androidx.compose.runtime.internal.a_2 contentLambda = (androidx.compose.runtime.internal.a_2) this.source;
                // Arguments go out in buttonContent's order, not the constructor's: the flags come
                // first, then the content, composer, lambda, modifier, callback, style and the two
                // booleans.
                ContentHelper.buttonContent(ChangedFlags.updateChangedFlags(this.flags | 1), content, (Composer) obj, contentLambda, state, function1, shape, enabled, checked);
                return Unit.INSTANCE;
            default:
                ScrollState scrollState = (ScrollState) this.payload;
                Function2 function2 = (Function2) this.slot;
                InteractionSource interactionSource = (InteractionSource) this.source;
                Composer composer = (Composer) obj;
                ((Integer) obj2).intValue();
                ToggleButton.Toggle(this.state, this.enabled, this.checked, scrollState, function2, interactionSource, this.shape, composer, ChangedFlags.updateChangedFlags(this.flags | 1));
                return Unit.INSTANCE;
        }
    }
}
