/*
 * Draws a series from its screen coordinates as polylines, mountain and band fills, columns, OHLC
 * bars, candlesticks and markers. beginDraw must come first, because every method draws through
 * the render context it stores; endDraw clears that context. Points go through put, which swaps x
 * and y on a vertical chart, so callers pass horizontal-chart order. Palette overloads read one
 * colour per point, where 0 means the default pen or brush. One growing float buffer is reused by
 * the helpers, so its contents only last until the next helper call.
 */
package com.ixvevio.charting.visuals.renderableSeries;


import com.ixvevio.charting.visuals.pointmarkers.IPointMarker;
import com.ixvevio.charting.visuals.renderableSeries.data.ISeriesRenderPassData;
import com.ixvevio.charting.visuals.renderableSeries.paletteProviders.IFillPaletteProvider;
import com.ixvevio.charting.visuals.renderableSeries.paletteProviders.IPointMarkerPaletteProvider;
import com.ixvevio.charting.visuals.renderableSeries.paletteProviders.IStrokePaletteProvider;
import com.ixvevio.core.model.DoubleValues;
import com.ixvevio.core.model.FloatValues;
import com.ixvevio.core.model.IntegerValues;
import com.ixvevio.drawing.common.IBrush2D;
import com.ixvevio.drawing.common.IDrawingContext;
import com.ixvevio.drawing.common.IPen2D;
import com.ixvevio.drawing.common.IRenderContext2D;
import com.ixvevio.drawing.common.SolidBrushStyle;

/** The series drawing manager of a chart surface, drawing through the surface's render context. */
public final class SeriesDrawingManager implements ISeriesDrawingManager {
    /**
     * Set by beginDraw and null after endDraw; any draw call outside that window dereferences
     * null.
     */
    private IRenderContext2D renderContext;
    /**
     * Read by put and drawMarkers to swap the two axes on screen.
     */
    private boolean isVerticalChart;
    /**
     * Scratch array for points. It starts at 64 floats and grows but never shrinks.
     */
    private float[] buffer = new float[64];

    @Override
    public void beginDraw(IRenderContext2D renderContext, ISeriesRenderPassData renderPassData) {
        this.renderContext = renderContext;
        this.isVerticalChart = renderPassData.isVerticalChart();
    }

    @Override
    public void endDraw() {
        renderContext = null;
    }

    /**
     * Grows to the larger of the size asked for and double the old length: needing 100 with 64
     * gives 128, and needing 300 with 128 gives 300.
     */
    private float[] buffer(int size) {
        if (buffer.length < size) {
            buffer = new float[Math.max(size, buffer.length * 2)];
        }
        return buffer;
    }

    /** Appends the point (x, y) to the buffer at index, swapped on a vertical chart; returns the next index. */
    private int put(float[] points, int index, float x, float y) {
        // On a vertical chart (x=3, y=7) is stored as 7, 3.
        points[index] = isVerticalChart ? y : x;
        points[index + 1] = isVerticalChart ? x : y;
        return index + 2;
    }

    private void line(float x0, float y0, float x1, float y1, IPen2D pen) {
        // Two points, one segment, drawn with one call per line; palette and bar code calls this
        // per segment.
        final float[] points = buffer(4);
        put(points, put(points, 0, x0, y0), x1, y1);
        renderContext.drawLines(points, 0, 4, pen);
    }

    /**
     * The runs of the polyline between NaN values (one run when closeGaps), as strips of points;
     * digital lines step horizontally first.
     */
    private interface RunConsumer {
        void run(float[] points, int count, int firstIndex);
    }

    /**
     * Walks the points in order and passes each run between NaN points to the consumer as a
     * ready-to-draw strip, along with the index of the run's first point.
     */
    private void forEachRun(FloatValues xCoords, FloatValues yCoords, boolean isDigitalLine, boolean closeGaps, RunConsumer consumer) {
        // Only as many points as both coordinate lists hold are read.
        final int count = Math.min(xCoords.size(), yCoords.size());
        final float[] xs = xCoords.getItemsArray();
        final float[] ys = yCoords.getItemsArray();
        // A digital line adds up to two points (four floats) per input point, so count*4+4 floats
        // always fit: three points take at most 2+4+4=10 floats.
        final float[] points = buffer(count * 4 + 4);
        int size = 0;
        // Index of the run's first point, or -1 when no run is open.
        int runStart = -1;
        float lastY = Float.NaN;
        for (int i = 0; i < count; i++) {
            // A NaN in either coordinate ends the current run unless gaps are closed; with
            // closeGaps the point is skipped and its neighbours are joined directly.
            if (Float.isNaN(ys[i]) || Float.isNaN(xs[i])) {
                if (!closeGaps && size > 0) {
                    consumer.run(points, size, runStart);
                    size = 0;
                    runStart = -1;
                }
                continue;
            }
            if (runStart < 0) {
                runStart = i;
            }
            // A digital line steps across at the previous height before moving vertically: (0,5)
            // then (10,8) becomes (0,5), (10,5), (10,8).
            if (isDigitalLine && size > 0) {
                size = put(points, size, xs[i], lastY);
            }
            size = put(points, size, xs[i], ys[i]);
            lastY = ys[i];
        }
        // Flushes the last run, which no NaN point closed.
        if (size > 0) {
            consumer.run(points, size, runStart);
        }
    }

    @Override
    public void drawLines(IDrawingContext context, float[] points, int count, IPen2D pen) {
        // Copies each (x,y) pair into the shared buffer, swapping it on a vertical chart, so the
        // caller's array is left unchanged.
        final float[] swapped = buffer(count);
        for (int i = 0; i + 1 < count; i += 2) {
            put(swapped, i, points[i], points[i + 1]);
        }
        renderContext.drawLines(swapped, 0, count, pen);
    }

    @Override
    public void iterateLines(IDrawingContext context, IPen2D pen, FloatValues xCoords, FloatValues yCoords, boolean isDigitalLine, boolean closeGaps) {
        // Each run becomes one connected strip in the single pen.
        forEachRun(xCoords, yCoords, isDigitalLine, closeGaps, (points, count, first) -> renderContext.drawLinesStrip(points, 0, count, pen));
    }

    @Override
    public void iterateLines(IDrawingContext context, PalettePen pens, FloatValues xCoords, FloatValues yCoords, IStrokePaletteProvider paletteProvider,
                             boolean isDigitalLine, boolean closeGaps) {
        // Draws each segment separately with the colour of its starting point: colours [red, 0]
        // draw the first segment red and the next one with the series pen.
        final IntegerValues colors = paletteProvider.getStrokeColors();
        final int count = Math.min(xCoords.size(), yCoords.size());
        // Index of the last drawable point, or -1 so that the next point starts fresh without a
        // segment.
        int previous = -1;
        for (int i = 0; i < count; i++) {
            final float x = xCoords.get(i);
            final float y = yCoords.get(i);
            if (Float.isNaN(x) || Float.isNaN(y)) {
                // With closeGaps, previous survives the NaN, so the next point is joined to the
                // point before the gap, in that point's colour.
                if (!closeGaps) {
                    previous = -1;
                }
                continue;
            }
            if (previous >= 0) {
                final IPen2D pen = colorAt(colors, previous) != 0 ? pens.getPen(colorAt(colors, previous)) : pens.getPen();
                final float px = xCoords.get(previous);
                final float py = yCoords.get(previous);
                // Digital segments are drawn as a horizontal line at the old height, then a
                // vertical line.
                if (isDigitalLine) {
                    line(px, py, x, py, pen);
                    line(x, py, x, y, pen);
                } else {
                    line(px, py, x, y, pen);
                }
            }
            previous = i;
        }
    }

    /**
     * Returns 0 (default pen or brush) when there are no colours or the list is shorter than the
     * points, so points past its end use the default.
     */
    private static int colorAt(IntegerValues colors, int index) {
        return colors != null && index < colors.size() ? colors.get(index) : 0;
    }

    @Override
    public void iterateMountainArea(IDrawingContext context, IBrush2D brush, FloatValues xCoords, FloatValues yCoords, boolean isDigitalLine,
                                    boolean closeGaps, float zeroLineCoord) {
        // Each run between NaN points is filled down to the zero line as one polygon.
        forEachRun(xCoords, yCoords, isDigitalLine, closeGaps, (points, count, first) -> fillDown(points, count, zeroLineCoord, brush));
    }

    /** Closes the strip with the two points on the zero line under its ends and fills it. */
    private void fillDown(float[] points, int count, float zeroLineCoord, IBrush2D brush) {
        final float[] polygon = new float[count + 4];
        System.arraycopy(points, 0, polygon, 0, count);
        // The strip was already swapped by put, so on a vertical chart the position along the x
        // axis is at odd indices and the zero-line value goes to even ones.
        final int xIndex = isVerticalChart ? 1 : 0;
        final int yIndex = 1 - xIndex;
        polygon[count + xIndex] = points[count - 2 + xIndex];
        polygon[count + yIndex] = zeroLineCoord;
        polygon[count + 2 + xIndex] = points[xIndex];
        polygon[count + 2 + yIndex] = zeroLineCoord;
        renderContext.fillPolygon(polygon, 0, count + 4, brush);
    }

    @Override
    public void iterateMountainArea(IDrawingContext context, PaletteBrush brushes, FloatValues xCoords, FloatValues yCoords,
                                    IFillPaletteProvider paletteProvider, boolean isDigitalLine, boolean closeGaps, float zeroLineCoord) {
        // Fills one quad per pair of neighbouring points, coloured by the first point of the pair,
        // since the fill colour can change from point to point.
        final IntegerValues colors = paletteProvider.getFillColors();
        final float[] segment = new float[8];
        int previous = -1;
        for (int i = 0; i < Math.min(xCoords.size(), yCoords.size()); i++) {
            // Only a NaN y skips a point here; with closeGaps the quad spans the gap from the last
            // point before it.
            if (Float.isNaN(yCoords.get(i))) {
                if (!closeGaps) {
                    previous = -1;
                }
                continue;
            }
            if (previous >= 0) {
                final float x0 = xCoords.get(previous);
                final float y0 = yCoords.get(previous);
                final float x1 = xCoords.get(i);
                // A digital area keeps the left point's height up to x1, so each quad is a flat
                // step.
                final float y1 = isDigitalLine ? y0 : yCoords.get(i);
                final int color = colorAt(colors, previous);
                int n = put(segment, 0, x0, y0);
                n = put(segment, n, x1, y1);
                n = put(segment, n, x1, zeroLineCoord);
                put(segment, n, x0, zeroLineCoord);
                renderContext.fillPolygon(segment, 0, 8, color != 0 ? brushes.getBrush(color) : brushes.getBrush());
            }
            previous = i;
        }
    }

    @Override
    public void iterateColumnsAsLines(IDrawingContext context, IPen2D pen, FloatValues xCoords, FloatValues yCoords, float zeroLineCoord) {
        // Each non-NaN point is drawn as a vertical line from the zero line up to its value.
        for (int i = 0, count = Math.min(xCoords.size(), yCoords.size()); i < count; i++) {
            if (!Float.isNaN(yCoords.get(i))) {
                line(xCoords.get(i), zeroLineCoord, xCoords.get(i), yCoords.get(i), pen);
            }
        }
    }

    @Override
    public void iterateColumnsAsLines(IDrawingContext context, PalettePen pens, FloatValues xCoords, FloatValues yCoords,
                                      IStrokePaletteProvider paletteProvider, float zeroLineCoord) {
        // Like the single-pen version, but each line takes its point's palette colour, or the
        // series pen when the colour is 0.
        final IntegerValues colors = paletteProvider.getStrokeColors();
        for (int i = 0, count = Math.min(xCoords.size(), yCoords.size()); i < count; i++) {
            if (!Float.isNaN(yCoords.get(i))) {
                final int color = colorAt(colors, i);
                line(xCoords.get(i), zeroLineCoord, xCoords.get(i), yCoords.get(i), color != 0 ? pens.getPen(color) : pens.getPen());
            }
        }
    }

    /**
     * High-to-low line, with the open tick to the left and the close tick to the right, each half
     * the bar width: width 10 gives ticks 5 long.
     */
    private void ohlcBar(IPen2D pen, float x, float open, float high, float low, float close, float barWidth) {
        final float half = barWidth / 2f;
        line(x, high, x, low, pen);
        line(x - half, open, x, open, pen);
        line(x, close, x + half, close, pen);
    }

    @Override
    public void iterateOhlc(IDrawingContext context, IPen2D upPen, IPen2D downPen, FloatValues xCoords, FloatValues openCoords, FloatValues highCoords,
                            FloatValues lowCoords, FloatValues closeCoords, DoubleValues openValues, DoubleValues closeValues, float barWidth) {
        // Only xCoords sets the count, so the other lists must hold at least as many items.
        for (int i = 0, count = xCoords.size(); i < count; i++) {
            // Direction comes from the data values; a close equal to the open counts as up.
            final boolean isUp = closeValues.get(i) >= openValues.get(i);
            ohlcBar(isUp ? upPen : downPen, xCoords.get(i), openCoords.get(i), highCoords.get(i), lowCoords.get(i), closeCoords.get(i), barWidth);
        }
    }

    @Override
    public void iterateOhlc(IDrawingContext context, PaletteOhlcAdapter pens, FloatValues xCoords, FloatValues openCoords, FloatValues highCoords,
                            FloatValues lowCoords, FloatValues closeCoords, DoubleValues openValues, DoubleValues closeValues,
                            IStrokePaletteProvider paletteProvider, float barWidth) {
        // A null provider leaves every colour 0, so every bar uses the up or down pen.
        final IntegerValues colors = paletteProvider != null ? paletteProvider.getStrokeColors() : null;
        for (int i = 0, count = xCoords.size(); i < count; i++) {
            final IPen2D pen = pens.getPen(closeValues.get(i) >= openValues.get(i), colorAt(colors, i));
            ohlcBar(pen, xCoords.get(i), openCoords.get(i), highCoords.get(i), lowCoords.get(i), closeCoords.get(i), barWidth);
        }
    }

    @Override
    public void iterateCandlesticksAsLines(IDrawingContext context, IPen2D upPen, IPen2D downPen, FloatValues xCoords, FloatValues highCoords,
                                           FloatValues lowCoords, DoubleValues openValues, DoubleValues closeValues) {
        for (int i = 0, count = xCoords.size(); i < count; i++) {
            // Only the high-to-low wick is drawn, coloured by direction.
            final IPen2D pen = closeValues.get(i) >= openValues.get(i) ? upPen : downPen;
            line(xCoords.get(i), highCoords.get(i), xCoords.get(i), lowCoords.get(i), pen);
        }
    }

    @Override
    public void iterateCandlesticksAsLines(IDrawingContext context, PaletteOhlcAdapter pens, FloatValues xCoords, FloatValues highCoords,
                                           FloatValues lowCoords, DoubleValues openValues, DoubleValues closeValues, IStrokePaletteProvider paletteProvider) {
        // With no provider, each wick falls back to the up or down pen.
        final IntegerValues colors = paletteProvider != null ? paletteProvider.getStrokeColors() : null;
        for (int i = 0, count = xCoords.size(); i < count; i++) {
            final IPen2D pen = pens.getPen(closeValues.get(i) >= openValues.get(i), colorAt(colors, i));
            line(xCoords.get(i), highCoords.get(i), xCoords.get(i), lowCoords.get(i), pen);
        }
    }

    /**
     * Builds the outline as five points (the first repeated to close it) in the shared buffer. The
     * fill and stroke are each optional: a null one is not drawn.
     */
    private void column(float x, float top, float bottom, float width, IBrush2D fill, IPen2D stroke) {
        final float half = width / 2f;
        final float[] corners = buffer(10);
        int n = put(corners, 0, x - half, top);
        n = put(corners, n, x + half, top);
        n = put(corners, n, x + half, bottom);
        n = put(corners, n, x - half, bottom);
        put(corners, n, x - half, top);
        if (fill != null) {
            // The first and third points are opposite corners. Taking their min and max gives a
            // valid rectangle whichever of top and bottom is larger, and after a vertical swap.
            renderContext.fillRect(Math.min(corners[0], corners[4]), Math.min(corners[1], corners[5]),
                    Math.max(corners[0], corners[4]), Math.max(corners[1], corners[5]), fill);
        }
        if (stroke != null) {
            renderContext.drawLinesStrip(corners, 0, 10, stroke);
        }
    }

    @Override
    public void iterateStackedColumns(IDrawingContext fillContext, IBrush2D fill, IDrawingContext strokeContext, IPen2D stroke, FloatValues xCoords,
                                      FloatValues yCoords, FloatValues prevYCoords, float columnWidth) {
        // A stacked column runs from the top of the one below (prevYCoords) to this one's top; NaN
        // values are not filtered here.
        for (int i = 0, count = Math.min(xCoords.size(), Math.min(yCoords.size(), prevYCoords.size())); i < count; i++) {
            column(xCoords.get(i), yCoords.get(i), prevYCoords.get(i), columnWidth, fill, stroke);
        }
    }

    @Override
    public void iterateStackedColumns(IDrawingContext fillContext, PaletteBrush fills, IDrawingContext strokeContext, PalettePen strokes, FloatValues xCoords,
                                      FloatValues yCoords, FloatValues prevYCoords, IStrokePaletteProvider strokePaletteProvider,
                                      IFillPaletteProvider fillPaletteProvider, float columnWidth) {
        // Fill and stroke palettes are optional and independent; a missing one keeps the default
        // for that part.
        final IntegerValues strokeColors = strokePaletteProvider != null ? strokePaletteProvider.getStrokeColors() : null;
        final IntegerValues fillColors = fillPaletteProvider != null ? fillPaletteProvider.getFillColors() : null;
        for (int i = 0, count = Math.min(xCoords.size(), Math.min(yCoords.size(), prevYCoords.size())); i < count; i++) {
            final int fillColor = colorAt(fillColors, i);
            final int strokeColor = colorAt(strokeColors, i);
            column(xCoords.get(i), yCoords.get(i), prevYCoords.get(i), columnWidth,
                    fillColor != 0 ? fills.getBrush(fillColor) : fills.getBrush(), strokeColor != 0 ? strokes.getPen(strokeColor) : strokes.getPen());
        }
    }

    @Override
    public void iterateColumns(IDrawingContext context, IBrush2D fill, IPen2D stroke, FloatValues xCoords, FloatValues yCoords, float columnWidth,
                               float zeroLineCoord) {
        // Columns stand on the zero line, and a NaN value leaves its slot empty.
        for (int i = 0, count = Math.min(xCoords.size(), yCoords.size()); i < count; i++) {
            if (!Float.isNaN(yCoords.get(i))) {
                column(xCoords.get(i), yCoords.get(i), zeroLineCoord, columnWidth, fill, stroke);
            }
        }
    }

    @Override
    public void iterateCandlesticks(IDrawingContext context, IBrush2D upFill, IBrush2D downFill, IPen2D upStroke, IPen2D downStroke, FloatValues xCoords,
                                    FloatValues openCoords, FloatValues highCoords, FloatValues lowCoords, FloatValues closeCoords,
                                    DoubleValues openValues, DoubleValues closeValues, float barWidth) {
        // Only xCoords sets the count; the other six lists must be at least that long.
        for (int i = 0, count = xCoords.size(); i < count; i++) {
            final boolean isUp = closeValues.get(i) >= openValues.get(i);
            final IPen2D stroke = isUp ? upStroke : downStroke;
            final float x = xCoords.get(i);
            // A null stroke leaves out the wick and the body outline; the body fill is still
            // drawn.
            if (stroke != null) {
                line(x, highCoords.get(i), x, lowCoords.get(i), stroke);
            }
            // The body spans open to close in screen space; column orders the two ends itself.
            column(x, closeCoords.get(i), openCoords.get(i), barWidth, isUp ? upFill : downFill, stroke);
        }
    }

    @Override
    public void iterateStackedColumnsAsLines(IDrawingContext context, IPen2D pen, FloatValues xCoords, FloatValues yCoords, FloatValues prevYCoords) {
        // Each stacked column is drawn as a line from the top of the column below to its own top.
        for (int i = 0, count = Math.min(xCoords.size(), Math.min(yCoords.size(), prevYCoords.size())); i < count; i++) {
            line(xCoords.get(i), prevYCoords.get(i), xCoords.get(i), yCoords.get(i), pen);
        }
    }

    @Override
    public void iterateStackedColumnsAsLines(IDrawingContext context, PalettePen pens, FloatValues xCoords, FloatValues yCoords, FloatValues prevYCoords,
                                             IStrokePaletteProvider paletteProvider) {
        final IntegerValues colors = paletteProvider != null ? paletteProvider.getStrokeColors() : null;
        // Per-point colour from the optional palette, else the series pen.
        for (int i = 0, count = Math.min(xCoords.size(), Math.min(yCoords.size(), prevYCoords.size())); i < count; i++) {
            final int color = colorAt(colors, i);
            line(xCoords.get(i), prevYCoords.get(i), xCoords.get(i), yCoords.get(i), color != 0 ? pens.getPen(color) : pens.getPen());
        }
    }

    @Override
    public void iterateBandArea(IDrawingContext context, IBrush2D fillPositive, IBrush2D fillNegative, FloatValues xCoords, FloatValues yCoords,
                                FloatValues y1Coords, boolean isDigitalLine, boolean closeGaps, boolean isFirstAbove) {
        // Fills one quad per neighbouring pair between the two lines. A pair with any NaN corner
        // is left unfilled, which leaves a gap in the band.
        final float[] quad = new float[8];
        for (int i = 0, count = Math.min(xCoords.size(), Math.min(yCoords.size(), y1Coords.size())); i + 1 < count; i++) {
            final float x0 = xCoords.get(i);
            final float x1 = xCoords.get(i + 1);
            final float top0 = yCoords.get(i);
            // A digital band holds both lines at the left point's values across the step.
            final float top1 = isDigitalLine ? top0 : yCoords.get(i + 1);
            final float bottom0 = y1Coords.get(i);
            final float bottom1 = isDigitalLine ? bottom0 : y1Coords.get(i + 1);
            if (Float.isNaN(top0) || Float.isNaN(top1) || Float.isNaN(bottom0) || Float.isNaN(bottom1)) {
                continue;
            }
            int n = put(quad, 0, x0, top0);
            n = put(quad, n, x1, top1);
            n = put(quad, n, x1, bottom1);
            put(quad, n, x0, bottom0);
            // The side is chosen by comparing sums of the two ends: tops 2 and 4 (sum 6) against
            // bottoms 5 and 5 (sum 10) give fillPositive; equal sums also give fillPositive.
            renderContext.fillPolygon(quad, 0, 8, top0 + top1 <= bottom0 + bottom1 ? fillPositive : fillNegative);
        }
    }

    @Override
    public void iteratePoints(IDrawingContext context, PointMarkerStyles styles, FloatValues xCoords, FloatValues yCoords) {
        drawMarkers(context, styles, xCoords, yCoords, null);
    }

    @Override
    public void iteratePoints(IDrawingContext context, PointMarkerPaletteAdapter styles, FloatValues xCoords, FloatValues yCoords,
                              IPointMarkerPaletteProvider paletteProvider) {
        // The palette provider must not be null here, because its colours are read directly.
        drawMarkers(context, styles.styles, xCoords, yCoords, paletteProvider.getPointMarkerColors());
    }

    /** Each marker as a filled square of the marker's size with its outline. */
    private void drawMarkers(IDrawingContext context, PointMarkerStyles styles, FloatValues xCoords, FloatValues yCoords, IntegerValues colors) {
        // Only a point-marker context carries the marker, asset manager and opacity, so any other
        // context draws nothing.
        if (!(context instanceof DrawingContextFactory.PointMarkerDrawingContext)) {
            return;
        }
        final DrawingContextFactory.PointMarkerDrawingContext markerContext = (DrawingContextFactory.PointMarkerDrawingContext) context;
        final IPointMarker marker = markerContext.pointMarker;
        final float halfWidth = marker.getWidth() / 2f;
        final float halfHeight = marker.getHeight() / 2f;
        // The fill and outline are built once per call from the styles, using the context's
        // opacity; a null or invisible style leaves that part out.
        final IBrush2D fill = styles.fillStyle != null && styles.fillStyle.isVisible()
                ? markerContext.assetManager.createBrush(styles.fillStyle, com.ixvevio.drawing.common.TextureMappingMode.PerPrimitive, markerContext.opacity) : null;
        final IPen2D stroke = styles.strokeStyle != null && styles.strokeStyle.isVisible()
                ? markerContext.assetManager.createPen(styles.strokeStyle, markerContext.opacity) : null;
        for (int i = 0, count = Math.min(xCoords.size(), yCoords.size()); i < count; i++) {
            float x = xCoords.get(i);
            float y = yCoords.get(i);
            if (Float.isNaN(x) || Float.isNaN(y)) {
                continue;
            }
            // Swapped by hand, since markers are drawn as rectangles around a centre and not
            // through put.
            if (isVerticalChart) {
                final float swap = x;
                x = y;
                y = swap;
            }
            final int color = colorAt(colors, i);
            // A palette colour replaces the style fill with a solid brush made for that point;
            // with colour 0 the shared fill, which may be null, is used.
            final IBrush2D brush = color != 0 ? solid(color, markerContext) : fill;
            if (brush != null) {
                renderContext.fillRect(x - halfWidth, y - halfHeight, x + halfWidth, y + halfHeight, brush);
            }
            if (stroke != null) {
                // The outline repeats its first corner, so the strip closes the square.
                final float[] outline = {x - halfWidth, y - halfHeight, x + halfWidth, y - halfHeight, x + halfWidth, y + halfHeight,
                        x - halfWidth, y + halfHeight, x - halfWidth, y - halfHeight};
                renderContext.drawLinesStrip(outline, 0, outline.length, stroke);
            }
        }
    }

    /**
     * Makes a solid brush of one colour at the context's opacity, mapped per screen instead of per
     * primitive like the style fill.
     */
    private static IBrush2D solid(int color, DrawingContextFactory.PointMarkerDrawingContext context) {
        return context.assetManager.createBrush(new SolidBrushStyle(color), com.ixvevio.drawing.common.TextureMappingMode.PerScreen, context.opacity);
    }

}
