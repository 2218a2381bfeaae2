/*
 * Shared engine for wave-style series animations: the point at index i starts moving once the
 * transformation value passes (1 - waveWidth) * i / count, and it reaches its full value waveWidth
 * later. saveOriginalData maps zeroLineValue to a pixel coordinate. At animation start, the
 * subclass's prepareDataToTransformation collapses the data. After that, each frame either steps
 * coordinates with transformValues or rescales fresh data with
 * applyTransformationOnRenderPassDataChanged. Subclasses choose which coordinate arrays pass
 * through these helpers.
 */
package com.ixvevio.charting.visuals.animations;

import com.ixvevio.charting.visuals.renderableSeries.data.XSeriesRenderPassData;
import com.ixvevio.core.model.FloatValues;

public abstract class WaveTransformationBase<T extends XSeriesRenderPassData> extends BaseRenderPassDataTransformation<T> {
    private final double zeroLineValue;
    private final float waveWidth;

    /**
     * Pixel position of zeroLineValue; it stays 0 until saveOriginalData runs.
     */
    private float zeroLineCoordinate;

    public WaveTransformationBase(Class<T> renderPassDataType, double zeroLineValue, float waveWidth) {
        super(renderPassDataType);
        this.zeroLineValue = zeroLineValue;
        this.waveWidth = waveWidth;
    }

    @Override
    public final void applyTransformation() {
        if (!renderPassData.isValid()) {
            return;
        }

        applyTransformationInternal(getCurrentDelta());
    }

    public abstract void applyTransformationInternal(float currentDelta);

    public void applyTransformationOnRenderPassDataChanged(final FloatValues yCoords) {
        final float currentFactor = getCurrentTransformationValue();

        final float[] yCoordsArray = yCoords.getItemsArray();
        final int count = renderPassData.pointsCount();

        for (int i = 0; i < count; i++) {
            // Example: waveWidth 0.5 and 4 points give boundaries 0, 0.125, 0.25 and 0.375, so at
            // factor 0.3 the last point stays on the zero line while point 0 is 60% of the way to
            // its value.
            final float leftBoundary = ((1f - waveWidth) * i) / count;
            if (leftBoundary > currentFactor) {
                yCoordsArray[i] = zeroLineCoordinate;
                continue;
            }

            float transformationFactor = (currentFactor - leftBoundary) / waveWidth;
            if (transformationFactor > 1f) {
                transformationFactor = 1f;
            }

            // interpolate between the zero line and the coordinate
            yCoordsArray[i] = (yCoordsArray[i] - zeroLineCoordinate) * transformationFactor + zeroLineCoordinate;
        }
    }

    public final float getZeroLineCoordinate() {
        return zeroLineCoordinate;
    }

    @Override
    public void onAnimationStart(float normalizedTimeFactor) {
        super.onAnimationStart(normalizedTimeFactor);

        if (!renderPassData.isValid()) {
            return;
        }

        prepareDataToTransformation();
    }

    public abstract void prepareDataToTransformation();

    @Override
    public void saveOriginalData() {
        // Must run before prepareDataToTransformation, which reads this value through
        // getZeroLineCoordinate.
        zeroLineCoordinate = renderPassData.getYCoordinateCalculator().getCoordinate(zeroLineValue);
    }

    public void transformValues(float currentDelta, final FloatValues yCoords, final FloatValues originalYCoords) {
        final float currentFactor = getCurrentTransformationValue();

        final float[] updatedCoords = yCoords.getItemsArray();
        final int count = renderPassData.pointsCount();

        for (int i = 0; i < count; i++) {
            final float leftBoundary = ((1f - waveWidth) * i) / count;
            if (leftBoundary > currentFactor) {
                continue;
            }

            float prevTransformationFactor = currentFactor - currentDelta - leftBoundary;
            if (prevTransformationFactor < 0) {
                prevTransformationFactor = 0f;
            }

            prevTransformationFactor /= waveWidth;

            if (prevTransformationFactor > 1f) {
                prevTransformationFactor = 1f;
            }

            float currentTransformationFactor = (currentFactor - leftBoundary) / waveWidth;
            if (currentTransformationFactor > 1f) {
                currentTransformationFactor = 1f;
            }

            final float coordinateDelta = (currentTransformationFactor - prevTransformationFactor) * (originalYCoords.get(i) - zeroLineCoordinate);
            updatedCoords[i] = updatedCoords[i] + coordinateDelta;
        }
    }
}
