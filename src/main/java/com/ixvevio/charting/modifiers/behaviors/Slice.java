package com.ixvevio.charting.modifiers.behaviors;

import android.graphics.PointF;

import com.ixvevio.charting.themes.IThemeProvider;
import com.ixvevio.charting.themes.IThemeable;
import com.ixvevio.charting.visuals.renderableSeries.IRenderableSeries;
import com.ixvevio.charting.visuals.renderableSeries.tooltips.ISeriesTooltip;
import com.ixvevio.core.common.Func1;
import com.ixvevio.core.observable.ProjectionCollection;

/**
 * One vertical slice of a rollover: a tooltip for each observed series, placed at the slice's
 * point.
 */
public class Slice implements IThemeable {
    public final ProjectionCollection<ISeriesTooltip, IRenderableSeries> sliceTooltips;
    public final PointF xyCoordinate = new PointF(Float.NaN, Float.NaN);

    public Slice(Func1<IRenderableSeries, ISeriesTooltip> tooltipFactory) {
        sliceTooltips = new ProjectionCollection<>(tooltipFactory);
    }

    @Override
    public void applyThemeProvider(IThemeProvider themeProvider) {
        for (ISeriesTooltip tooltip : sliceTooltips) {
            tooltip.applyThemeProvider(themeProvider);
        }
    }
}
