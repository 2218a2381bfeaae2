/*
 * Drawing back end that series call to turn pixel coordinates into primitives. A series opens with
 * beginDraw, makes any number of iterate or draw calls, and closes with endDraw; the shown series
 * return early only before beginDraw, so calls stay paired. The coordinate arrays of one call run
 * in parallel, with entry i of xCoords matching entry i of each y array. Most methods come in two
 * forms. One takes a single pen or brush. The other, the palette form, takes a Palette holder
 * together with a palette provider for colours per point.
 */
package com.ixvevio.charting.visuals.renderableSeries;

import com.ixvevio.charting.visuals.renderableSeries.data.ISeriesRenderPassData;
import com.ixvevio.charting.visuals.renderableSeries.paletteProviders.IFillPaletteProvider;
import com.ixvevio.charting.visuals.renderableSeries.paletteProviders.IPointMarkerPaletteProvider;
import com.ixvevio.charting.visuals.renderableSeries.paletteProviders.IStrokePaletteProvider;
import com.ixvevio.core.model.DoubleValues;
import com.ixvevio.core.model.FloatValues;
import com.ixvevio.drawing.common.IBrush2D;
import com.ixvevio.drawing.common.IDrawingContext;
import com.ixvevio.drawing.common.IPen2D;
import com.ixvevio.drawing.common.IRenderContext2D;

/**
 * Draws the primitives of a series from the pixel coordinates of its render pass: lines, filled
 * areas, columns, OHLC bars and point markers. beginDraw and endDraw bracket each series' drawing;
 * on a vertical chart (x axis vertical) x and y coordinates are swapped as they are drawn.
 */
public interface ISeriesDrawingManager {
    /**
     * Takes the render context and the series' current render pass data, used by every call up to
     * the matching endDraw.
     */
    void beginDraw(IRenderContext2D renderContext, ISeriesRenderPassData renderPassData);

    /**
     * Closes the drawing opened by beginDraw; call it once for each beginDraw.
     */
    void endDraw();

    /** count/4 separate lines, x0, y0, x1, y1 each, from points. */
    void drawLines(IDrawingContext context, float[] points, int count, IPen2D pen);

    /** A polyline (or steps, when digital); NaN y values break it unless closeGaps. */
    void iterateLines(IDrawingContext context, IPen2D pen, FloatValues xCoords, FloatValues yCoords, boolean isDigitalLine, boolean closeGaps);

    /** As iterateLines, each segment in the palette colour of the point it starts at. */
    void iterateLines(IDrawingContext context, PalettePen pens, FloatValues xCoords, FloatValues yCoords, IStrokePaletteProvider paletteProvider,
                      boolean isDigitalLine, boolean closeGaps);

    /** The area between the polyline and the horizontal line at zeroLineCoord. */
    void iterateMountainArea(IDrawingContext context, IBrush2D brush, FloatValues xCoords, FloatValues yCoords, boolean isDigitalLine,
                             boolean closeGaps, float zeroLineCoord);

    /**
     * Palette form of iterateMountainArea. brushes stands in for the single brush, and
     * paletteProvider supplies the fill colours for the points. It takes the same digital, gap and
     * zeroLineCoord arguments.
     */
    void iterateMountainArea(IDrawingContext context, PaletteBrush brushes, FloatValues xCoords, FloatValues yCoords,
                             IFillPaletteProvider paletteProvider, boolean isDigitalLine, boolean closeGaps, float zeroLineCoord);

    /** A line from zeroLineCoord to each point. */
    void iterateColumnsAsLines(IDrawingContext context, IPen2D pen, FloatValues xCoords, FloatValues yCoords, float zeroLineCoord);

    /**
     * Palette form of iterateColumnsAsLines, with the stroke colours coming from paletteProvider
     * through pens.
     */
    void iterateColumnsAsLines(IDrawingContext context, PalettePen pens, FloatValues xCoords, FloatValues yCoords,
                               IStrokePaletteProvider paletteProvider, float zeroLineCoord);

    /** OHLC bars: a high-low line with open tick left and close tick right; up bars (close >= open) with upPen. */
    void iterateOhlc(IDrawingContext context, IPen2D upPen, IPen2D downPen, FloatValues xCoords, FloatValues openCoords, FloatValues highCoords,
                     FloatValues lowCoords, FloatValues closeCoords, DoubleValues openValues, DoubleValues closeValues, float barWidth);

    /**
     * Palette form of iterateOhlc, where PaletteOhlcAdapter replaces the up and down pens.
     * openValues and closeValues are data values, not pixels, and serve the up test: open 10 with
     * close 10 counts as up.
     */
    void iterateOhlc(IDrawingContext context, PaletteOhlcAdapter pens, FloatValues xCoords, FloatValues openCoords, FloatValues highCoords,
                     FloatValues lowCoords, FloatValues closeCoords, DoubleValues openValues, DoubleValues closeValues,
                     IStrokePaletteProvider paletteProvider, float barWidth);

    /** Bars too narrow for ticks: one high-low line each. */
    void iterateCandlesticksAsLines(IDrawingContext context, IPen2D upPen, IPen2D downPen, FloatValues xCoords, FloatValues highCoords,
                                    FloatValues lowCoords, DoubleValues openValues, DoubleValues closeValues);

    /**
     * Palette form of iterateCandlesticksAsLines. Open and close data values still pick up or down
     * per bar, so no open or close pixel arrays are needed.
     */
    void iterateCandlesticksAsLines(IDrawingContext context, PaletteOhlcAdapter pens, FloatValues xCoords, FloatValues highCoords,
                                    FloatValues lowCoords, DoubleValues openValues, DoubleValues closeValues, IStrokePaletteProvider paletteProvider);

    /** Columns from prevYCoords up to yCoords, columnWidth wide: filled, then outlined. */
    void iterateStackedColumns(IDrawingContext fillContext, IBrush2D fill, IDrawingContext strokeContext, IPen2D stroke, FloatValues xCoords,
                               FloatValues yCoords, FloatValues prevYCoords, float columnWidth);

    /**
     * Palette form of iterateStackedColumns, with separate providers for outline and fill colours.
     * Fills go through fillContext and outlines through strokeContext.
     */
    void iterateStackedColumns(IDrawingContext fillContext, PaletteBrush fills, IDrawingContext strokeContext, PalettePen strokes, FloatValues xCoords,
                               FloatValues yCoords, FloatValues prevYCoords, IStrokePaletteProvider strokePaletteProvider,
                               IFillPaletteProvider fillPaletteProvider, float columnWidth);

    /** Columns from zeroLineCoord up (or down) to yCoords, columnWidth wide: filled, then outlined. */
    void iterateColumns(IDrawingContext context, IBrush2D fill, IPen2D stroke, FloatValues xCoords, FloatValues yCoords, float columnWidth,
                        float zeroLineCoord);

    /**
     * Candlesticks: a wick from high to low and a body from open to close, barWidth wide, filled
     * and outlined with the up styles when close >= open, the down styles otherwise.
     */
    void iterateCandlesticks(IDrawingContext context, IBrush2D upFill, IBrush2D downFill, IPen2D upStroke, IPen2D downStroke, FloatValues xCoords,
                             FloatValues openCoords, FloatValues highCoords, FloatValues lowCoords, FloatValues closeCoords,
                             DoubleValues openValues, DoubleValues closeValues, float barWidth);

    /** Columns too narrow to fill: a line from prevYCoords to yCoords each. */
    void iterateStackedColumnsAsLines(IDrawingContext context, IPen2D pen, FloatValues xCoords, FloatValues yCoords, FloatValues prevYCoords);

    /**
     * Palette form of iterateStackedColumnsAsLines. Each line still runs from prevYCoords[i] to
     * yCoords[i]; for example, 120 to 80 px draws a segment 40 px tall.
     */
    void iterateStackedColumnsAsLines(IDrawingContext context, PalettePen pens, FloatValues xCoords, FloatValues yCoords, FloatValues prevYCoords,
                                      IStrokePaletteProvider paletteProvider);

    /**
     * The band between the lines through yCoords and y1Coords: fillPositive where the first lies
     * above the second (on screen), fillNegative elsewhere.
     */
    void iterateBandArea(IDrawingContext context, IBrush2D fillPositive, IBrush2D fillNegative, FloatValues xCoords, FloatValues yCoords,
                         FloatValues y1Coords, boolean isDigitalLine, boolean closeGaps, boolean isFirstAbove);

    /** A point marker at each point. */
    void iteratePoints(IDrawingContext context, PointMarkerStyles styles, FloatValues xCoords, FloatValues yCoords);

    /**
     * Palette form of iteratePoints. PointMarkerPaletteAdapter carries the marker styles, and
     * paletteProvider supplies their colours per point.
     */
    void iteratePoints(IDrawingContext context, PointMarkerPaletteAdapter styles, FloatValues xCoords, FloatValues yCoords,
                       IPointMarkerPaletteProvider paletteProvider);
}
