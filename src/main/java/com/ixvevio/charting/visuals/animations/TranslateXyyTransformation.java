/*
 * Extends the single-y translation to the second y series, so both edges of a band slide together.
 * Each override runs the parent's step on yCoords first, then the same step on y1Coords with its
 * own snapshot.
 */
package com.ixvevio.charting.visuals.animations;

import com.ixvevio.charting.visuals.renderableSeries.data.XyyRenderPassData;
import com.ixvevio.core.model.FloatValues;

public class TranslateXyyTransformation<T extends XyyRenderPassData> extends TranslateXyTransformation<T>
{
	private final FloatValues originalY1Coords = new FloatValues();
	
	public TranslateXyyTransformation(Class<T> renderPassDataClass, float offset)
	{
		super(renderPassDataClass, offset);
	}	

	@Override
	public void applyTransformationInternal(float delta)
	{
		super.applyTransformationInternal(delta);
		
		transformValues(delta, renderPassData.y1Coords, originalY1Coords);
	}

	@Override
	public void discardTransformation()
	{
		super.discardTransformation();
		
		renderPassData.y1Coords.clear();
		renderPassData.y1Coords.add(originalY1Coords.getItemsArray(), 0, originalY1Coords.size());
	}	

	@Override
	public void onInternalRenderPassDataChanged()
	{
		super.onInternalRenderPassDataChanged();
		
		// The validity check is repeated because returning early in the parent does not end this
		// method.
		if (renderPassData.isValid())
			applyTransformationOnRenderPassDataChanged(renderPassData.y1Coords);
	}

	@Override
	public void prepareDataToTransformation()
	{
		super.prepareDataToTransformation();
		
		float offset = getOffset();
		
		float[] y1Items = renderPassData.y1Coords.getItemsArray();
		
		int pointsCount = renderPassData.pointsCount();
		// Uses the same offset as the first series, which keeps the gap between y and y1 unchanged
		// during the slide.
		for (int i = 0; i < pointsCount; i++) 
			y1Items[i] -= offset;				
	}
	
	@Override
	public void saveOriginalData()
	{
		super.saveOriginalData();
		
		originalY1Coords.clear();
		originalY1Coords.add(renderPassData.y1Coords.getItemsArray(), 0, renderPassData.pointsCount());
	}
}
