/*
 * Animates open, high, low and close coordinates together by scaling each point's distance from a
 * zero line. prepareDataToTransformation puts all four lists on the zero line, and each frame adds
 * that frame's share of the snapshot distance. discardTransformation restores the snapshot.
 * saveOriginalData fills the four original lists together, and transformValues reads them at every
 * index below pointsCount.
 */
package com.ixvevio.charting.visuals.animations;

import com.ixvevio.charting.visuals.renderableSeries.data.OhlcRenderPassData;
import com.ixvevio.core.model.FloatValues;

public class ScaleOhlcTransformation<T extends OhlcRenderPassData> extends ScaleTransformationBase<T> {

    private final FloatValues originalOpenCoords = new FloatValues();
    private final FloatValues originalHighCoords = new FloatValues();
    private final FloatValues originalLowCoords = new FloatValues();
    private final FloatValues originalCloseCoords = new FloatValues();

    /**
     * This is the only constructor, so callers must give the zero line value explicitly.
     */
    public ScaleOhlcTransformation(Class<T> renderPassDataClass, double zeroLineValue) {
        super(renderPassDataClass, zeroLineValue);
    }

    @Override
    public void applyTransformationInternal(float delta) {
        // All four lists receive the same delta, so a candle's parts move in step; with the zero
        // line at 100, an original close of 40 and a delta of 0.25, close moves by -15.
        transformValues(delta, renderPassData.openCoords, originalOpenCoords);
        transformValues(delta, renderPassData.highCoords, originalHighCoords);
        transformValues(delta, renderPassData.lowCoords, originalLowCoords);
        transformValues(delta, renderPassData.closeCoords, originalCloseCoords);
    }

    @Override
    public void discardTransformation() {
        // Clearing before adding replaces the animated values with the snapshot instead of
        // appending to them.
        renderPassData.openCoords.clear();
        renderPassData.highCoords.clear();
        renderPassData.lowCoords.clear();
        renderPassData.closeCoords.clear();

        renderPassData.openCoords.add(originalOpenCoords.getItemsArray(), 0, originalOpenCoords.size());
        renderPassData.highCoords.add(originalHighCoords.getItemsArray(), 0, originalHighCoords.size());
        renderPassData.lowCoords.add(originalLowCoords.getItemsArray(), 0, originalLowCoords.size());
        renderPassData.closeCoords.add(originalCloseCoords.getItemsArray(), 0, originalCloseCoords.size());
    }

    @Override
    public void onInternalRenderPassDataChanged() {
        // Invalid data is left untouched. Otherwise each list, now holding fresh unscaled
        // coordinates, is scaled toward the zero line by the current progress.
        if (!renderPassData.isValid()) return;

        applyTransformationOnRenderPassDataChanged(renderPassData.openCoords);
        applyTransformationOnRenderPassDataChanged(renderPassData.highCoords);
        applyTransformationOnRenderPassDataChanged(renderPassData.lowCoords);
        applyTransformationOnRenderPassDataChanged(renderPassData.closeCoords);
    }

    @Override
    public void prepareDataToTransformation() {
        final float zeroLineCoordinate = getZeroLineCoordinate();
        final float[] openCoordsItemsArray = renderPassData.openCoords.getItemsArray();
        final float[] highCoordsItemsArray = renderPassData.highCoords.getItemsArray();
        final float[] lowCoordsItemsArray = renderPassData.lowCoords.getItemsArray();
        final float[] closeCoordsItemsArray = renderPassData.closeCoords.getItemsArray();

        for (int i = 0, c = renderPassData.pointsCount(); i < c; i++) {
            // Each assignment reduces to the zero line coordinate, so the accumulated frame deltas
            // alone decide how far each point has grown.
            openCoordsItemsArray[i] = openCoordsItemsArray[i] + (zeroLineCoordinate - openCoordsItemsArray[i]);
            highCoordsItemsArray[i] = highCoordsItemsArray[i] + (zeroLineCoordinate - highCoordsItemsArray[i]);
            lowCoordsItemsArray[i] = lowCoordsItemsArray[i] + (zeroLineCoordinate - lowCoordsItemsArray[i]);
            closeCoordsItemsArray[i] = closeCoordsItemsArray[i] + (zeroLineCoordinate - closeCoordsItemsArray[i]);
        }
    }

    @Override
    public void saveOriginalData() {
        // The zero line is recomputed for the current axis first, so later frame distances use the
        // same coordinate space as the copied values.
        super.saveOriginalData();

        originalOpenCoords.clear();
        originalHighCoords.clear();
        originalLowCoords.clear();
        originalCloseCoords.clear();

        originalOpenCoords.add(renderPassData.openCoords.getItemsArray(), 0, renderPassData.pointsCount());
        originalHighCoords.add(renderPassData.highCoords.getItemsArray(), 0, renderPassData.pointsCount());
        originalLowCoords.add(renderPassData.lowCoords.getItemsArray(), 0, renderPassData.pointsCount());
        originalCloseCoords.add(renderPassData.closeCoords.getItemsArray(), 0, renderPassData.pointsCount());
    }
}
