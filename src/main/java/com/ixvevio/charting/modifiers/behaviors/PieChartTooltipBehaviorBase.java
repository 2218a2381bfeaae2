/*
 * Shared base for pie tooltip behaviors. It holds the observable series source and a SourceMode
 * filter, maps each series to its tooltip through func, and decides which series and hit results
 * count. Assigning a different source collection calls the subclass hook
 * onObservableSeriesDrasticallyChanged; assigning the same instance does nothing.
 */
package com.ixvevio.charting.modifiers.behaviors;

import com.ixvevio.charting.modifiers.IPieChartModifier;
import com.ixvevio.charting.modifiers.SourceMode;
import com.ixvevio.charting.visuals.renderableSeries.IPieRenderableSeries;
import com.ixvevio.charting.visuals.renderableSeries.hitTest.PieHitTestInfo;
import com.ixvevio.charting.visuals.renderableSeries.tooltips.IPieSeriesTooltip;
import com.ixvevio.core.common.Func1;
import com.ixvevio.core.observable.ObservableCollection;

public abstract class PieChartTooltipBehaviorBase<T extends IPieChartModifier> extends PieChartModifierBehavior<T> implements Func1<IPieRenderableSeries, IPieSeriesTooltip> {

    /**
     * Horizontal offset, in the same units as the layout coordinates, that PieChartTooltipLayout
     * adds to a tooltip's left and right edges.
     */
    public static final float CURSOR_XY_OFFSET = 6.0F;

    private ObservableCollection<IPieRenderableSeries> observableSeries;
    private SourceMode sourceMode;

    public PieChartTooltipBehaviorBase(Class<T> modifierType) {
        super(modifierType);
        // By default, hidden series get no tooltips.
        this.sourceMode = SourceMode.AllVisibleSeries;
    }

    @Override
    public IPieSeriesTooltip func(IPieRenderableSeries series)
    {
        return series.getSeriesInfoProvider().getSeriesTooltip();
    }

    @SuppressWarnings("WeakerAccess")
    public final ObservableCollection<IPieRenderableSeries> getObservableSeries() {
        return observableSeries;
    }

    @SuppressWarnings("WeakerAccess")
    public final SourceMode getSourceMode() {
        return sourceMode;
    }

    public boolean isHitPointValid(PieHitTestInfo hitTestInfo)
    {
        // A result counts only when it is non-empty and also reports a hit.
        return !hitTestInfo.isEmpty() && hitTestInfo.isHit;
    }

    private boolean isSeriesIncluded(IPieRenderableSeries renderableSeries)
    {
        final SourceMode sourceMode = getSourceMode();
        // AllSeries includes hidden series, and AllVisibleSeries requires getIsVisible. Any other
        // mode excludes every series.
        return sourceMode == SourceMode.AllSeries || (renderableSeries.getIsVisible() && sourceMode == SourceMode.AllVisibleSeries);
    }

    @SuppressWarnings("WeakerAccess")
    public boolean isSeriesValid(IPieRenderableSeries renderableSeries)
    {
        // The null check comes first so the later checks never dereference null; series without
        // segments are skipped.
        return renderableSeries != null && isSeriesIncluded(renderableSeries) && renderableSeries.hasSegments();
    }

    public abstract void onObservableSeriesDrasticallyChanged();

    public final void setObservableSeries(ObservableCollection<IPieRenderableSeries> observableSeries) {
        // The comparison is by reference, so passing the same collection again does not trigger
        // the hook.
        if (this.observableSeries == observableSeries)
        {
            return;
        }

        this.observableSeries = observableSeries;
        onObservableSeriesDrasticallyChanged();
    }

    public final void setSourceMode(SourceMode sourceMode) {
        this.sourceMode = sourceMode;
    }
}
