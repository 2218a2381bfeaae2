/*
 * Holds the shared logic for offset translations. onAnimationStart calls
 * prepareDataToTransformation to displace the data by the offset, and applyTransformation passes
 * the current delta to applyTransformationInternal. Each subclass chooses which arrays go through
 * transformValues. Both entry points do nothing when the render pass data is invalid.
 */
package com.ixvevio.charting.visuals.animations;

import com.ixvevio.charting.visuals.renderableSeries.data.XSeriesRenderPassData;
import com.ixvevio.core.model.FloatValues;

public abstract class TranslateXyTransformationBase<T extends  XSeriesRenderPassData> extends BaseRenderPassDataTransformation<T>
{
	private final float	offset;
	
	public TranslateXyTransformationBase(Class<T> renderPassDataClass, float offset)
	{
		super(renderPassDataClass);
		this.offset = offset;
	}

	@Override
	public final void applyTransformation()
	{
		if (!renderPassData.isValid())
			return;

		applyTransformationInternal(getCurrentDelta());
	}
	
	public abstract void applyTransformationInternal(float delta);
	
	public void applyTransformationOnRenderPassDataChanged(FloatValues yCoords)
	{
		float startOffset = offset;
		// This is the displacement left at the current transformation value: offset 40 at value
		// 0.25 gives 30. It is subtracted so new data sits where animated data would be.
		float delta = startOffset - startOffset * getCurrentTransformationValue();
		
		float[] yArray = yCoords.getItemsArray();
		
		for (int i = 0; i < renderPassData.pointsCount(); i++) 
			yArray[i] -= delta;		
	}

	public final float getOffset()
	{
		return offset;
	}
	
	@Override
	public void onAnimationStart(float startDelta)
	{
		super.onAnimationStart(startDelta);
		
		if (!renderPassData.isValid())
			return;

		prepareDataToTransformation();
	}
	
	public abstract void prepareDataToTransformation();
	
	public void transformValues(float delta, FloatValues currentValues, FloatValues backupValues)
	{
		float startOffset = offset;		
		// If the deltas over a run add up to 1, the full offset taken off in
		// prepareDataToTransformation is added back.
		float currentDelta = startOffset * delta;
		
		float[] yArray = currentValues.getItemsArray();
		
		for (int i = 0; i < renderPassData.pointsCount(); i++) 
			yArray[i] += currentDelta;
	}
}
