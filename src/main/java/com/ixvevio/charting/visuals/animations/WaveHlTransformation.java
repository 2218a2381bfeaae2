/*
 * Grows high and low values out of a zero line. prepareDataToTransformation moves each point onto
 * the zero line coordinate. Each frame hands the delta, the live series and its snapshot to the
 * base class's transformValues, for both high and low. saveOriginalData runs the parent's save
 * first and then snapshots both series; discardTransformation restores them.
 */
package com.ixvevio.charting.visuals.animations;

import com.ixvevio.charting.visuals.renderableSeries.data.HlRenderPassData;
import com.ixvevio.core.model.FloatValues;

public class WaveHlTransformation<T extends HlRenderPassData> extends WaveTransformationBase<T>
{
	private final FloatValues originalHighCoords = new FloatValues(); 
	private final FloatValues originalLowCoords = new FloatValues();
	
	public WaveHlTransformation(Class<T> renderPassDataClass, double zeroLineValue, float waveOffset)
	{
		super(renderPassDataClass, zeroLineValue, waveOffset);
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
		// Invalid data is left as is; otherwise both series are adjusted for data that changes
		// mid-animation.
		if (!renderPassData.isValid())
			return;
		
		applyTransformationOnRenderPassDataChanged(renderPassData.highCoords);
		applyTransformationOnRenderPassDataChanged(renderPassData.lowCoords);
	}

	@Override
	public void prepareDataToTransformation()
	{
		float zeroLine = getZeroLineCoordinate();
		
		float[] highItems = renderPassData.highCoords.getItemsArray();
		float[] lowItems = renderPassData.lowCoords.getItemsArray();
		
		// The loop indexes the raw arrays, so each must hold at least pointsCount items.
		int pointsCount = renderPassData.pointsCount();
		for (int i = 0; i < pointsCount; i++) 
		{
			float y = highItems[i];		
			// (zeroLine - y) + y works out to zeroLine, so every high and low starts on the zero
			// line.
			highItems[i] = (zeroLine - y) + y;
			
			y = lowItems[i];		
			lowItems[i] = (zeroLine - y) + y;			
		}
	}

	@Override
	public void saveOriginalData()
	{
		super.saveOriginalData();
		
		originalHighCoords.clear();
		originalLowCoords.clear();
		
		originalHighCoords.add(renderPassData.highCoords.getItemsArray(), 0, renderPassData.pointsCount());
		originalLowCoords.add(renderPassData.lowCoords.getItemsArray(), 0, renderPassData.pointsCount());
	}
}
