package com.ixvevio.charting.modifiers;

/** Which series a tooltip or selection modifier works on. */
public enum SourceMode {
    AllSeries,
    AllVisibleSeries,
    SelectedSeries,
    UnselectedSeries
}
