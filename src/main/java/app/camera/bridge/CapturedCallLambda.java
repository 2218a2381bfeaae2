/*
 * Holds every argument of one call to U_2.e, so the same call can be made again with only a
 * composer supplied. Invoking it ignores the integer argument and derives the flags from the
 * captured changed value. The defaults value is passed through unchanged.
 */
package app.camera.bridge;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import androidx.compose.material3.U_2;
import androidx.compose.material3.V_2;
import app.runtime.Composer;
import app.runtime.ChangedFlags;
import app.functions.ComposableAction;
import app.interaction.PickerColorsHolder;
import app.ui.Modifier;

public final class CapturedCallLambda implements Function2 {
    public final V_2 state;
    public final Modifier modifier;
    public final boolean enabled;
    public final boolean selected;
    public final Interaction interaction;
    public final PickerColorsHolder colorsHolder;
    public final ComposableAction leadingContent;
    public final ComposableAction trailingContent;
    /**
     * Change flags recorded when the call was captured; each invoke builds its flags from this
     * value.
     */
    public final int changed;
    public final int defaults;

    public CapturedCallLambda(V_2 state, Modifier modifier, boolean enabled, boolean selected, Interaction interaction, PickerColorsHolder colorsHolder, ComposableAction leadingContent, ComposableAction trailingContent, int changed, int defaults) {
        this.state = state;
        this.modifier = modifier;
        this.enabled = enabled;
        this.selected = selected;
        this.interaction = interaction;
        this.colorsHolder = colorsHolder;
        this.leadingContent = leadingContent;
        this.trailingContent = trailingContent;
        this.changed = changed;
        this.defaults = defaults;
    }

    @Override
    public final Object invoke(Object object, Object object2) {
        Composer composer = (Composer) object;
        // Bit 0 is forced on before the flags go through updateChangedFlags: changed 0 becomes 1
        // and changed 6 becomes 7.
        int flags = ChangedFlags.updateChangedFlags(this.changed | 1);
        U_2.e(this.state, this.modifier, this.enabled, this.selected, this.interaction, this.colorsHolder, this.leadingContent, this.trailingContent, composer, flags, this.defaults);
        return Unit.INSTANCE;
    }
}
