/*
 * Replays a captured call to SliderContent.toggle when invoked with a composer. The constructor
 * stores the focus, colors, modifier, interaction, enabled flag and color. invoke forwards them in
 * that order to the stored SliderContent, followed by the composer and the stored flags with bit 0
 * set, passed through ChangedFlags.updateChangedFlags.
 */
package app.camera.bridge;

import interaction.Focus;
import app.runtime.ChangedFlags;
import app.runtime.Composer;
import ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class SwitchLambda implements Function2 {
    public final SliderContent slot;
    public final Focus state;
    public final androidx.compose.material3.V_2 colors;
    public final Modifier modifier;
    public final Interaction shape;
    public final boolean enabled;
    public final long color;
    public final int flags;

    public SwitchLambda(SliderContent sliderContent, Focus focus, androidx.compose.material3.V_2 sliderColors, Modifier modifier, Interaction interaction, boolean z, long j, int i) {
        this.slot = sliderContent;
        this.state = focus;
        this.colors = sliderColors;
        this.modifier = modifier;
        this.shape = interaction;
        this.enabled = z;
        this.color = j;
        this.flags = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        slot.toggle(state, colors, modifier, shape, enabled, color, composer, ChangedFlags.updateChangedFlags(this.flags | 1));
        return Unit.INSTANCE;
    }
}
