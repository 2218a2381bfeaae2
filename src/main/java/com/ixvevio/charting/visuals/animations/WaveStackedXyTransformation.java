/*
 * Extends the XY wave animation to stacked series by animating prevSeriesYCoords alongside
 * yCoords. Each step runs the XY logic through super first and then applies the same base helper
 * to the extra array.
 */
package com.ixvevio.charting.visuals.animations;

import com.ixvevio.charting.visuals.renderableSeries.data.StackedSeriesRenderPassData;
import com.ixvevio.core.model.FloatValues;

public class WaveStackedXyTransformation<T extends StackedSeriesRenderPassData> extends WaveXyTransformation<T> {
    /**
     * Saved prevSeriesYCoords values, used as the target for the per-frame steps and as the source
     * for discardTransformation.
     */
    private final FloatValues originalPrevSeriesYValues = new FloatValues();

    public WaveStackedXyTransformation(Class<T> renderPassDataType, double zeroLineValue, float waveWidth) {
        super(renderPassDataType, zeroLineValue, waveWidth);
    }

    @Override
    public void applyTransformationInternal(float currentDelta) {
        super.applyTransformationInternal(currentDelta);

        transformValues(currentDelta, renderPassData.prevSeriesYCoords, originalPrevSeriesYValues);
    }

    @Override
    public void discardTransformation() {
        super.discardTransformation();

        renderPassData.prevSeriesYCoords.clear();
        renderPassData.prevSeriesYCoords.add(originalPrevSeriesYValues.getItemsArray(), 0, originalPrevSeriesYValues.size());
    }

    @Override
    public void onInternalRenderPassDataChanged() {
        super.onInternalRenderPassDataChanged();

        // Checked again here because the super call returns early on invalid data, but that return
        // does not stop this override.
        if (renderPassData.isValid()) {
            applyTransformationOnRenderPassDataChanged(renderPassData.prevSeriesYCoords);
        }
    }

    @Override
    public void prepareDataToTransformation() {
        super.prepareDataToTransformation();

        final float zeroLineCoordinate = getZeroLineCoordinate();
        final float[] prevSeriesYCoordsArray = renderPassData.prevSeriesYCoords.getItemsArray();
        final int count = renderPassData.pointsCount();

        for (int i = 0; i < count; i++) {
            // Collapses the extra array onto the zero line too, so it grows from the same line as
            // yCoords.
            prevSeriesYCoordsArray[i] = zeroLineCoordinate - prevSeriesYCoordsArray[i] + prevSeriesYCoordsArray[i];
        }
    }

    @Override
    public void saveOriginalData() {
        super.saveOriginalData();

        originalPrevSeriesYValues.clear();
        // super.saveOriginalData runs first, so the zero line coordinate is computed before any
        // later prepare step reads it.
        originalPrevSeriesYValues.add(renderPassData.prevSeriesYCoords.getItemsArray(), 0, renderPassData.pointsCount());
    }
}
