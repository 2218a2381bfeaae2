/*
 * Extends the inherited y translation to the previous series' y coordinates of a stacked series,
 * so the band between this series and the one below moves as one. Each override runs the parent
 * first, then applies the same step to prevSeriesYCoords using its own snapshot.
 */
package com.ixvevio.charting.visuals.animations;

import com.ixvevio.charting.visuals.renderableSeries.data.StackedSeriesRenderPassData;
import com.ixvevio.core.model.FloatValues;

public class TranslateStackedXyTransformation<T extends StackedSeriesRenderPassData> extends TranslateXyTransformation<T>
{
	private final FloatValues originalPrevSeriesYCoords = new FloatValues();
	
	public TranslateStackedXyTransformation(Class<T> renderPassDataClass, float offset)
	{
		super(renderPassDataClass, offset);
	}	

	@Override
	public void applyTransformationInternal(float delta)
	{
		super.applyTransformationInternal(delta);
		
		transformValues(delta, renderPassData.prevSeriesYCoords, originalPrevSeriesYCoords);
	}

	@Override
	public void discardTransformation()
	{
		super.discardTransformation();

		renderPassData.prevSeriesYCoords.clear();
		renderPassData.prevSeriesYCoords.add(originalPrevSeriesYCoords.getItemsArray(), 0, originalPrevSeriesYCoords.size());
	}

	@Override
	public void onInternalRenderPassDataChanged()
	{
		super.onInternalRenderPassDataChanged();

		// The parent already skips invalid data. The check is repeated here because the parent's
		// early return does not end this override.
		if (renderPassData.isValid())
			applyTransformationOnRenderPassDataChanged(renderPassData.prevSeriesYCoords);
	}

	@Override
	public void prepareDataToTransformation()
	{
		super.prepareDataToTransformation();
		
		float offset = getOffset();
		
		float[] prevYItems = renderPassData.prevSeriesYCoords.getItemsArray();
		
		int pointsCount = renderPassData.pointsCount();
		// Uses the same offset as the y values, so the stacked band keeps its height while it
		// slides.
		for (int i = 0; i < pointsCount; i++) 
		{
			prevYItems[i] -= offset;				
		}		
	}

	@Override
	public void saveOriginalData()
	{
		super.saveOriginalData();
		
		originalPrevSeriesYCoords.clear();
		originalPrevSeriesYCoords.add(renderPassData.prevSeriesYCoords.getItemsArray(), 0, renderPassData.pointsCount());
	}
}
