/*
 * Slides the high and low coordinates by a fixed offset and back. saveOriginalData snapshots both
 * arrays, and prepareDataToTransformation subtracts the offset. Each frame then adds back offset
 * times the frame's delta through the base class. discardTransformation restores the snapshots,
 * and data replaced mid-animation is shifted to match the current transformation value.
 */
package com.ixvevio.charting.visuals.animations;

import com.ixvevio.charting.visuals.renderableSeries.data.HlRenderPassData;
import com.ixvevio.core.model.FloatValues;

public class TranslateHlTransformation<T extends HlRenderPassData> extends TranslateXyTransformationBase<T>
{
	private final FloatValues originalHighCoords = new FloatValues(); 
	private final FloatValues originalLowCoords = new FloatValues();
	
	public TranslateHlTransformation(Class<T> renderPassDataClass, float offset)
	{
		super(renderPassDataClass, offset);
	}

	@Override
	public void applyTransformationInternal(float delta)
	{
		transformValues(delta, renderPassData.highCoords, originalHighCoords);
		transformValues(delta, renderPassData.lowCoords, originalLowCoords);		
	}

	@Override
	public void discardTransformation()
	{
		renderPassData.highCoords.clear();
		renderPassData.lowCoords.clear();

		renderPassData.highCoords.add(originalHighCoords.getItemsArray(), 0, originalHighCoords.size());
		renderPassData.lowCoords.add(originalLowCoords.getItemsArray(), 0, originalLowCoords.size());
	}

	@Override
	public void onInternalRenderPassDataChanged()
	{
		// Invalid data gets no catch-up shift.
		if (!renderPassData.isValid())
			return;
		
		applyTransformationOnRenderPassDataChanged(renderPassData.highCoords);
		applyTransformationOnRenderPassDataChanged(renderPassData.lowCoords);
	}

	@Override
	public void prepareDataToTransformation()
	{
		float offset = getOffset();
		
		float[] highItems = renderPassData.highCoords.getItemsArray();
		float[] lowItems = renderPassData.lowCoords.getItemsArray();
		
		int pointsCount = renderPassData.pointsCount();
		// Writes the backing arrays directly, so each must hold at least pointsCount items. High
		// and low move by the same amount, so their spacing is kept.
		for (int i = 0; i < pointsCount; i++) 
		{
			highItems[i] -= offset;
			lowItems[i] -= offset;
		}
	}

	@Override
	public void saveOriginalData()
	{
		originalHighCoords.clear();
		originalLowCoords.clear();

		originalHighCoords.add(renderPassData.highCoords.getItemsArray(), 0, renderPassData.pointsCount());
		originalLowCoords.add(renderPassData.lowCoords.getItemsArray(), 0, renderPassData.pointsCount());
	}
}
