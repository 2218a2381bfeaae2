/*
 * Composable slot callback for a text field. invoke takes a SlotScope, a DropdownState field, the
 * Composer and the incoming change flags, then recomputes the flags for the two arguments. It then
 * either skips the group, or wraps the stored leading and trailing content in composable lambdas.
 * In the second case it hands them, with the colours from the content callback, to
 * androidx.compose.material3.I_2.f. The constructor parameter colors is stored in the field
 * content.
 */
package app.camera.bridge;

import app.calendar.DropdownState;
import app.runtime.Composer;
import app.runtime.ComposerImpl;
import app.compose.lambda.ComposeLambda2;
import app.callbacks.MultiCaseFunction3;
import app.functions.QuadFunction;
import app.scopes.SlotScope;
import compose.support.ComposeHelpers;
import app.ui.render.PaddingSpec;
import app.ui.render.Paddings;
import app.ui.render.InsetValues;
import app.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class TextFieldSlotLambda implements QuadFunction {

    public final androidx.compose.material3.J_2 fieldColors;

    public final Modifier modifier;

    public final q1.a0_2 textStyle;
    public final float minWidth;
    public final float minHeight;

    public final Function2 content;

    public final androidx.compose.runtime.internal.a_2 leadingContent;

    public final androidx.compose.runtime.internal.a_2 trailingContent;

    public final PositionKey interactionSource;

    public TextFieldSlotLambda(androidx.compose.material3.J_2 fieldColors, Modifier modifier, q1.a0_2 textStyle, PositionKey interactionSource, float minWidth, float minHeight, Function2 colors, androidx.compose.runtime.internal.a_2 leadingContent, androidx.compose.runtime.internal.a_2 trailingContent) {
        this.fieldColors = fieldColors;
        this.modifier = modifier;
        this.textStyle = textStyle;
        this.interactionSource = interactionSource;
        this.minWidth = minWidth;
        this.minHeight = minHeight;
        this.content = colors;
        this.leadingContent = leadingContent;
        this.trailingContent = trailingContent;
    }

    @Override public final Object invoke(Object assistedState, Object assistedField, Object composer, Object changed_) {
        SlotScope assistedState_ = (SlotScope) assistedState;
        Composer c = (Composer) composer;
        int changed = (Integer) changed_;
        int finalChanged = changed;
        // If the caller left both scope bits unset, the composer is asked whether the scope
        // changed, adding 4 if it did and 2 if not.
        if ((changed & 6) == 0) {
            finalChanged |= ((ComposerImpl) c).changed(assistedState_) ? 4 : 2;
        }

        DropdownState field = (DropdownState) assistedField;
        if ((changed & 0x30) == 0) {

            // The field is checked the same way under 0x30, with bit 0x40 choosing changedInstance
            // over changed, and adds 32 or 16; with changed = 0 and nothing changed, finalChanged
            // becomes 2 | 16 = 18.
            finalChanged |= ((changed & 0x40) == 0 ? ((ComposerImpl)c).changed(field) : ((ComposerImpl)c).changedInstance(field)) ? 32 : 16;
        }

        // The mask 0x93 keeps the values 1, 2, 16 and 128, so the result equals 146 only when 2,
        // 16 and 128 are set and 1 is clear; the example 18 gives true.
        boolean parenR = (finalChanged & 0x93) != 146;
        if (((ComposerImpl) c).shouldExecute(finalChanged & 1, parenR)) {

            androidx.compose.runtime.internal.a_2 leading = ComposeHelpers.updateComposableLambda(-1695579103, new ComposeLambda2(14, assistedState_, leadingContent), c);
            PaddingSpec leadingIcons = Paddings.of(0.0f, 3);
            // The content callback is called with the composer and 0, and its result is cast, so
            // it must return an InsetValues or a ClassCastException follows.
            InsetValues colors = (InsetValues) this.content.invoke(c, 0);

            androidx.compose.runtime.internal.a_2 trailing = ComposeHelpers.updateComposableLambda(577596443, new MultiCaseFunction3(4, this.interactionSource, trailingContent), c);
            androidx.compose.material3.I_2.f(this.fieldColors, field, leading, leadingIcons, this.modifier, this.textStyle, this.interactionSource, this.minWidth, this.minHeight, colors, trailing, c, finalChanged & 0x70 | 0xd80);
        } else {
            ((ComposerImpl) c).skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
