/*
 * Stacked column group that sizes all of its columns from one shared width. After the children
 * update, internalUpdate derives a pixel width from the first child's x coordinates and pushes it
 * to every child.
 */
package com.ixvevio.charting.visuals.renderableSeries;

import com.ixvevio.charting.model.dataSeries.IDataSeries;
import com.ixvevio.charting.visuals.renderableSeries.data.ISeriesRenderPassData;
import com.ixvevio.charting.visuals.renderableSeries.data.StackedColumnRenderPassData;
import com.ixvevio.charting.visuals.rendering.RenderPassState;
import com.ixvevio.core.framework.SmartPropertyDouble;
import com.ixvevio.drawing.common.IAssetManager2D;

public class VerticallyStackedColumnsCollection extends VerticallyStackedSeriesCollection<StackedColumnRenderableSeries> implements IStackedColumnRenderableSeries
{
    /**
     * Fraction of the minimal x distance between points that each column takes up; the default is
     * 0.8.
     */
    public final SmartPropertyDouble dataPointWidthProperty = new SmartPropertyDouble(invalidateElementCallback, 0.8);

    public final double getDataPointWidth()
    {
        return dataPointWidthProperty.getValue();
    }

    @Override
    public IDataSeries getFirstDataSeries()
    {
        return size() > 0 ? get(0).getDataSeries() : null;
    }

    @Override
    public ISeriesRenderPassData getFirstRenderPassData()
    {
        return size() > 0 ? get(0).getCurrentRenderPassData() : null;
    }

    @Override
    public void internalUpdate(IAssetManager2D assetManager, RenderPassState renderPassState)
    {
        // Only the first child's data is used. With no children, or no data yet, the column widths
        // are left unchanged.
        StackedColumnRenderPassData renderPassData = size() > 0 ? (StackedColumnRenderPassData) get(0).getCurrentRenderPassData() : null;

        if (renderPassData != null)
        {
            // getXAxis is set by updateRenderPassData, so this step must run after it.
            double distanceBetweenMajorTicks = DrawingHelper.getMinimalDistanceBetweenPoints(renderPassData.xCoords, getXAxis().getAxisViewportDimension());
            // For example, a minimal distance of 50 with the default 0.8 gives 0.8 × 50 = 40 for
            // every child.
            float dataPointWidth = (float) (getDataPointWidth() * distanceBetweenMajorTicks);

            updateColumnPixelWidth(dataPointWidth);
        }
    }

    public final void setDataPointWidth(double dataPointWidth)
    {
        dataPointWidthProperty.setStrongValue(dataPointWidth);
    }

    @Override
    public void shiftColumnCenters(int[] bottomPositions, int[] topPositions, float unitsToPixels, float pixelsToUnits)
    {
        for (int i = 0; i < size(); i++)
        {
            get(i).shiftColumnCenters(bottomPositions, topPositions, unitsToPixels, pixelsToUnits);
        }
    }

    @Override
    public void updateColumnPixelWidth(float width)
    {
        for (int i = 0; i < size(); i++)
        {
            get(i).updateColumnPixelWidth(width);
        }
    }

    @Override
    public final void updateXValuesPositions(int[] xPositions)
    {
        // Every child's render pass data must be a StackedColumnRenderPassData, or the cast
        // throws.
        for (int i = 0; i < size(); i++)
            ((StackedColumnRenderPassData) get(i).getCurrentRenderPassData()).updateXValuesPositions(xPositions);
    }
}
