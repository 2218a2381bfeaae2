/*
 * Replays a captured call to SliderContent.slider when invoked with a composer. The constructor
 * stores all the slider arguments, and invoke forwards them in the same order, followed by the
 * composer and two flag words. flags gets bit 0 set before ChangedFlags.updateChangedFlags, while
 * extraFlags passes through updateChangedFlags as stored.
 */
package app.camera.bridge;

import callbacks.ComposableAction;
import app.runtime.ChangedFlags;
import app.runtime.Composer;
import ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class SliderContentLambda implements Function2 {
    public final SliderContent slot;
    public final androidx.compose.material3.V_2 colors;
    public final Modifier state;
    public final boolean enabled;
    public final Interaction shape;
    public final Function2 content;
    public final ComposableAction onValueChange;
    public final float minValue;
    public final float maxValue;
    /**
     * Despite its name, steps is a boolean and is passed straight to slider after the two float
     * bounds.
     */
    public final boolean steps;
    public final int flags;
    public final int extraFlags;

    public SliderContentLambda(SliderContent sliderContent, androidx.compose.material3.V_2 sliderColors, Modifier modifier, boolean z, Interaction interaction, Function2 function2, ComposableAction composableAction, float f, float f2, boolean z2, int i, int i2) {
        this.slot = sliderContent;
        this.colors = sliderColors;
        this.state = modifier;
        this.enabled = z;
        this.shape = interaction;
        this.content = function2;
        this.onValueChange = composableAction;
        this.minValue = f;
        this.maxValue = f2;
        this.steps = z2;
        this.flags = i;
        this.extraFlags = i2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        // slider is an instance call on the stored SliderContent, so slot must be non-null by the
        // time invoke runs.
        slot.slider(this.colors, this.state, this.enabled, this.shape, this.content, this.onValueChange, this.minValue, this.maxValue, this.steps, composer, ChangedFlags.updateChangedFlags(this.flags | 1), ChangedFlags.updateChangedFlags(this.extraFlags));
        return Unit.INSTANCE;
    }
}
