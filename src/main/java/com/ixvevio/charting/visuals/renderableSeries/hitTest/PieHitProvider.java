/*
 * Finds the pie or donut segment under a touch, using the centre, radii and segment angles of the
 * series' current render pass.
 */
package com.ixvevio.charting.visuals.renderableSeries.hitTest;

import com.ixvevio.charting.visuals.renderableSeries.data.PieDonutRenderPassDataBase;

/**
 * Hits the segment whose angle range holds the point's angle around the centre, when the point
 * lies within the series' ring (for a pie: within its radius).
 */
public class PieHitProvider extends PieSeriesPartBase implements IPieChartHitProvider {

    /** The inner radius of the series' ring: 0 for a pie. */
    protected float innerRadius(PieDonutRenderPassDataBase rpd) {
        return 0f;
    }

    @Override
    public void update(PieHitTestInfo hitTestInfo, float x, float y) {
        hitTestInfo.hitTestPoint.set(x, y);
        // The render pass data is read fresh on each call and must be pie or donut data, or the
        // cast fails.
        final PieDonutRenderPassDataBase rpd = (PieDonutRenderPassDataBase) series.getCurrentRenderPassData();
        final double dx = x - rpd.center.x;
        final double dy = y - rpd.center.y;
        final double distance = Math.hypot(dx, dy);
        // The angle from the centre, in degrees, lies in (-180, 180]. With screen y growing
        // downward, it turns clockwise.
        double angle = Math.toDegrees(Math.atan2(dy, dx));
        for (int i = 0, count = rpd.segmentsAngles.size(); i < count; i++) {
            final double start = rpd.segmentsStartAngles.get(i);
            // Java's % keeps the sign of the dividend, so adding 360 and taking % again folds the
            // offset into [0, 360). Example: angle -90 and start 270 give an offset of 0, inside
            // the segment.
            final double offset = ((angle - start) % 360 + 360) % 360;
            if (offset < rpd.segmentsAngles.get(i)) {
                hitTestInfo.segmentIndex = i;
                hitTestInfo.hitRenderableSeries = series;
                // The segment is chosen from the angle alone, and the distance then decides isHit,
                // so a touch outside the ring still records a segment and series with isHit false.
                hitTestInfo.isHit = distance <= rpd.outerRadius && distance >= innerRadius(rpd);
                return;
            }
        }
    }
}
