package com.ixvevio.charting.visuals.renderableSeries.hitTest;

/** Tooltips of line and mountain series: the x and y of the point found. */
public class LerpXySeriesInfoProvider extends SeriesInfoProviderBase {
}
