/*
 * Declares the axis state that does not depend on placement: the visible range and its limits,
 * auto-ranging and growth, zoom constraints, the calculator mapping data to pixels, and tick and
 * label settings. Range listeners and animators receive an IAxisCore. The renderers read its tick
 * and label styles and tick providers.
 */
package com.ixvevio.charting.visuals.axes;

import com.ixvevio.charting.numerics.coordinateCalculators.ICoordinateCalculator;
import com.ixvevio.charting.numerics.labelProviders.ILabelProvider;
import com.ixvevio.charting.numerics.tickCoordinatesProviders.ITickCoordinatesProvider;
import com.ixvevio.charting.numerics.tickProviders.ITickProvider;
import com.ixvevio.core.IServiceContainer;
import com.ixvevio.core.framework.IAttachable;
import com.ixvevio.core.framework.ISuspendable;
import com.ixvevio.data.model.IRange;
import com.ixvevio.data.model.RangeClipMode;
import com.ixvevio.drawing.common.FontStyle;
import com.ixvevio.drawing.common.PenStyle;

/** The range, tick and label side of an axis, apart from its placement on a chart. */
public interface IAxisCore extends IAttachable, ISuspendable {
    IServiceContainer getServices();

    /**
     * The logarithmic animator writes each frame's ends into this range with setMinMaxDouble.
     */
    IRange getVisibleRange();

    void setVisibleRange(IRange visibleRange);

    IRange getDefaultNonZeroRange();

    boolean hasDefaultVisibleRange();

    boolean hasValidVisibleRange();

    IRange<Double> getGrowBy();

    void setGrowBy(IRange<Double> growBy);

    AutoRange getAutoRange();

    void setAutoRange(AutoRange autoRange);

    Comparable getMaximumZoomConstrain();

    void setMaximumZoomConstrain(Comparable value);

    Comparable getMinimalZoomConstrain();

    void setMinimalZoomConstrain(Comparable value);

    IRange getVisibleRangeLimit();

    void setVisibleRangeLimit(IRange visibleRangeLimit);

    RangeClipMode getVisibleRangeLimitMode();

    void setVisibleRangeLimitMode(RangeClipMode visibleRangeLimitMode);

    /** Moves the visible range to the new one, at once for a duration of 0. */
    void animateVisibleRangeTo(IRange newVisibleRange, long durationMillis);

    /**
     * The calculator that maps between data values and pixels, the kind
     * CoordinateInteractivityHelper works through.
     */
    ICoordinateCalculator getCurrentCoordinateCalculator();

    /** The data value at a pixel coordinate along the axis, by the current calculator. */
    Comparable getDataValue(float coordinate);

    boolean getFlipCoordinates();

    boolean getAutoTicks();

    int getMinorsPerMajor();

    int getMaxAutoTicks();

    Comparable getMajorDelta();

    Comparable getMinorDelta();

    /**
     * Its ticks tell DefaultGridLinesRenderer whether the first major tick is even, which decides
     * where the bands start.
     */
    ITickProvider getTickProvider();

    /**
     * Gives the major and minor pixel coordinates that DefaultGridLinesRenderer turns into grid
     * lines and bands.
     */
    ITickCoordinatesProvider getTickCoordinatesProvider();

    ILabelProvider getLabelProvider();

    boolean getDrawLabels();

    boolean getDrawMajorTicks();

    boolean getDrawMinorTicks();

    float getMajorTickLineLength();

    float getMinorTickLineLength();

    PenStyle getMajorTickLineStyle();

    PenStyle getMinorTickLineStyle();

    FontStyle getTickLabelStyle();
}
