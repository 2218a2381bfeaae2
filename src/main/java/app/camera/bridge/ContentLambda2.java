/*
 * Wraps one call to I_2.e with a captured state, slider value, content and change flags. Both
 * branches of the variant switch make the same call, so the stored variant does not change the
 * outcome. The second argument of invoke is never read.
 */
package app.camera.bridge;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import app.runtime.ChangedFlags;
import app.runtime.Composer;
import app.values.SliderValue;

public final class ContentLambda2 implements Function2 {
    /**
     * Stored from the constructor and switched on in invoke; 0 and every other value lead to
     * identical calls.
     */
    public final int variant;
    public final androidx.compose.material3.J_2 state;
    public final SliderValue value;
    public final androidx.compose.runtime.internal.a_2 content;
    public final int changed;

    public ContentLambda2(androidx.compose.material3.J_2 state, SliderValue value, androidx.compose.runtime.internal.a_2 content, int changed, int variant) {
        this.variant = variant;
        this.state = state;
        this.value = value;
        this.content = content;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object object, Object object2) {
        int variant = this.variant;
        Composer composer = (Composer)object;
        switch (variant) {
            case 0: {
                // Bit 0 is forced on before updateChangedFlags, so changed 4 enters as 5.
                int flags = ChangedFlags.updateChangedFlags(this.changed | 1);
                androidx.compose.material3.I_2.e(this.state, this.value, this.content, composer, flags);
                return Unit.INSTANCE;
            }
            default: {
                int flags = ChangedFlags.updateChangedFlags(this.changed | 1);
                androidx.compose.material3.I_2.e(this.state, this.value, this.content, composer, flags);
                return Unit.INSTANCE;
            }
        }
    }
}
