/*
 * Keeps one tooltip per X axis and per Y axis, created through func as projections of the
 * observable axis collections, and runs them through the modifier's update cycle. onBeginUpdate
 * and onUpdate refresh the tooltips through the subclass hooks, while onEndUpdate and clear take
 * every tooltip off its axis surface. Theme changes reach every existing tooltip, and each new
 * tooltip is themed from the surface when it is created.
 */
package com.ixvevio.charting.modifiers.behaviors;

import android.graphics.PointF;

import com.ixvevio.charting.modifiers.IChartModifier;
import com.ixvevio.charting.themes.IThemeProvider;
import com.ixvevio.charting.themes.ThemeManager;
import com.ixvevio.charting.visuals.axes.IAxis;
import com.ixvevio.charting.visuals.axes.IAxisTooltip;
import com.ixvevio.core.common.Func1;
import com.ixvevio.core.observable.ObservableCollection;
import com.ixvevio.core.observable.ProjectionCollection;

public abstract class AxisTooltipsBehaviorBase<T extends IChartModifier> extends ModifierBehavior<T> implements Func1<IAxis, IAxisTooltip> {

    private ObservableCollection<IAxis> observableXAxes;
    private ObservableCollection<IAxis> observableYAxes;

    /**
     * Each projection maps every axis in its source collection to a tooltip through this object's
     * func; it stays empty until a source collection is set.
     */
    private final ProjectionCollection<IAxisTooltip, IAxis> xTooltips = new ProjectionCollection<IAxisTooltip, IAxis>(this);
    private final ProjectionCollection<IAxisTooltip, IAxis> yTooltips = new ProjectionCollection<IAxisTooltip, IAxis>(this);

    public AxisTooltipsBehaviorBase(final Class<T> modifierType) {
        super(modifierType);
    }

    /**
     * Only takes the tooltip views off their axis surfaces; the tooltips stay in the projections,
     * ready for the next update.
     */
    private void removeAllTooltips() {

        for (final IAxisTooltip tooltip : xTooltips) {
            tryRemoveTooltip(tooltip);
        }

        for (final IAxisTooltip tooltip : yTooltips) {
            tryRemoveTooltip(tooltip);
        }
    }

    /**
     * Does nothing while detached or disabled. X-axis tooltips are refreshed on every call, Y-axis
     * tooltips only when isHitTestPoint is true.
     */
    private void updateTooltips(final PointF osPoint, final boolean isHitTestPoint) {
        if (isAttached() && getIsEnabled()) {

            for (final IAxisTooltip tooltip : xTooltips) {
                updateXAxisTooltip(tooltip, osPoint);
            }

            if (isHitTestPoint) {
                for (final IAxisTooltip tooltip : yTooltips) {
                    updateYAxisTooltip(tooltip, osPoint);
                }
            }
        }
    }

    /**
     * Puts the tooltip's view on its own axis's modifier surface; subclasses call this on each
     * update where the point is in range.
     */
    public static void tryAddTooltip(final IAxisTooltip tooltip) {
        tooltip.placeInto(tooltip.getAxis().getAxisModifierSurface());
    }

    public static void tryRemoveTooltip(final IAxisTooltip tooltip) {
        tooltip.removeFrom(tooltip.getAxis().getAxisModifierSurface());
    }

    /**
     * The base theme is applied first, then each existing X and Y tooltip is re-themed through the
     * per-tooltip hook.
     */
    @Override
    public void applyThemeProvider(final IThemeProvider themeProvider) {
        super.applyThemeProvider(themeProvider);

        for (final IAxisTooltip tooltip : xTooltips) {
            applyThemeProvider(themeProvider, tooltip);
        }

        for (final IAxisTooltip tooltip : yTooltips) {
            applyThemeProvider(themeProvider, tooltip);
        }
    }

    /**
     * Per-tooltip hook, also used by func for newly created tooltips, so overriding it changes
     * theming in both paths.
     */
    public void applyThemeProvider(final IThemeProvider themeProvider, final IAxisTooltip tooltip) {
        tooltip.applyThemeProvider(themeProvider);
    }

    @Override
    public void clear() {
        super.clear();
        removeAllTooltips();
    }

    public abstract void updateXAxisTooltip(final IAxisTooltip tooltip, final PointF osPoint);

    public abstract void updateYAxisTooltip(final IAxisTooltip tooltip, final PointF osPoint);

    @Override
    public void onBeginUpdate(final PointF osPoint, final boolean isHitTestPoint) {
        super.onBeginUpdate(osPoint, isHitTestPoint);
        updateTooltips(osPoint, isHitTestPoint);
    }

    @Override
    public void onEndUpdate(final PointF osPoint, final boolean isHitTestPoint) {
        super.onEndUpdate(osPoint, isHitTestPoint);
        // Ending an update removes every tooltip, so none remains visible after a gesture.
        removeAllTooltips();
    }

    @Override
    public void onUpdate(final PointF osPoint, final boolean isHitTestPoint) {
        super.onUpdate(osPoint, isHitTestPoint);
        updateTooltips(osPoint, isHitTestPoint);
    }

    /**
     * Factory used by both projections, so the xAxis parameter receives Y axes too. The axis info
     * provider returns a tooltip for modifierType, which is then themed from parentSurface, so
     * this needs an attached behavior (parentSurface is set in attachTo).
     */
    @Override
    public IAxisTooltip func(final IAxis xAxis) {
        final IAxisTooltip result = xAxis.getAxisInfoProvider().getAxisTooltip(modifierType);
        applyThemeProvider(ThemeManager.getThemeProvider(parentSurface.getTheme()), result);
        return result;
    }

    public final ObservableCollection<IAxis> getObservableXAxes() {
        return observableXAxes;
    }

    /**
     * Passing the same instance does nothing. A different collection, including null, becomes the
     * projection's new source, and the X tooltips then follow its axes.
     */
    public final void setObservableXAxes(final ObservableCollection<IAxis> xAxes) {

        if (observableXAxes == xAxes) {
            return;
        }

        observableXAxes = xAxes;

        xTooltips.setSourceCollection(xAxes);
    }

    public final ObservableCollection<IAxis> getObservableYAxes() {
        return observableYAxes;
    }

    /**
     * Same as setObservableXAxes, for the Y-axis tooltips.
     */
    public final void setObservableYAxes(final ObservableCollection<IAxis> yAxes) {

        if (observableYAxes == yAxes) {
            return;
        }

        observableYAxes = yAxes;

        yTooltips.setSourceCollection(yAxes);
    }
}
