/*
 * Slides all four candle series (open, high, low, close) by a fixed offset and back.
 * saveOriginalData snapshots each series, and prepareDataToTransformation subtracts the offset
 * from every value. Each frame adds back offset times the frame's delta through the base class.
 * discardTransformation rebuilds the four series from the snapshots, and data replaced
 * mid-animation is shifted to the same displacement as the running animation.
 */
package com.ixvevio.charting.visuals.animations;

import com.ixvevio.charting.visuals.renderableSeries.data.OhlcRenderPassData;
import com.ixvevio.core.model.FloatValues;

public class TranslateOhlcTransformation<T extends OhlcRenderPassData> extends TranslateXyTransformationBase<T>
{
	/**
	 * These are the snapshots taken by saveOriginalData; discardTransformation copies them back
	 * into the render pass data.
	 */
	private final FloatValues originalOpenCoords = new FloatValues(); 
	private final FloatValues originalHighCoords = new FloatValues(); 
	private final FloatValues originalLowCoords = new FloatValues();
	private final FloatValues originalCloseCoords = new FloatValues();
	
	public TranslateOhlcTransformation(Class<T> renderPassDataClass, float offset)
	{
		super(renderPassDataClass, offset);
	}

	@Override
	public void applyTransformationInternal(float delta)
	{
		transformValues(delta, renderPassData.openCoords, originalOpenCoords);
		transformValues(delta, renderPassData.highCoords, originalHighCoords);
		transformValues(delta, renderPassData.lowCoords, originalLowCoords);
		transformValues(delta, renderPassData.closeCoords, originalCloseCoords);		
	}

	@Override
	public void discardTransformation()
	{
		renderPassData.openCoords.clear();
		renderPassData.highCoords.clear();
		renderPassData.lowCoords.clear();
		renderPassData.closeCoords.clear();

		renderPassData.openCoords.add(originalOpenCoords.getItemsArray(), 0, originalOpenCoords.size());
		renderPassData.highCoords.add(originalHighCoords.getItemsArray(), 0, originalHighCoords.size());
		renderPassData.lowCoords.add(originalLowCoords.getItemsArray(), 0, originalLowCoords.size());
		renderPassData.closeCoords.add(originalCloseCoords.getItemsArray(), 0, originalCloseCoords.size());
	}

	@Override
	public void onInternalRenderPassDataChanged()
	{
		// Invalid data gets no catch-up shift. Valid new data has all four series shifted by the
		// offset times one minus the transformation value, so it lines up with data that was
		// already moving.
		if (!renderPassData.isValid())
			return;

		applyTransformationOnRenderPassDataChanged(renderPassData.openCoords);
		applyTransformationOnRenderPassDataChanged(renderPassData.highCoords);
		applyTransformationOnRenderPassDataChanged(renderPassData.lowCoords);
		applyTransformationOnRenderPassDataChanged(renderPassData.closeCoords);
	}

	@Override
	public void prepareDataToTransformation()
	{
		float offset = getOffset();
		
		float[] openItems = renderPassData.openCoords.getItemsArray();
		float[] highItems = renderPassData.highCoords.getItemsArray();
		float[] lowItems = renderPassData.lowCoords.getItemsArray();
		float[] closeItems = renderPassData.closeCoords.getItemsArray();
		
		int pointsCount = renderPassData.pointsCount();
		// All four values of a point move by the same offset, so each candle keeps its shape while
		// it slides. The raw arrays must hold at least pointsCount items.
		for (int i = 0; i < pointsCount; i++) 
		{
			openItems[i] -= offset;
			highItems[i] -= offset;
			lowItems[i] -= offset;
			closeItems[i] -= offset;				
		}
	}

	@Override
	public void saveOriginalData()
	{
		originalOpenCoords.clear();
		originalHighCoords.clear();
		originalLowCoords.clear();
		originalCloseCoords.clear();

		// Only the first pointsCount items of each backing array are copied, so the snapshot
		// length matches the points actually drawn.
		originalOpenCoords.add(renderPassData.openCoords.getItemsArray(), 0, renderPassData.pointsCount());
		originalHighCoords.add(renderPassData.highCoords.getItemsArray(), 0, renderPassData.pointsCount());
		originalLowCoords.add(renderPassData.lowCoords.getItemsArray(), 0, renderPassData.pointsCount());
		originalCloseCoords.add(renderPassData.closeCoords.getItemsArray(), 0, renderPassData.pointsCount());
	}
}
