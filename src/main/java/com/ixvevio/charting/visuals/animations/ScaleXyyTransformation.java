/*
 * Extends the x/y scale-in to series with a second y list, y1Coords. That list is snapshotted,
 * collapsed, grown and restored in step with yCoords, and each override calls the parent first so
 * the two lists are always handled in the same order.
 */
package com.ixvevio.charting.visuals.animations;

import com.ixvevio.charting.visuals.renderableSeries.data.XyyRenderPassData;
import com.ixvevio.core.model.FloatValues;

public class ScaleXyyTransformation<T extends XyyRenderPassData> extends ScaleXyTransformation<T> {
    /**
     * Snapshot of y1Coords; only saveOriginalData fills it.
     */
    private final FloatValues originalY1Coords = new FloatValues();

    public ScaleXyyTransformation(Class<T> renderPassDataClass, double zeroLineValue) {
        super(renderPassDataClass, zeroLineValue);
    }

    @Override
    public void applyTransformationInternal(float delta) {
        super.applyTransformationInternal(delta);
        // Same delta as yCoords, so both y lists reach their originals together at full progress.
        transformValues(delta, renderPassData.y1Coords, originalY1Coords);
    }

    @Override
    public void discardTransformation() {
        super.discardTransformation();

        renderPassData.y1Coords.clear();
        renderPassData.y1Coords.add(originalY1Coords.getItemsArray(), 0, originalY1Coords.size());
    }

    @Override
    public void onInternalRenderPassDataChanged() {
        super.onInternalRenderPassDataChanged();

        // Repeated because the parent returns early on invalid data without reporting it.
        if (renderPassData.isValid()) {
            applyTransformationOnRenderPassDataChanged(renderPassData.y1Coords);
        }
    }

    @Override
    public void prepareDataToTransformation() {
        super.prepareDataToTransformation();

        final float zeroLineCoordinate = getZeroLineCoordinate();
        final float[] y1CoordsItemsArray = renderPassData.y1Coords.getItemsArray();

        for (int i = 0, c = renderPassData.pointsCount(); i < c; i++) {
            // Puts each y1 value on the zero line; for example, 250 with the line at 100 becomes
            // 100.
            y1CoordsItemsArray[i] = y1CoordsItemsArray[i] + (zeroLineCoordinate - y1CoordsItemsArray[i]);
        }
    }

    @Override
    public void saveOriginalData() {
        super.saveOriginalData();

        // Copies pointsCount items, the same count the parent copied for yCoords.
        originalY1Coords.clear();
        originalY1Coords.add(renderPassData.y1Coords.getItemsArray(), 0, renderPassData.pointsCount());
    }
}
