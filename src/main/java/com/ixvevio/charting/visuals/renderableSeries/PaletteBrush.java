/*
 * Supplies the series' own brush, and brushes of any other colour made from it. A coloured brush
 * copies the series brush's paint, drops its shader and sets the colour. It is built on the first
 * request for that colour and returned again on later ones.
 */
package com.ixvevio.charting.visuals.renderableSeries;

import android.graphics.Paint;
import android.util.SparseArray;

import com.ixvevio.drawing.common.IAssetManager2D;
import com.ixvevio.drawing.common.IBrush2D;

/** Gives the brushes of a fill palette: the series' brush as a solid fill of another colour. */
public class PaletteBrush {
    private final IBrush2D brush;
    /**
     * Coloured brushes keyed by ARGB colour; the shown code only adds entries.
     */
    private final SparseArray<IBrush2D> brushes = new SparseArray<>();

    public PaletteBrush(IAssetManager2D assetManager, IBrush2D brush) {
        this.brush = brush;
    }

    public final IBrush2D getBrush() {
        return brush;
    }

    public final IBrush2D getBrush(int color) {
        IBrush2D colored = brushes.get(color);
        if (colored == null) {
            // The paint is copied, so changing the colour never alters the series brush; later
            // changes to the series brush are not seen by brushes already cached.
            final Paint paint = new Paint(brush.getPaint());
            // Without clearing the shader, a gradient or texture on the series brush would draw
            // over the solid colour.
            paint.setShader(null);
            paint.setColor(color);
            colored = () -> paint;
            brushes.put(color, colored);
        }
        return colored;
    }
}
