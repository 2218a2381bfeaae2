package com.ixvevio.charting.visuals.axes;

import com.ixvevio.charting.numerics.coordinateCalculators.ICoordinateCalculator;
import com.ixvevio.charting.numerics.tickProviders.ITickProvider;
import com.ixvevio.data.model.IRange;

/** An axis of a chart: its visible range, ticks and coordinate calculator. */
public interface IAxis {
    IRange getVisibleRange();

    boolean getAutoTicks();

    int getMinorsPerMajor();

    int getMaxAutoTicks();

    Comparable getMajorDelta();

    Comparable getMinorDelta();

    ITickProvider getTickProvider();

    ICoordinateCalculator getCurrentCoordinateCalculator();
}
