package com.ixvevio.charting.visuals.renderableSeries;

/** A style applied to a renderable series, such as the look of a selected series. */
public interface ISeriesStyle extends IStyle<IRenderableSeries> {
}
