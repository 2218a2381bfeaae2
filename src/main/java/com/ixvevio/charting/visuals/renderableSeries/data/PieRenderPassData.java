/*
 * Pie pass data with nothing beyond the shared pie and donut fields.
 */
package com.ixvevio.charting.visuals.renderableSeries.data;

public class PieRenderPassData extends PieDonutRenderPassDataBase {
}
