package com.ixvevio.charting.visuals.renderableSeries;

import com.ixvevio.charting.numerics.coordinateCalculators.ICoordinateCalculator;
import com.ixvevio.core.common.Size;

/** A series that a stacked collection draws on top of the series before it. */
public interface IStackedRenderableSeries extends IRenderableSeries {
    /** Whether its render pass data holds points from the last update. */
    boolean hasValidRenderPassData();

    /** Whether the next pass recomputes its render pass data, so the stack must be summed again. */
    boolean isUpdateOfStackedRenderPassDataRequired(ICoordinateCalculator xCoordinateCalculator, ICoordinateCalculator yCoordinateCalculator, Size viewportSize);
}
