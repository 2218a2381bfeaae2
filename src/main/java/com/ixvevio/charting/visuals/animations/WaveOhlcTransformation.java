/*
 * Animates OHLC render data as a wave: each open, high, low and close coordinate starts on the
 * zero line and grows toward its saved value, and its start offset grows with the point index.
 * saveOriginalData copies the four coordinate arrays into private buffers.
 * prepareDataToTransformation collapses the arrays onto the zero line, applyTransformationInternal
 * adds each frame's step toward the buffers, and discardTransformation copies the buffers back.
 * All four arrays go through the same helpers in WaveTransformationBase.
 */
package com.ixvevio.charting.visuals.animations;

import com.ixvevio.charting.visuals.renderableSeries.data.OhlcRenderPassData;
import com.ixvevio.core.model.FloatValues;

public class WaveOhlcTransformation<T extends OhlcRenderPassData> extends WaveTransformationBase<T> {
    /**
     * Copies of the unanimated coordinates, filled by saveOriginalData; transformValues reads them
     * as the target each frame and discardTransformation restores them.
     */
    private final FloatValues originalOpenValues = new FloatValues();
    private final FloatValues originalHighValues = new FloatValues();
    private final FloatValues originalLowValues = new FloatValues();
    private final FloatValues originalCloseValues = new FloatValues();

    public WaveOhlcTransformation(Class<T> renderPassDataType, double zeroLineValue, float waveWidth) {
        super(renderPassDataType, zeroLineValue, waveWidth);
    }

    @Override
    public void applyTransformationInternal(float currentDelta) {
        // Each call adds only this frame's increment, so the four arrays must first be collapsed
        // to the zero line by prepareDataToTransformation for the running sum to land on the saved
        // values.
        transformValues(currentDelta, renderPassData.openCoords, originalOpenValues);
        transformValues(currentDelta, renderPassData.highCoords, originalHighValues);
        transformValues(currentDelta, renderPassData.lowCoords, originalLowValues);
        transformValues(currentDelta, renderPassData.closeCoords, originalCloseValues);
    }

    @Override
    public void discardTransformation() {
        // Clearing and then re-adding sizes each array to the saved point count and drops any
        // partly animated values.
        renderPassData.openCoords.clear();
        renderPassData.highCoords.clear();
        renderPassData.lowCoords.clear();
        renderPassData.closeCoords.clear();

        renderPassData.openCoords.add(originalOpenValues.getItemsArray(), 0, originalOpenValues.size());
        renderPassData.highCoords.add(originalHighValues.getItemsArray(), 0, originalHighValues.size());
        renderPassData.lowCoords.add(originalLowValues.getItemsArray(), 0, originalLowValues.size());
        renderPassData.closeCoords.add(originalCloseValues.getItemsArray(), 0, originalCloseValues.size());
    }

    @Override
    public void onInternalRenderPassDataChanged() {
        // New render data holds full coordinates, so they are rescaled in place to the current
        // wave position rather than stepped; invalid data is left untouched.
        if (!renderPassData.isValid()) {
            return;
        }

        applyTransformationOnRenderPassDataChanged(renderPassData.openCoords);
        applyTransformationOnRenderPassDataChanged(renderPassData.highCoords);
        applyTransformationOnRenderPassDataChanged(renderPassData.lowCoords);
        applyTransformationOnRenderPassDataChanged(renderPassData.closeCoords);
    }

    @Override
    public void prepareDataToTransformation() {
        final float zeroLineCoordinate = getZeroLineCoordinate();

        final float[] openCoordsArray = renderPassData.openCoords.getItemsArray();
        final float[] highCoordsArray = renderPassData.highCoords.getItemsArray();
        final float[] lowCoordsArray = renderPassData.lowCoords.getItemsArray();
        final float[] closeCoordsArray = renderPassData.closeCoords.getItemsArray();

        final int count = renderPassData.pointsCount();
        for (int i = 0; i < count; i++) {
            // The subtraction and addition cancel, up to float rounding, so each coordinate ends
            // on the zero line, which is the wave's starting shape.
            openCoordsArray[i] = zeroLineCoordinate - openCoordsArray[i] + openCoordsArray[i];
            highCoordsArray[i] = zeroLineCoordinate - highCoordsArray[i] + highCoordsArray[i];
            lowCoordsArray[i] = zeroLineCoordinate - lowCoordsArray[i] + lowCoordsArray[i];
            closeCoordsArray[i] = zeroLineCoordinate - closeCoordsArray[i] + closeCoordsArray[i];
        }
    }

    @Override
    public void saveOriginalData() {
        super.saveOriginalData();

        originalOpenValues.clear();
        originalHighValues.clear();
        originalLowValues.clear();
        originalCloseValues.clear();

        // Reads the backing arrays up to pointsCount, so this must run before
        // prepareDataToTransformation overwrites them in place.
        originalOpenValues.add(renderPassData.openCoords.getItemsArray(), 0, renderPassData.pointsCount());
        originalHighValues.add(renderPassData.highCoords.getItemsArray(), 0, renderPassData.pointsCount());
        originalLowValues.add(renderPassData.lowCoords.getItemsArray(), 0, renderPassData.pointsCount());
        originalCloseValues.add(renderPassData.closeCoords.getItemsArray(), 0, renderPassData.pointsCount());
    }
}
