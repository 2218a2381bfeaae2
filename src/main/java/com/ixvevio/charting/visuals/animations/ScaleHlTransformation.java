/*
 * Animates high/low data by growing both coordinate lists out of a zero line. The base class
 * positions the zero line, and prepareDataToTransformation collapses every high and low coordinate
 * onto it. On each frame, transformValues pushes the points back toward the snapshot held in the
 * two original lists. discardTransformation puts the snapshot back on detach.
 */
package com.ixvevio.charting.visuals.animations;

import com.ixvevio.charting.visuals.renderableSeries.data.HlRenderPassData;
import com.ixvevio.core.model.FloatValues;

public class ScaleHlTransformation<T extends HlRenderPassData> extends ScaleTransformationBase<T> {

    private final FloatValues originalHighCoords = new FloatValues();
    private final FloatValues originalLowCoords = new FloatValues();

    public ScaleHlTransformation(Class<T> renderPassDataClass) {
        // A zero line value of 0 is used when none is given.
        this(renderPassDataClass, 0);
    }

    public ScaleHlTransformation(Class<T> renderPassDataClass, double zeroLineValue) {
        super(renderPassDataClass, zeroLineValue);
    }

    @Override
    public void applyTransformationInternal(float delta) {
        transformValues(delta, renderPassData.highCoords, originalHighCoords);
        transformValues(delta, renderPassData.lowCoords, originalLowCoords);
    }

    @Override
    public void discardTransformation() {
        renderPassData.highCoords.clear();
        renderPassData.lowCoords.clear();

        // Copies exactly the snapshot's size, so the restored lists hold as many points as when
        // saveOriginalData last ran.
        renderPassData.highCoords.add(originalHighCoords.getItemsArray(), 0, originalHighCoords.size());
        renderPassData.lowCoords.add(originalLowCoords.getItemsArray(), 0, originalLowCoords.size());
    }

    @Override
    public void onInternalRenderPassDataChanged() {
        if (!renderPassData.isValid()) return;

        applyTransformationOnRenderPassDataChanged(renderPassData.highCoords);
        applyTransformationOnRenderPassDataChanged(renderPassData.lowCoords);
    }

    @Override
    public void prepareDataToTransformation() {
        final float zeroLineCoordinate = getZeroLineCoordinate();
        final float[] highCoordsItemsArray = renderPassData.highCoords.getItemsArray();
        final float[] lowCoordsItemsArray = renderPassData.lowCoords.getItemsArray();

        for (int i = 0, c = renderPassData.pointsCount(); i < c; i++) {
            // The sum reduces to zeroLineCoordinate, so each point starts flat on the zero line;
            // for example, 40 with the line at 100 becomes 100.
            highCoordsItemsArray[i] = highCoordsItemsArray[i] + (zeroLineCoordinate - highCoordsItemsArray[i]);
            lowCoordsItemsArray[i] = lowCoordsItemsArray[i] + (zeroLineCoordinate - lowCoordsItemsArray[i]);
        }
    }

    @Override
    public void saveOriginalData() {
        // The super call recomputes the zero line coordinate before the coordinates are copied.
        super.saveOriginalData();

        originalHighCoords.clear();
        originalLowCoords.clear();

        // Only the first pointsCount items are copied, leaving out any spare capacity in the item
        // arrays.
        originalHighCoords.add(renderPassData.highCoords.getItemsArray(), 0, renderPassData.pointsCount());
        originalLowCoords.add(renderPassData.lowCoords.getItemsArray(), 0, renderPassData.pointsCount());
    }
}
