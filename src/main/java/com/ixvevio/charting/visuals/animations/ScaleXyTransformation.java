/*
 * Scale-in animation for plain x/y series. Only yCoords is animated, growing from the zero line
 * toward the snapshot in originalYCoords, while xCoords stay as given.
 */
package com.ixvevio.charting.visuals.animations;

import com.ixvevio.charting.visuals.renderableSeries.data.XyRenderPassData;
import com.ixvevio.core.model.FloatValues;

public class ScaleXyTransformation<T extends XyRenderPassData> extends ScaleTransformationBase<T> {

    private final FloatValues originalYCoords = new FloatValues();

    public ScaleXyTransformation(Class<T> renderPassDataClass, double zeroLineValue) {
        super(renderPassDataClass, zeroLineValue);
    }

    @Override
    public void applyTransformationInternal(float delta) {
        // Targets yCoords alone; x positions never move.
        transformValues(delta, renderPassData.yCoords, originalYCoords);
    }

    @Override
    public void discardTransformation() {
        renderPassData.yCoords.clear();
        // Restores every snapshot point, replacing whatever progress the animation had reached.
        renderPassData.yCoords.add(originalYCoords.getItemsArray(), 0, originalYCoords.size());
    }

    @Override
    public void onInternalRenderPassDataChanged() {
        if (!renderPassData.isValid()) return;
        applyTransformationOnRenderPassDataChanged(renderPassData.yCoords);
    }

    @Override
    public void prepareDataToTransformation() {
        final float zeroLineCoordinate = getZeroLineCoordinate();
        final float[] yCoordsItemsArray = renderPassData.yCoords.getItemsArray();

        for (int i = 0, c = renderPassData.pointsCount(); i < c; i++) {
            // Adding the difference leaves each y equal to the zero line coordinate.
            yCoordsItemsArray[i] += (zeroLineCoordinate - yCoordsItemsArray[i]);
        }
    }

    @Override
    public void saveOriginalData() {
        // The super call computes the zero line before the y values are copied, so both come from
        // the same data.
        super.saveOriginalData();
        originalYCoords.clear();
        originalYCoords.add(renderPassData.yCoords.getItemsArray(), 0, renderPassData.pointsCount());
    }
}
