package com.ixvevio.charting.modifiers;

import com.ixvevio.charting.visuals.IChartModifierSurface;
import com.ixvevio.charting.visuals.ISciPieChartSurfaceChangeListener;
import com.ixvevio.charting.visuals.ISciPieChartSurfaceProvider;
import com.ixvevio.charting.visuals.renderableSeries.IPieRenderableSeries;

import java.util.List;

/** A touch behaviour of a pie chart (segment selection, tooltip, legend) and what it hears of its surface. */
public interface IPieChartModifier extends IChartModifierBase, ISciPieChartSurfaceChangeListener, ISciPieChartSurfaceProvider {
    android.content.Context getContext();

    IChartModifierSurface getModifierSurface();

    List<IPieRenderableSeries> getRenderableSeries();
}
