/*
 * Extends the XY wave animation to series with a second Y array, y1Coords. After super has handled
 * yCoords, y1Coords gets the same save, collapse, step, rescale and restore treatment.
 */
package com.ixvevio.charting.visuals.animations;

import com.ixvevio.charting.visuals.renderableSeries.data.XyyRenderPassData;
import com.ixvevio.core.model.FloatValues;

public class WaveXyyTransformation<T extends XyyRenderPassData> extends WaveXyTransformation<T> {
    /**
     * Saved y1 coordinates, used as step targets and as the restore source.
     */
    private final FloatValues originalY1Values = new FloatValues();

    public WaveXyyTransformation(Class<T> renderPassDataType, double zeroLineValue, float waveWidth) {
        super(renderPassDataType, zeroLineValue, waveWidth);
    }

    @Override
    public void applyTransformationInternal(float currentDelta) {
        super.applyTransformationInternal(currentDelta);

        transformValues(currentDelta, renderPassData.y1Coords, originalY1Values);
    }

    @Override
    public void discardTransformation() {
        super.discardTransformation();

        renderPassData.y1Coords.clear();
        renderPassData.y1Coords.add(originalY1Values.getItemsArray(), 0, originalY1Values.size());
    }

    @Override
    public void onInternalRenderPassDataChanged() {
        super.onInternalRenderPassDataChanged();

        // Rechecked because super's early return for invalid data does not stop this method.
        if (renderPassData.isValid()) {
            applyTransformationOnRenderPassDataChanged(renderPassData.y1Coords);
        }
    }

    @Override
    public void prepareDataToTransformation() {
        super.prepareDataToTransformation();

        final float zeroLineCoordinate = getZeroLineCoordinate();
        final float[] y1CoordsArray = renderPassData.y1Coords.getItemsArray();
        final int count = renderPassData.pointsCount();

        for (int i = 0; i < count; i++) {
            // Collapses y1 onto the zero line so both Y arrays start flat and grow at the same
            // pace.
            y1CoordsArray[i] = zeroLineCoordinate - y1CoordsArray[i] + y1CoordsArray[i];
        }
    }

    @Override
    public void saveOriginalData() {
        super.saveOriginalData();

        originalY1Values.clear();
        // Copies pointsCount values, matching the count that the step loop iterates over.
        originalY1Values.add(renderPassData.y1Coords.getItemsArray(), 0, renderPassData.pointsCount());
    }
}
