/*
 * Holds the arguments of one range render call and forwards them to
 * androidx.compose.material3.b_2.a each time it is invoked as a Function2 with a Composer and an
 * Integer. The eleven stored values go in constructor order, followed by the Composer and a flags
 * int.
 */
package app.camera.bridge;

import app.runtime.ChangedFlags;
import app.runtime.Composer;
import app.ui.range.DateRange;
import app.ui.render.ContainerStyle;
import app.ui.render.PickerColors;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class RangeUpdater implements Function2 {
    public final Function2 onDismiss;
    public final DateRange dateRange;
    public final long containerColor;
    public final Function2 headline;
    public final Function2 content;
    public final Function2 actions;
    /**
     * minWidth and maxWidth are adjacent longs, like containerColor, so swapping them in the call
     * would still compile.
     */
    public final long minWidth;
    public final long maxWidth;
    public final float elevation;
    /**
     * Set from the constructor parameter shapeStyle, just as colors is set from pickerColors; the
     * parameter and field names differ.
     */
    public final ContainerStyle shape;
    public final PickerColors colors;

    public RangeUpdater(Function2 onDismiss, DateRange dateRange, long containerColor, Function2 headline,
            Function2 content, Function2 actions, long minWidth, long maxWidth, float elevation,
            ContainerStyle shapeStyle, PickerColors pickerColors, int flags) {
        this.onDismiss = onDismiss;
        this.dateRange = dateRange;
        this.containerColor = containerColor;
        this.headline = headline;
        this.content = content;
        this.actions = actions;
        this.minWidth = minWidth;
        this.maxWidth = maxWidth;
        this.elevation = elevation;
        this.shape = shapeStyle;
        this.colors = pickerColors;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        // The flags int comes from ChangedFlags.update applied to the constant 1 rather than to
        // any stored field. The caller's Integer above is unboxed and discarded, which still
        // throws if it is null.
        int changed = ChangedFlags.update(1);
        androidx.compose.material3.b_2.a(
                this.onDismiss,
                this.dateRange,
                this.containerColor,
                this.headline,
                this.content,
                this.actions,
                this.minWidth,
                this.maxWidth,
                this.elevation,
                this.shape,
                this.colors,
                composer,
                changed);
        return Unit.INSTANCE;
    }
}
