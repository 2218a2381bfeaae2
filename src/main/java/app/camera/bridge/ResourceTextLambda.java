/*
 * Three-argument composable body that draws one fixed string resource, passing the captured
 * DateRange into ContentSlot.render. Variant 0 shows one resource and every other variant shows a
 * different one. invoke ignores its first argument, takes the composer from the second and the
 * flags from the third.
 */
package app.camera.bridge;

import kotlin.Unit;

import app.calendar.PopupComposablesKt;
import app.functions.ComposableAction;
import app.runtime.Composer;
import app.runtime.ComposerImpl;
import app.typography.DateRange;

public final class ResourceTextLambda implements ComposableAction {
    public final int variant;
    public final DateRange dateRange;

    public ResourceTextLambda(DateRange dateRange, int variant) {
        this.variant = variant;
        this.dateRange = dateRange;
    }

    @Override
    public final Object invoke(Object object, Object object2, Object object3) {
        // The default label comes first, but the switch still sends variant 0 to its own case.
        switch (this.variant) {
            default: {
                Composer composer = (Composer) object2;
                int flags = (Integer) object3;
                // Skips only when bits 0 and 4 read exactly 0 and 1: flags 16 skips, while 0, 1 or
                // 17 run, and bit 0 also goes to shouldExecute.
                boolean shouldRun = (flags & 0x11) != 16;
                ComposerImpl composerImpl = (ComposerImpl) composer;
                if (composerImpl.shouldExecute(flags & 1, shouldRun)) {
                    // All other render arguments are zero, null or false, and 131070 is passed as
                    // the final flag word.
                    ContentSlot.render(PopupComposablesKt.getStringResource(composer, 2131886432), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, this.dateRange, composer, 0, 0, 131070);
                } else {
                    composerImpl.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            case 0: {
                Composer composer = (Composer) object2;
                int flags = (Integer) object3;
                // Same test as the default branch: flags 16 skips and 17 runs.
                boolean shouldRun = (flags & 0x11) != 16;
                ComposerImpl composerImpl = (ComposerImpl) composer;
                if (composerImpl.shouldExecute(flags & 1, shouldRun)) {
                    ContentSlot.render(PopupComposablesKt.getStringResource(composer, 2131886417), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, this.dateRange, composer, 0, 0, 131070);
                } else {
                    composerImpl.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
        }
    }
}
