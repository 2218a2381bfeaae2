/*
 * Animates the Y coordinates of an XY series as a wave rising from the zero line, keeping a copy
 * of the original Y values to step toward and to restore; X coordinates are not changed here.
 */
package com.ixvevio.charting.visuals.animations;

import com.ixvevio.charting.visuals.renderableSeries.data.XyRenderPassData;
import com.ixvevio.core.model.FloatValues;

public class WaveXyTransformation<T extends XyRenderPassData> extends WaveTransformationBase<T> {
    /**
     * Target values for transformValues and the restore source for discardTransformation.
     */
    private final FloatValues originalYValues = new FloatValues();

    public WaveXyTransformation(Class<T> renderPassDataType, double zeroLineValue, float waveWidth) {
        super(renderPassDataType, zeroLineValue, waveWidth);
    }

    @Override
    public void applyTransformationInternal(float currentDelta) {
        transformValues(currentDelta, renderPassData.yCoords, originalYValues);
    }

    @Override
    public void discardTransformation() {
        renderPassData.yCoords.clear();
        renderPassData.yCoords.add(originalYValues.getItemsArray(), 0, originalYValues.size());
    }

    @Override
    public void onInternalRenderPassDataChanged() {
        if (!renderPassData.isValid()) {
            return;
        }

        // Unlike applyTransformationInternal, this scales the current coordinates absolutely by
        // the wave position instead of adding a step toward originalYValues.
        applyTransformationOnRenderPassDataChanged(renderPassData.yCoords);
    }

    @Override
    public void prepareDataToTransformation() {
        final float zeroLineCoordinate = getZeroLineCoordinate();
        final float[] yCoordsArray = renderPassData.yCoords.getItemsArray();
        final int count = renderPassData.pointsCount();

        for (int i = 0; i < count; i++) {
            // Places each point on the zero line, since the two terms cancel apart from float
            // rounding.
            yCoordsArray[i] = zeroLineCoordinate - yCoordsArray[i] + yCoordsArray[i];
        }
    }

    @Override
    public void saveOriginalData() {
        super.saveOriginalData();

        originalYValues.clear();
        originalYValues.add(renderPassData.yCoords.getItemsArray(), 0, renderPassData.pointsCount());
    }
}
