/*
 * Shared machinery for scale-in animations that grow coordinates out of a zero line.
 * saveOriginalData converts zeroLineValue to a y coordinate, and onAnimationStart lets subclasses
 * collapse their lists onto it. On each frame, transformValues adds the frame's delta of the
 * snapshot distance; subclasses choose which lists take part.
 */
package com.ixvevio.charting.visuals.animations;

import com.ixvevio.charting.visuals.renderableSeries.data.XSeriesRenderPassData;
import com.ixvevio.core.model.FloatValues;

public abstract class ScaleTransformationBase<T extends XSeriesRenderPassData> extends BaseRenderPassDataTransformation<T> {

    private final double zeroLineValue;
    /**
     * Recomputed on every saveOriginalData, so it follows the y axis in force at the last
     * snapshot.
     */
    private float zeroLineCoordinate;

    public ScaleTransformationBase(Class<T> renderPassDataClass, double zeroLineValue) {
        super(renderPassDataClass);
        this.zeroLineValue = zeroLineValue;
    }

    @Override
    public final void applyTransformation() {
        if (!renderPassData.isValid()) return;
        applyTransformationInternal(getCurrentDelta());
    }

    public abstract void applyTransformationInternal(float delta);

    public void applyTransformationOnRenderPassDataChanged(FloatValues target) {
        final float transformationValue = getCurrentTransformationValue();
        final float[] transformedItemsArray = target.getItemsArray();

        // Example: zero line at 100, a fresh value of 40 and progress 0.5 give (40 - 100) * 0.5 +
        // 100 = 70, the same point the frame-by-frame path reaches.
        for (int i = 0, c = renderPassData.pointsCount(); i < c; i++) {
            // scale the distance from the zero line by the current progress
            transformedItemsArray[i] = (transformedItemsArray[i] - zeroLineCoordinate) * transformationValue + zeroLineCoordinate;
        }
    }

    public final float getZeroLineCoordinate() {
        return zeroLineCoordinate;
    }

    @Override
    public final void onAnimationStart(float initialValue) {
        super.onAnimationStart(initialValue);
        // The super call has already applied the starting progress; prepareDataToTransformation
        // then sets the lists to the zero line, from which later deltas grow.
        if (!renderPassData.isValid()) return;
        prepareDataToTransformation();
    }

    public abstract void prepareDataToTransformation();

    @Override
    public void saveOriginalData() {
        zeroLineCoordinate = renderPassData.getYCoordinateCalculator().getCoordinate(zeroLineValue);
    }

    public void transformValues(float delta, FloatValues target, final FloatValues original) {
        final float[] targetItemsArray = target.getItemsArray();

        for (int i = 0; i < renderPassData.pointsCount(); i++) {
            final float originalYValue = original.get(i);
            final float distance = originalYValue - zeroLineCoordinate;

            final float velocity = distance * delta;
            // Over all frames the deltas sum to progress p, leaving the target at
            // zeroLineCoordinate + distance * p, which equals the original at p = 1.
            targetItemsArray[i] += velocity;
        }
    }
}
