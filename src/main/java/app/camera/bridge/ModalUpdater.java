/*
 * Stores fourteen arguments of a modal render call and, when invoked as a Function2 with a
 * Composer and an Integer, forwards them to one of two renderers chosen by kind. Both targets
 * receive the same values in the same order. They differ only in the renderer and in how the
 * defaults int is prepared. The kind comes from the last constructor argument and never changes
 * after construction.
 */
package app.camera.bridge;

import app.runtime.ChangedFlags;
import app.runtime.Composer;
import app.ui.model.ModalProperties;
import app.ui.style.ButtonColors;
import app.ui.text.TextStyle;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ModalUpdater implements Function2 {
    /**
     * 0 selects ColorContent.render; every other value, including negatives, falls to the default
     * branch and ContentHelper.render.
     */
    public final int kind;
    public final Function0 onDismiss;
    public final androidx.compose.runtime.internal.a_2 composition;
    public final ButtonColors colors;
    public final Function2 headline;
    public final Function2 supportingText;
    public final Function2 actions;
    public final Function2 icon;
    public final TextStyle shape;
    public final long containerColor;
    public final long tonalElevation;
    public final long shadowElevation;
    public final long windowInsets;
    public final float maxHeight;
    public final ModalProperties properties;
    public final int changedFlags;
    public final int changedDefaults;

    public ModalUpdater(Function0 onDismiss, androidx.compose.runtime.internal.a_2 composition, ButtonColors colors, Function2 headline, Function2 supportingText, Function2 actions, Function2 icon, TextStyle shape, long containerColor, long tonalElevation, long shadowElevation, long windowInsets, float maxHeight, ModalProperties properties, int changedFlags, int changedDefaults, int kind) {
        this.kind = kind;
        this.onDismiss = onDismiss;
        this.composition = composition;
        this.colors = colors;
        this.headline = headline;
        this.supportingText = supportingText;
        this.actions = actions;
        this.icon = icon;
        this.shape = shape;
        this.containerColor = containerColor;
        this.tonalElevation = tonalElevation;
        this.shadowElevation = shadowElevation;
        this.windowInsets = windowInsets;
        this.maxHeight = maxHeight;
        this.properties = properties;
        this.changedFlags = changedFlags;
        this.changedDefaults = changedDefaults;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int i = this.kind;
        // The cast happens before the switch, so a non-Composer first argument fails the same way
        // for both kinds.
        Composer composer = (Composer) obj;
        switch (i) {
            case 0:
                ((Integer) obj2).intValue();
                int changed = ChangedFlags.update(this.changedFlags | 1);
                // Only kind 0 passes changedDefaults through ChangedFlags.update; the default
                // branch forwards it raw. In both branches the caller's Integer is unboxed and
                // discarded, and changedFlags has bit 0 set first, so 8 becomes 9.
                int defaults = ChangedFlags.update(this.changedDefaults);
                ColorContent.render(this.onDismiss, this.composition, this.colors, this.headline, this.supportingText, this.actions, this.icon, this.shape, this.containerColor, this.tonalElevation, this.shadowElevation, this.windowInsets, this.maxHeight, this.properties, composer, changed, defaults);
                return Unit.INSTANCE;
            default:
                ((Integer) obj2).intValue();
                int changed2 = ChangedFlags.update(this.changedFlags | 1);
                // This call takes the same argument list as kind 0, so any new stored field has to
                // be added to both calls.
                ContentHelper.render(this.onDismiss, this.composition, this.colors, this.headline, this.supportingText, this.actions, this.icon, this.shape, this.containerColor, this.tonalElevation, this.shadowElevation, this.windowInsets, this.maxHeight, this.properties, composer, changed2, this.changedDefaults);
                return Unit.INSTANCE;
        }
    }
}
