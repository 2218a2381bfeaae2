/*
 * Supplies the series' pen and copies of it in other colours. penOf copies the pen's paint,
 * removes the shader, sets the colour and records the stroke thickness. It caches the result per
 * colour, so each colour is built once and reused for every later point that asks for it.
 */
package com.ixvevio.charting.visuals.renderableSeries;

import android.graphics.Paint;
import android.util.SparseArray;

import com.ixvevio.drawing.common.IAssetManager2D;
import com.ixvevio.drawing.common.IPen2D;

/**
 * Gives the pens of a palette: the series' pen in another colour, made once per colour and
 * reused through the frame.
 */
public class PalettePen {
    private final IPen2D pen;
    /**
     * Coloured pens keyed by ARGB colour, filled lazily by getPen(int) through penOf.
     */
    private final SparseArray<IPen2D> pens = new SparseArray<>();

    public PalettePen(IAssetManager2D assetManager, IPen2D pen) {
        this.pen = pen;
    }

    public final IPen2D getPen() {
        return pen;
    }

    /** The series' pen with the given colour (ARGB). */
    public final IPen2D getPen(int color) {
        return penOf(pen, color, pens);
    }

    /**
     * Static, and takes its cache as an argument, so any owner of a pen and a map can share the
     * same build-and-cache logic.
     */
    static IPen2D penOf(IPen2D pen, int color, SparseArray<IPen2D> cache) {
        IPen2D colored = cache.get(color);
        if (colored == null) {
            // A copy, so colouring never alters the source pen's paint.
            final Paint paint = new Paint(pen.getPaint());
            paint.setShader(null);
            paint.setColor(color);
            // The thickness is read once here, so a coloured pen keeps the thickness the source
            // pen had when that colour was first asked for.
            final float thickness = pen.getStrokeThickness();
            colored = new IPen2D() {
                @Override
                public Paint getPaint() {
                    return paint;
                }

                @Override
                public float getStrokeThickness() {
                    return thickness;
                }
            };
            cache.put(color, colored);
        }
        return colored;
    }
}
