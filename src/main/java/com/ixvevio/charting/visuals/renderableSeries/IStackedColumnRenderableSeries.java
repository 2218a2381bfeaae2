/*
 * Lets a stacked collection size and place column series together. It reads the first series'
 * data, sets one shared pixel width, and shifts column centres so grouped columns sit side by
 * side.
 */
package com.ixvevio.charting.visuals.renderableSeries;

import com.ixvevio.charting.model.dataSeries.IDataSeries;
import com.ixvevio.charting.visuals.renderableSeries.data.ISeriesRenderPassData;

/** A stacked column series, or a stack of them, whose columns share a width and can sit side by side. */
public interface IStackedColumnRenderableSeries extends IStackedRenderableSeries {
    IDataSeries getFirstDataSeries();

    ISeriesRenderPassData getFirstRenderPassData();

    void updateColumnPixelWidth(float columnPixelWidth);

    /**
     * Moves each column's centre to its slot in a group of groupSizes[i] columns side by side
     * (index groupIndexes[i]), columns columnPixelWidth wide and columnPixelSpace apart.
     */
    /** Puts the columns at the given x pixel positions, one per point. */
    default void updateXValuesPositions(int[] xPositions) {
        ((com.ixvevio.charting.visuals.renderableSeries.data.StackedColumnRenderPassData) getCurrentRenderPassData()).updateXValuesPositions(xPositions);
    }

    /**
     * For example, three columns 10 px wide and 2 px apart span 34 px, and index 1 is the middle
     * slot.
     */
    void shiftColumnCenters(int[] groupSizes, int[] groupIndexes, float columnPixelWidth, float columnPixelSpace);
}
