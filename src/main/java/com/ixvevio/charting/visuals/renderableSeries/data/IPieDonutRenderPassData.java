/*
 * Interface that adds nothing to ISeriesRenderPassData; the pie and donut pass data implement it.
 */
package com.ixvevio.charting.visuals.renderableSeries.data;

public interface IPieDonutRenderPassData extends ISeriesRenderPassData {
}
