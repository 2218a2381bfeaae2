/*
 * Reveals the second y series (y1) point by point, alongside the y sweep inherited from the
 * parent. saveOriginalData snapshots y1, prepareDataToTransformation cuts it down to its first
 * point, and each step appends or overwrites one y1 value, either exact or interpolated.
 * discardTransformation restores the full snapshot.
 */
package com.ixvevio.charting.visuals.animations;

import com.ixvevio.charting.visuals.renderableSeries.data.XyyRenderPassData;
import com.ixvevio.core.model.FloatValues;

public class SweepXyyTransformation<T extends XyyRenderPassData> extends SweepXyTransformation<T>
{
	private final FloatValues originalYValues = new FloatValues();
	
	public SweepXyyTransformation(Class<T> renderPassDataClass)
	{
		super(renderPassDataClass);
	}
	
	/**
	 * Appends when index is exactly one past the end and overwrites otherwise, so a caller can
	 * grow y1 by one point or replace an existing one.
	 */
	private void setY1Value(int index, float value)
	{
		FloatValues y1Coords = renderPassData.y1Coords;
		
		if (y1Coords.size() == index)
			y1Coords.add(value);
		else
			y1Coords.set(index, value);
	}

	@Override
	public void addAdditionalValueToTransformedData(int index, float delta)
	{
		super.addAdditionalValueToTransformedData(index, delta);
		
		float previousValue = originalYValues.get(index - 1);
		float currentValue = originalYValues.get(index);
		
		// Linear interpolation from the previous point: previous 10, current 30 and delta 0.25
		// give 15. Index must be at least 1.
		float valueToAdd = previousValue + (currentValue - previousValue) * delta;

		setY1Value(index, valueToAdd);
	}

	@Override
	public void addValueToTransformedData(int index)
	{
		super.addValueToTransformedData(index);
		
		setY1Value(index, originalYValues.get(index));
	}

	@Override
	public final void discardTransformation()
	{
		super.discardTransformation();
		
		renderPassData.y1Coords.clear();
		renderPassData.y1Coords.add(originalYValues.getItemsArray(), 0, originalYValues.size());
	}

	@Override
	public final void prepareDataToTransformation()
	{
		super.prepareDataToTransformation();
		
		renderPassData.y1Coords.clear();
		// Reads the snapshot, so saveOriginalData must run first.
		renderPassData.y1Coords.add(originalYValues.get(0));
	}

	@Override
	public final void saveOriginalData()
	{
		super.saveOriginalData();
		
		originalYValues.clear();
		originalYValues.add(renderPassData.y1Coords.getItemsArray(), 0, renderPassData.pointsCount());
	}
}
