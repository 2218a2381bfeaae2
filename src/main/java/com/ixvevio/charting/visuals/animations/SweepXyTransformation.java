/*
 * Animates a line being drawn along its own path. The original points are snapshotted, and
 * totalLength sums the segment lengths. Each frame extends xCoords and yCoords until the drawn
 * length equals progress times totalLength, ending with a point interpolated inside the current
 * segment. accumulatedDistance and processedIndex carry the state between frames, so earlier
 * segments are not walked again. prepareDataToTransformation resets both and seeds the first
 * point.
 */
package com.ixvevio.charting.visuals.animations;

import com.ixvevio.charting.visuals.renderableSeries.data.XyRenderPassData;
import com.ixvevio.core.IServiceContainer;
import com.ixvevio.core.model.FloatValues;
import com.ixvevio.drawing.utility.PointUtil;

public class SweepXyTransformation<T extends XyRenderPassData> extends BaseRenderPassDataTransformation<T> {

    private final FloatValues originalXCoords = new FloatValues();
    private final FloatValues originalYCoords = new FloatValues();
    /**
     * Total length of the whole segments already copied into the render pass data.
     */
    private float accumulatedDistance;
    private float totalLength;
    /**
     * Index of the last point copied in full; the partial point after it is overwritten on the
     * next frame.
     */
    private int processedIndex;


    public SweepXyTransformation(Class<T> renderPassDataClass) {
        super(renderPassDataClass);
    }

    private void calculateTotalLength() {
        totalLength = 0;
        final int count = renderPassData.pointsCount();
        // Starts at 1 because each step measures the segment ending at i; with fewer than two
        // points the length stays 0.
        for (int i = 1; i < count; i++) {
            final float distance = PointUtil.distance(originalXCoords.get(i - 1), originalYCoords.get(i - 1), originalXCoords.get(i), originalYCoords.get(i));
            totalLength += distance;
        }
    }

    private void setTransformedPoint(int index, float x, float y) {
        // Appends when index equals the current size and overwrites otherwise, so callers pass an
        // index no greater than the size.
        if (renderPassData.xCoords.size() == index) {
            renderPassData.xCoords.add(x);
            renderPassData.yCoords.add(y);
        } else {
            renderPassData.xCoords.set(index, x);
            renderPassData.yCoords.set(index, y);
        }
    }

    public void addAdditionalValueToTransformedData(int index, float fraction) {
        final float x1 = originalXCoords.get(index - 1);
        final float x2 = originalXCoords.get(index);
        final float y1 = originalYCoords.get(index - 1);
        final float y2 = originalYCoords.get(index);
        // Linear interpolation: fraction 0.6 between (0,0) and (3,4) gives (1.8,2.4).
        setTransformedPoint(index, x1 + (x2 - x1) * fraction, y1 + (y2 - y1) * fraction);
    }

    public void addValueToTransformedData(int index) {
        setTransformedPoint(index, originalXCoords.get(index), originalYCoords.get(index));
    }

    @Override
    public final void applyTransformation() {
        if (!renderPassData.isValid()) return;

        final float lengthOnCurrentFrame = getCurrentTransformationValue() * totalLength;
        final int count = renderPassData.pointsCount();

        for (int i = processedIndex + 1; i < count; i++) {
            final float distance = PointUtil.distance(originalXCoords.get(i - 1), originalYCoords.get(i - 1), originalXCoords.get(i), originalYCoords.get(i));

            // Example: points (0,0), (3,4), (6,8) give two segments of 5 and a total of 10. At
            // progress 0.3 the target is 3, so i = 1 stops at fraction 0.6. At 0.7 the target is
            // 7, so point 1 is copied whole, accumulatedDistance becomes 5, and point 2 lands at
            // fraction 0.4.
            if (accumulatedDistance + distance > lengthOnCurrentFrame) {
                addAdditionalValueToTransformedData(i,(lengthOnCurrentFrame - accumulatedDistance) / distance);
                break;
            } else {
                addValueToTransformedData(i);
                accumulatedDistance += distance;
            }

            // Reached only for whole segments, because the partial branch breaks first.
            processedIndex = i;
        }
    }

    @Override
    public void attachTo(IServiceContainer services) {
        super.attachTo(services);
        if (!renderPassData.isValid()) return;
        // The length needs the snapshot that super.attachTo just took, so it is skipped for
        // invalid data.
        calculateTotalLength();
    }

    @Override
    public void discardTransformation() {
        renderPassData.xCoords.clear();
        renderPassData.yCoords.clear();
        renderPassData.xCoords.add(originalXCoords.getItemsArray(), 0, originalXCoords.size());
        renderPassData.yCoords.add(originalYCoords.getItemsArray(), 0, originalYCoords.size());
    }

    @Override
    public final void onAnimationStart(float initialValue) {
        super.onAnimationStart(initialValue);
        if (!renderPassData.isValid()) return;
        prepareDataToTransformation();
    }

    @Override
    public final void onInternalRenderPassDataChanged() {
        // Reseeds, remeasures and redraws up to the current progress, so fresh data appears as far
        // along as the old data was.
        prepareDataToTransformation();
        calculateTotalLength();
        applyTransformation();
    }

    public void prepareDataToTransformation() {
        processedIndex = 0;
        accumulatedDistance = 0;
        renderPassData.xCoords.clear();
        renderPassData.yCoords.clear();
        // Reads snapshot index 0, so at least one saved point must exist.
        renderPassData.xCoords.add(originalXCoords.get(0));
        renderPassData.yCoords.add(originalYCoords.get(0));
    }

    @Override
    public void saveOriginalData() {
        // Invalid data leaves the previous snapshot in place.
        if (!renderPassData.isValid()) return;
        originalXCoords.clear();
        originalYCoords.clear();
        final int count = renderPassData.pointsCount();
        originalXCoords.add(renderPassData.xCoords.getItemsArray(), 0, count);
        originalYCoords.add(renderPassData.yCoords.getItemsArray(), 0, count);
    }
}
