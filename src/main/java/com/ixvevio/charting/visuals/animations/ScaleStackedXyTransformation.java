/*
 * Extends the y scaling to stacked series, where prevSeriesYCoords must also grow from the zero
 * line alongside yCoords. Every override runs the parent step first, then repeats it for that list
 * using its own snapshot.
 */
package com.ixvevio.charting.visuals.animations;

import com.ixvevio.charting.visuals.renderableSeries.data.StackedSeriesRenderPassData;
import com.ixvevio.core.model.FloatValues;

public class ScaleStackedXyTransformation<T extends StackedSeriesRenderPassData> extends ScaleXyTransformation<T> {

    private final FloatValues originalPrevSeriesYCoords = new FloatValues();

    public ScaleStackedXyTransformation(Class<T> renderPassDataClass, double zeroLineValue) {
        super(renderPassDataClass, zeroLineValue);
    }

    @Override
    public void applyTransformationInternal(float delta) {
        super.applyTransformationInternal(delta);
        // Uses the same delta as yCoords, so both coordinate lists stay in proportion at every
        // frame.
        transformValues(delta, renderPassData.prevSeriesYCoords, originalPrevSeriesYCoords);
    }

    @Override
    public void discardTransformation() {
        super.discardTransformation();

        renderPassData.prevSeriesYCoords.clear();
        // Restored with the snapshot's own size, after the parent has restored yCoords.
        renderPassData.prevSeriesYCoords.add(originalPrevSeriesYCoords.getItemsArray(), 0, originalPrevSeriesYCoords.size());
    }

    @Override
    public void onInternalRenderPassDataChanged() {
        super.onInternalRenderPassDataChanged();

        // Checked again because the parent returns early on invalid data without reporting it.
        if (renderPassData.isValid()) {
            applyTransformationOnRenderPassDataChanged(renderPassData.prevSeriesYCoords);
        }
    }

    @Override
    public void prepareDataToTransformation() {
        super.prepareDataToTransformation();

        final float zeroLineCoordinate = getZeroLineCoordinate();
        final float[] prevSeriesCoordsItemsArray = renderPassData.prevSeriesYCoords.getItemsArray();

        for (int i = 0, c = renderPassData.pointsCount(); i < c; i++) {
            // Collapses each value onto the zero line, matching what the parent did to yCoords.
            prevSeriesCoordsItemsArray[i] = prevSeriesCoordsItemsArray[i] + (zeroLineCoordinate - prevSeriesCoordsItemsArray[i]);
        }
    }

    @Override
    public void saveOriginalData() {
        super.saveOriginalData();

        originalPrevSeriesYCoords.clear();
        originalPrevSeriesYCoords.add(renderPassData.prevSeriesYCoords.getItemsArray(), 0, renderPassData.pointsCount());
    }
}
