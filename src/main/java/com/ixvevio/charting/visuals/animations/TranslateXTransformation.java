/*
 * Slides x coordinates horizontally. onAnimationStart adds the offset to every x, and each
 * applyTransformation moves them back by offset times the current delta. discardTransformation
 * restores the snapshot taken by saveOriginalData.
 */
package com.ixvevio.charting.visuals.animations;

import com.ixvevio.charting.visuals.renderableSeries.data.XSeriesRenderPassData;
import com.ixvevio.core.model.FloatValues;

public class TranslateXTransformation<T extends XSeriesRenderPassData> extends BaseRenderPassDataTransformation<T>
{
	/**
	 * This is the horizontal distance the points start away from their saved x; a positive value
	 * starts them to the right.
	 */
	private final float	offset;
	
	private final FloatValues originalXCoords = new FloatValues();

	public TranslateXTransformation(Class<T> renderPassDataClass, float offset)
	{
		super(renderPassDataClass);
		this.offset = offset;
	}

	@Override
	public void applyTransformation()
	{
		float startOffset = -offset;
		// This is the negative of offset times delta, so with a positive offset the points move
		// left toward their saved x.
		float delta = startOffset * getCurrentDelta();
		
		float[] xArray = renderPassData.xCoords.getItemsArray();
		
		for (int i = 0; i < renderPassData.pointsCount(); i++) 
			xArray[i] += delta;
	}

	@Override
	public void discardTransformation()
	{
		renderPassData.xCoords.clear();
		renderPassData.xCoords.add(originalXCoords.getItemsArray(), 0, originalXCoords.size());
	}

	public final float getOffset()
	{
		return offset;
	}

	@Override
	public void onAnimationStart(float startDelta)
	{
		super.onAnimationStart(startDelta);
		
		// Pushes every x out by the full offset before the first frame; for example, offset 40
		// moves x 100 to 140.
		float currentDelta = offset;

		float[] xArray = renderPassData.xCoords.getItemsArray();
		
		for (int i = 0; i < renderPassData.pointsCount(); i++) 
			xArray[i] += currentDelta;
	}
	
	@Override
	public void onInternalRenderPassDataChanged()
	{
		// Example: offset 40 and a transformation value of 0.5 move each x right by 20.
		float startOffset = -offset;
		float delta = startOffset * (1 - getCurrentTransformationValue());
		
		float[] xArray = renderPassData.xCoords.getItemsArray();
		
		for (int i = 0; i < renderPassData.pointsCount(); i++) 
			xArray[i] -= delta;		
	}

	@Override
	public void saveOriginalData()
	{
		originalXCoords.clear();		
		originalXCoords.add(renderPassData.xCoords.getItemsArray(), 0, renderPassData.pointsCount());
	}
}
