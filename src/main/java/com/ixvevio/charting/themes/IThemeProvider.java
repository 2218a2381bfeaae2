/*
 * Exposes the default styles of one theme: pens for lines, brushes for fills, fonts for text, tick
 * lengths and drawable ids. IThemeable elements read it when a theme is applied to them.
 */
package com.ixvevio.charting.themes;

import com.ixvevio.drawing.common.BrushStyle;
import com.ixvevio.drawing.common.FontStyle;
import com.ixvevio.drawing.common.PenStyle;

/** The default styles of a theme, which elements take as weak values. */
public interface IThemeProvider {
    /**
     * For ThemeProvider, this is the id it was constructed with.
     */
    int getThemeId();

    PenStyle getMajorGridLinesStyle();

    PenStyle getMinorGridLinesStyle();

    BrushStyle getAxisBandsStyle();

    FontStyle getTickTextStyle();

    FontStyle getAxisTitleTextStyle();

    /**
     * Length of major tick marks; ThemeProvider returns 6 here and 3 for minor ticks.
     */
    float getMajorTickLineLength();

    float getMinorTickLineLength();

    FontStyle getAxisTooltipTextStyle();

    /** A drawable resource id for axis tooltips, or 0 for none. */
    int getAxisTooltipBackground();

    PenStyle getRolloverLineStyle();

    FontStyle getDefaultPieSegmentTitleStyle();

    FontStyle getDefaultLabelTextStyle();

    /** A drawable resource id for legends, or 0 for none. */
    int getLegendBackground();

    PenStyle getRubberBandStrokeStyle();

    BrushStyle getRubberBandFillStyle();

    /** The marker that tooltip modifiers draw at their point, and the cursor's crosshair. */
    PenStyle getCrossPointerLineStyle();

    PenStyle getDefaultLineSeriesStyle();

    PenStyle getDefaultColumnLineStyle();

    BrushStyle getDefaultMountainAreaStyle();

    /**
     * Up and down strokes and fills are separate methods, so a theme can give rising and falling
     * candles different styles.
     */
    PenStyle getDefaultCandleStrokeUpStyle();

    PenStyle getDefaultCandleStrokeDownStyle();

    BrushStyle getDefaultCandleFillUpStyle();

    BrushStyle getDefaultCandleFillDownStyle();

    /** The grip drawn at a selected annotation's points. */
    com.ixvevio.charting.visuals.annotations.IResizingGrip getDefaultAnnotationGrip();

    PenStyle getDefaultLineAnnotationStyle();

    FontStyle getDefaultTextAnnotationStyle();
}
