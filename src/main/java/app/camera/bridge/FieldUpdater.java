/*
 * Captures one set of field arguments and, when invoked as a Function2 with a Composer and an
 * Integer, forwards them all to SliderContent2.render in constructor order. The fields are final,
 * so every invocation replays the same values, followed by the Composer and two flag ints.
 */
package app.camera.bridge;

import app.runtime.ChangedFlags;
import app.runtime.Composer;
import app.ui.model.FieldModel;
import app.ui.style.ButtonColors;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class FieldUpdater implements Function2 {
    public final FieldModel modifier;
    public final androidx.compose.runtime.internal.a_2 composition;
    public final ValueFormatter sliderState;
    public final ButtonColors interactionSource;
    public final boolean enabled;
    public final boolean readOnly;
    public final boolean showValue;
    public final Function2 valueContent;
    public final int changedFlags;
    public final int changedDefaults;

    public FieldUpdater(FieldModel modifier, androidx.compose.runtime.internal.a_2 composition, ValueFormatter sliderState, ButtonColors interactionSource, boolean enabled, boolean readOnly, boolean showValue, Function2 valueContent, int changedFlags, int changedDefaults) {
        this.modifier = modifier;
        this.composition = composition;
        this.sliderState = sliderState;
        this.interactionSource = interactionSource;
        this.enabled = enabled;
        this.readOnly = readOnly;
        this.showValue = showValue;
        this.valueContent = valueContent;
        this.changedFlags = changedFlags;
        this.changedDefaults = changedDefaults;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        // Only the stored flags feed the call. Bit 0 is set before ChangedFlags.update, so a
        // stored 4 goes in as 5, while changedDefaults is passed unchanged.
        int changed = ChangedFlags.update(this.changedFlags | 1);
        SliderContent2.render(this.modifier, this.composition, this.sliderState, this.interactionSource, this.enabled, this.readOnly, this.showValue, this.valueContent, composer, changed, this.changedDefaults);
        return Unit.INSTANCE;
    }
}
