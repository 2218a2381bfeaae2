/*
 * Shared base for tooltip behaviors. It holds the series collection, the source mode and the
 * interpolation flag, and the rules that decide which series and which hit results may produce a
 * tooltip. It also serves as the Func1 that turns a series into its tooltip. Replacing the series
 * collection calls the subclass hook onObservableSeriesDrasticallyChanged, which rebuilds that
 * subclass's tooltips.
 */
package com.ixvevio.charting.modifiers.behaviors;

import com.ixvevio.charting.modifiers.IChartModifier;
import com.ixvevio.charting.modifiers.SourceMode;
import com.ixvevio.charting.visuals.renderableSeries.IRenderableSeries;
import com.ixvevio.charting.visuals.renderableSeries.hitTest.HitTestInfo;
import com.ixvevio.charting.visuals.renderableSeries.tooltips.ISeriesTooltip;
import com.ixvevio.core.common.Func1;
import com.ixvevio.core.observable.ObservableCollection;

public abstract class TooltipBehaviorBase<T extends IChartModifier> extends ModifierBehavior<T> implements Func1<IRenderableSeries, ISeriesTooltip> {

    /**
     * Pixel gap between the touch point and a tooltip; the layouts also use it when flipping a
     * tooltip past the right edge.
     */
    public static final float CURSOR_XY_OFFSET = 6f;

    private SourceMode sourceMode = SourceMode.AllVisibleSeries;
    private boolean useInterpolation;
    private ObservableCollection<IRenderableSeries> observableSeries;

    public TooltipBehaviorBase(Class<T> modifierClass) {
        super(modifierClass);
    }

    public final ObservableCollection<IRenderableSeries> getObservableSeries() {
        return observableSeries;
    }

    public final SourceMode getSourceMode() {
        return this.sourceMode;
    }

    public final boolean getUseInterpolation() {
        return this.useInterpolation;
    }

    public boolean isHitPointValid(HitTestInfo hitTestInfo) {
        // Requires a non-empty result that is both a hit and within data bounds;
        // VerticalSliceBehaviorBase relaxes this to either flag.
        return !hitTestInfo.isEmpty() && hitTestInfo.isHit && hitTestInfo.isWithinDataBounds;
    }

    private boolean isSeriesInSourceMode(IRenderableSeries renderableSeries) {
        final SourceMode mode = getSourceMode();

        // A mode outside the four tested gives false. For example, in SelectedSeries mode an
        // unselected series is excluded, while AllSeries accepts hidden series too.
        boolean result =
                mode == SourceMode.AllSeries ||
                        (renderableSeries.getIsVisible() && mode == SourceMode.AllVisibleSeries) ||
                        (renderableSeries.getIsSelected() && mode == SourceMode.SelectedSeries) ||
                        (!renderableSeries.getIsSelected() && mode == SourceMode.UnselectedSeries);

        return result;
    }

    public boolean isSeriesValid(IRenderableSeries series) {
        // Rejects null series and series without a data series, so callers check this before
        // taking any lock.
        final boolean result = series != null && isSeriesInSourceMode(series) && series.hasDataSeries();
        return result;
    }

    public abstract void onObservableSeriesDrasticallyChanged();

    public final void setObservableSeries(ObservableCollection<IRenderableSeries> value) {
        // Setting the same instance again is ignored, so the subclass rebuild runs only on a real
        // change, including a change to null.
        if (observableSeries == value) {
            return;
        }

        observableSeries = value;
        onObservableSeriesDrasticallyChanged();
    }

    public final void setSourceMode(SourceMode sourceMode) {
        this.sourceMode = sourceMode;
    }

    public final void setUseInterpolation(boolean useInterpolation) {
        this.useInterpolation = useInterpolation;
    }

    @Override
    public ISeriesTooltip func(IRenderableSeries valueInCollection) {
        // Asks the series' info provider for the tooltip that matches this behavior's modifier
        // type; used as the projection function.
        return valueInCollection.getSeriesInfoProvider().getSeriesTooltip(modifierType);
    }
}
