package com.ixvevio.charting.modifiers;

import com.ixvevio.charting.visuals.IChartModifierSurface;
import com.ixvevio.charting.visuals.IIxveVioSurfaceChangeListener;
import com.ixvevio.charting.visuals.IIxveVioSurfaceProvider;
import com.ixvevio.charting.visuals.axes.IAxis;

/** A touch behaviour of a chart (zoom, pan, tooltip ...) and what it hears of its surface. */
public interface IChartModifier extends IChartModifierBase, IIxveVioSurfaceChangeListener, IIxveVioSurfaceProvider {
    IChartModifierSurface getModifierSurface();

    IAxis getXAxis();

    IAxis getYAxis();
}
