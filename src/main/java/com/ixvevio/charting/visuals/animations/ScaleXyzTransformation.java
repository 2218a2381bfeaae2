/*
 * Extends the x/y scale-in to series with a z list. y grows from the zero line as in the parent,
 * while zCoords grows from 0 rather than from the zero line, so at progress p each z is its
 * original value times p.
 */
package com.ixvevio.charting.visuals.animations;

import com.ixvevio.charting.visuals.renderableSeries.data.XyzRenderPassData;
import com.ixvevio.core.model.FloatValues;

public class ScaleXyzTransformation<T extends XyzRenderPassData> extends ScaleXyTransformation<T> {
    private final FloatValues originalZCoords = new FloatValues();

    public ScaleXyzTransformation(Class<T> renderPassDataClass, double zeroLineValue) {
        super(renderPassDataClass, zeroLineValue);
    }

    @Override
    public void applyTransformationInternal(float delta) {
        super.applyTransformationInternal(delta);

        final float[] zCoordsItemsArray = renderPassData.zCoords.getItemsArray();

        for (int i = 0; i < renderPassData.pointsCount(); i++) {
            // Unlike transformValues, there is no zero-line offset here: an original z of 10 over
            // deltas of 0.25 and 0.25 reaches 5.
            zCoordsItemsArray[i] += originalZCoords.get(i) * delta;
        }
    }

    @Override
    public void discardTransformation() {
        super.discardTransformation();

        renderPassData.zCoords.clear();
        renderPassData.zCoords.add(originalZCoords.getItemsArray(), 0, originalZCoords.size());
    }

    @Override
    public void onInternalRenderPassDataChanged() {
        super.onInternalRenderPassDataChanged();

        if (renderPassData.isValid()) {
            // On changed data, z is rescaled through the base method, which scales around
            // zeroLineCoordinate.
            applyTransformationOnRenderPassDataChanged(renderPassData.zCoords);
        }
    }

    @Override
    public void prepareDataToTransformation() {
        super.prepareDataToTransformation();

        final float[] zCoordsItemsArray = renderPassData.zCoords.getItemsArray();

        for (int i = 0, c = renderPassData.pointsCount(); i < c; i++) {
            // Subtracting each value from itself sets every z to 0, the starting point for the
            // growth in applyTransformationInternal.
            zCoordsItemsArray[i] = zCoordsItemsArray[i] - zCoordsItemsArray[i];
        }
    }

    @Override
    public void saveOriginalData() {
        super.saveOriginalData();

        originalZCoords.clear();
        // Copies the z values after the parent has saved y and the zero line.
        originalZCoords.add(renderPassData.zCoords.getItemsArray(), 0, renderPassData.pointsCount());
    }
}
