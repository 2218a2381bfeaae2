/*
 * Applies the base translation to a single y series. The y coordinates are displaced by minus the
 * offset at start, brought back frame by frame, and restored from a snapshot on discard.
 */
package com.ixvevio.charting.visuals.animations;

import com.ixvevio.charting.visuals.renderableSeries.data.XyRenderPassData;
import com.ixvevio.core.model.FloatValues;

public class TranslateXyTransformation<T extends XyRenderPassData> extends TranslateXyTransformationBase<T>
{
	private final FloatValues originalYCoords = new FloatValues();
	
	public TranslateXyTransformation(Class<T> renderPassDataClass, float offset)
	{
		super(renderPassDataClass, offset);
	}

	@Override
	public void applyTransformationInternal(float delta)
	{
		transformValues(delta, renderPassData.yCoords, originalYCoords);
	}

	@Override
	public void discardTransformation()
	{
		renderPassData.yCoords.clear();
		renderPassData.yCoords.add(originalYCoords.getItemsArray(), 0, originalYCoords.size());
	}

	@Override
	public void onInternalRenderPassDataChanged()
	{
		// Catch-up shift is skipped for invalid data, as in applyTransformation.
		if (!renderPassData.isValid())
			return;
		
		applyTransformationOnRenderPassDataChanged(renderPassData.yCoords);
	}

	@Override
	public void prepareDataToTransformation()
	{
		float offset = getOffset();
		
		float[] yItems = renderPassData.yCoords.getItemsArray();
		
		int pointsCount = renderPassData.pointsCount();
		// Example: offset 50 turns y 200 into 150 before the first frame; the raw array must hold
		// at least pointsCount items.
		for (int i = 0; i < pointsCount; i++) 
			yItems[i] -= offset;
	}

	@Override
	public void saveOriginalData()
	{
		originalYCoords.clear();		
		originalYCoords.add(renderPassData.yCoords.getItemsArray(), 0, renderPassData.pointsCount());
	}
}
