package com.ixvevio.charting.visuals.axes;

/** A category axis of dates: bars are placed by index, labelled by date. */
public interface ICategoryDateAxis extends IAxis {
    /** The time between bars in seconds; negative to work it out from the data. */
    double getBarTimeFrame();
}
