/*
 * Adds innerRadius, which clear() leaves unchanged, like the base geometry fields.
 */
package com.ixvevio.charting.visuals.renderableSeries.data;

/** A donut's segment angles with the inner radius of its ring. */
public class DonutRenderPassData extends PieDonutRenderPassDataBase {
    public float innerRadius;
}
