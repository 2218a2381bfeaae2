/*
 * Stores the arguments of one of two button render calls and replays them each time it is invoked
 * as a Function2 with a Composer and an Integer. The kind field is fixed by which constructor ran,
 * and it picks the target: 0 forwards to androidx.compose.material3.r_2.b, and any other value
 * goes to CarouselNavigationButtonKt.a. Three Object fields hold differently typed values per
 * kind, so invoke casts them back to the types that constructor stored. All fields are final and
 * set once, so every invocation replays the same values.
 */
package app.camera.bridge;

import app.runtime.ChangedFlags;
import app.runtime.Composer;
import app.ui.icon.IconSpec;
import app.ui.style.ButtonColors;
import app.ui.text.TextStyle;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import zendesk.ui.android.conversation.carousel.CarouselNavigationButtonKt;

public final class ButtonUpdater implements Function2 {
    public final int kind;
    public final long minWidth;
    public final long maxWidth;
    /**
     * Holds a TextStyle for kind 0 and an IconSpec for kind 1. contentDescription and tooltip
     * below likewise hold a StateHolder and a Function2 for kind 0, but Strings for kind 1.
     */
    public final Object label;
    public final Object contentDescription;
    public final Object tooltip;
    public final Function0 onClick;
    public final ButtonColors colors;
    public final int changedFlags;
    public final int changedDefaults;

    /* Creates the kind-0 variant, rendered through androidx.compose.material3.r_2.b. */
    public ButtonUpdater(Function0 onClick, ButtonColors colors, TextStyle textStyle, long minWidth, long maxWidth, StateHolder stateHolder, Function2 content, int changedFlags, int changedDefaults) {
        this.kind = 0;
        this.onClick = onClick;
        this.colors = colors;
        this.label = textStyle;
        this.minWidth = minWidth;
        this.maxWidth = maxWidth;
        this.contentDescription = stateHolder;
        this.tooltip = content;
        this.changedFlags = changedFlags;
        this.changedDefaults = changedDefaults;
    }

    /* Creates the kind-1 variant, rendered through CarouselNavigationButtonKt. */
    public ButtonUpdater(long minWidth, long maxWidth, IconSpec iconSpec, String contentDescription, String tooltip, Function0 onClick, ButtonColors buttonColors, int changedFlags, int changedDefaults) {
        this.kind = 1;
        this.minWidth = minWidth;
        this.maxWidth = maxWidth;
        this.label = iconSpec;
        this.contentDescription = contentDescription;
        this.tooltip = tooltip;
        this.onClick = onClick;
        this.colors = buttonColors;
        this.changedFlags = changedFlags;
        this.changedDefaults = changedDefaults;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Kind 1 passes the caller's Integer straight through as its last argument, together with
        // the raw stored flags and defaults. It returns whatever the callee returns rather than
        // Unit, and a null second argument throws on unboxing.
        if (this.kind != 0) {
            IconSpec iconSpec = (IconSpec) this.label;
            String str = (String) this.contentDescription;
            String str2 = (String) this.tooltip;
            Composer composer = (Composer) obj;
            int changed = (Integer) obj2;
            return CarouselNavigationButtonKt.a(this.minWidth, this.maxWidth, iconSpec, str, str2, this.onClick, this.colors, this.changedFlags, this.changedDefaults, composer, changed);
        }
        TextStyle shape = (TextStyle) this.label;
        StateHolder interactionSource = (StateHolder) this.contentDescription;
        Function2 modifier = (Function2) this.tooltip;
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        // Kind 0 ignores the caller's Integer after the unboxing above, which still throws on null
        // or a non-Integer. It sets bit 0 of the stored flags before ChangedFlags.update, so 6
        // goes in as 7, while changedDefaults is passed untouched.
        int changed = ChangedFlags.update(this.changedFlags | 1);
        androidx.compose.material3.r_2.b(this.onClick, this.colors, shape, this.minWidth, this.maxWidth, interactionSource, modifier, composer, changed, this.changedDefaults);
        return Unit.INSTANCE;
    }
}
