/*
 * Builds each style object once, when the provider is constructed, and returns that same object
 * from its getter on every call, so all elements themed by one provider share these instances.
 * Some styles serve two getters: tooltipText is also the pie segment title style, and tickText is
 * also the default label style. Tick lengths and drawable ids are constants rather than fields.
 * Colours are Android ARGB ints.
 */
package com.ixvevio.charting.themes;

import android.graphics.Color;
import android.graphics.Typeface;

import com.ixvevio.charting.R;
import com.ixvevio.charting.visuals.annotations.DefaultResizingGrip;
import com.ixvevio.charting.visuals.annotations.IResizingGrip;
import com.ixvevio.drawing.common.BrushStyle;
import com.ixvevio.drawing.common.FontStyle;
import com.ixvevio.drawing.common.PenStyle;
import com.ixvevio.drawing.common.SolidBrushStyle;
import com.ixvevio.drawing.common.SolidPenStyle;

/** The library's default dark theme: light grey grid and text on a dark background. */
public class ThemeProvider implements IThemeProvider {
    /**
     * Only identifies the provider; no style depends on it, so every provider that ThemeManager
     * creates looks the same whatever its id.
     */
    private final int themeId;
    /**
     * The major and minor grid pens take the same constructor arguments apart from the colour.
     */
    private final PenStyle majorGridLines = new SolidPenStyle(0xFF323539, true, 1f, null);
    private final PenStyle minorGridLines = new SolidPenStyle(0xFF232426, true, 1f, null);
    private final BrushStyle axisBands = new SolidBrushStyle(0x0CFFFFFF);
    /**
     * The tick and axis title fonts differ only in their float argument, 24 against 28.
     */
    private final FontStyle tickText = new FontStyle(Typeface.DEFAULT, 24f, 0xFFA6A7AC);
    private final FontStyle axisTitleText = new FontStyle(Typeface.DEFAULT, 28f, 0xFFA6A7AC);
    private final FontStyle tooltipText = new FontStyle(Typeface.DEFAULT, 24f, Color.WHITE);
    private final PenStyle rolloverLine = new SolidPenStyle(0x33FD9F25, true, 2f, null);
    private final PenStyle rubberBandStroke = new SolidPenStyle(0x77279B27, true, 1f, null);
    private final BrushStyle rubberBandFill = new SolidBrushStyle(0x33279B27);

    private final PenStyle crossPointerLine = new SolidPenStyle(0xFFFD9F25, true, 2f, null);
    private final PenStyle lineSeries = new SolidPenStyle(0xFFC6E6FF, true, 2f, null);
    private final PenStyle columnLine = new SolidPenStyle(0xFFE4F5FC, true, 1f, null);
    private final BrushStyle mountainArea = new SolidBrushStyle(0x88279B27);
    private final PenStyle candleStrokeUp = new SolidPenStyle(0xFF52CC54, true, 1f, null);
    private final PenStyle candleStrokeDown = new SolidPenStyle(0xFFE26565, true, 1f, null);
    /**
     * Each of the four candle styles is a separate instance, so no two candle getters share an
     * object.
     */
    private final BrushStyle candleFillUp = new SolidBrushStyle(0xA052CC54);
    private final BrushStyle candleFillDown = new SolidBrushStyle(0xD0E26565);
    /**
     * One grip instance is returned to every caller of getDefaultAnnotationGrip on this provider.
     */
    private final IResizingGrip annotationGrip = new DefaultResizingGrip(0xFF279B27, Color.WHITE, 8f, 24f);
    private final PenStyle lineAnnotation = new SolidPenStyle(0xFF279B27, true, 2f, null);
    private final FontStyle textAnnotation = new FontStyle(Typeface.DEFAULT, 24f, Color.WHITE);

    public ThemeProvider(int themeId) {
        // The only value taken from outside; the field initialisers above have already built every
        // style before this line runs.
        this.themeId = themeId;
    }

    @Override
    public int getThemeId() {
        return themeId;
    }

    @Override
    public PenStyle getMajorGridLinesStyle() {
        return majorGridLines;
    }

    @Override
    public PenStyle getMinorGridLinesStyle() {
        return minorGridLines;
    }

    @Override
    public BrushStyle getAxisBandsStyle() {
        return axisBands;
    }

    @Override
    public FontStyle getTickTextStyle() {
        return tickText;
    }

    @Override
    public FontStyle getAxisTitleTextStyle() {
        return axisTitleText;
    }

    @Override
    public float getMajorTickLineLength() {
        // A literal rather than a field, so it cannot change between calls; minor ticks use 3.
        return 6f;
    }

    @Override
    public float getMinorTickLineLength() {
        return 3f;
    }

    @Override
    public FontStyle getAxisTooltipTextStyle() {
        return tooltipText;
    }

    @Override
    public int getAxisTooltipBackground() {
        // A generated resource id, so never the 0 that means no background.
        return R.drawable.charting_axis_tooltip_background;
    }

    @Override
    public PenStyle getRolloverLineStyle() {
        return rolloverLine;
    }

    @Override
    public FontStyle getDefaultPieSegmentTitleStyle() {
        // The same object as getAxisTooltipTextStyle returns, so the two are always equal.
        return tooltipText;
    }

    @Override
    public FontStyle getDefaultLabelTextStyle() {
        // The same object as getTickTextStyle returns.
        return tickText;
    }

    @Override
    public int getLegendBackground() {
        // Like the tooltip background, this is always a real drawable id rather than 0.
        return R.drawable.charting_legend_background;
    }

    @Override
    public PenStyle getRubberBandStrokeStyle() {
        return rubberBandStroke;
    }

    @Override
    public BrushStyle getRubberBandFillStyle() {
        return rubberBandFill;
    }

    @Override
    public PenStyle getCrossPointerLineStyle() {
        return crossPointerLine;
    }

    @Override
    public PenStyle getDefaultLineSeriesStyle() {
        return lineSeries;
    }

    @Override
    public PenStyle getDefaultColumnLineStyle() {
        return columnLine;
    }

    @Override
    public BrushStyle getDefaultMountainAreaStyle() {
        return mountainArea;
    }

    @Override
    public PenStyle getDefaultCandleStrokeUpStyle() {
        return candleStrokeUp;
    }

    @Override
    public PenStyle getDefaultCandleStrokeDownStyle() {
        return candleStrokeDown;
    }

    @Override
    public BrushStyle getDefaultCandleFillUpStyle() {
        return candleFillUp;
    }

    @Override
    public BrushStyle getDefaultCandleFillDownStyle() {
        return candleFillDown;
    }

    @Override
    public IResizingGrip getDefaultAnnotationGrip() {
        return annotationGrip;
    }

    @Override
    public PenStyle getDefaultLineAnnotationStyle() {
        return lineAnnotation;
    }

    @Override
    public FontStyle getDefaultTextAnnotationStyle() {
        return textAnnotation;
    }
}
