/*
 * Supplies the drawing contexts that tell the series drawing manager which primitive to draw.
 * Lines, area and rectangle contexts are shared instances, each a lambda that only reports its
 * primitive type, and several getters return the same LINES instance. Point markers get a new
 * context on each call, which carries the asset manager, marker and opacity along with its type.
 */
package com.ixvevio.charting.visuals.renderableSeries;

import com.ixvevio.charting.visuals.pointmarkers.IPointMarker;
import com.ixvevio.drawing.common.IAssetManager2D;
import com.ixvevio.drawing.common.IDrawingContext;

/** The drawing contexts that series hand to the series drawing manager. */
public final class DrawingContextFactory {
    /**
     * A lambda can stand in for IDrawingContext because the interface has a single abstract
     * method, which reports the primitive type.
     */
    private static final IDrawingContext LINES = () -> IDrawingContext.PrimitiveType.Lines;
    private static final IDrawingContext AREA = () -> IDrawingContext.PrimitiveType.Area;
    private static final IDrawingContext RECTANGLES = () -> IDrawingContext.PrimitiveType.Rectangles;

    private DrawingContextFactory() {
    }

    /** Point markers: drawn with the marker's size and styles, faded by opacity. */
    public static IDrawingContext create(IAssetManager2D assetManager, IPointMarker pointMarker, float opacity) {
        return new PointMarkerDrawingContext(assetManager, pointMarker, opacity);
    }

    public static IDrawingContext getLinesContext() {
        return LINES;
    }

    public static IDrawingContext getLinesDrawingContext() {
        return LINES;
    }

    public static IDrawingContext getLineDrawingContext() {
        return LINES;
    }

    public static IDrawingContext getPolylineDrawingContext() {
        return LINES;
    }

    /**
     * OHLC bars reuse the lines context, so they are drawn as line segments.
     */
    public static IDrawingContext getOhlcContext() {
        return LINES;
    }

    /**
     * A column's outline is drawn as lines, while its fill uses the rectangles context.
     */
    public static IDrawingContext getColumnStrokeDrawingContext() {
        return LINES;
    }

    public static IDrawingContext getMountainAreaContext() {
        return AREA;
    }

    public static IDrawingContext getAreaDrawingContext() {
        return AREA;
    }

    public static IDrawingContext getColumnFillDrawingContext() {
        return RECTANGLES;
    }

    /** The context of a series' point markers. */
    public static final class PointMarkerDrawingContext implements IDrawingContext {
        public final IAssetManager2D assetManager;
        public final IPointMarker pointMarker;
        public final float opacity;

        /**
         * The constructor is package-private, so code outside this package can get instances only
         * through create.
         */
        PointMarkerDrawingContext(IAssetManager2D assetManager, IPointMarker pointMarker, float opacity) {
            this.assetManager = assetManager;
            this.pointMarker = pointMarker;
            this.opacity = opacity;
        }

        @Override
        public PrimitiveType getPrimitiveType() {
            return PrimitiveType.PointMarkers;
        }
    }
}
