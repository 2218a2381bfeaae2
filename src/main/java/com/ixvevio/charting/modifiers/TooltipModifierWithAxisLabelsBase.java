/*
 * Adds axis-label tooltips on top of the series tooltips of TooltipModifierBase, using a second
 * behavior. Each theme, touch, clear and attach override calls super first, so the series tooltip
 * behavior sees every event before the axis behavior does. The X and Y axis collections of the
 * parent surface are handed to the axis behavior on attach, when the labels are switched, and
 * separately when the X or Y axes change drastically. They are set to null on detach and whenever
 * showAxisLabels is false.
 */
package com.ixvevio.charting.modifiers;

import android.graphics.PointF;

import com.ixvevio.charting.modifiers.behaviors.AxisTooltipsBehaviorBase;
import com.ixvevio.charting.modifiers.behaviors.ModifierBehavior;
import com.ixvevio.charting.modifiers.behaviors.TooltipBehaviorBase;
import com.ixvevio.charting.themes.IThemeProvider;
import com.ixvevio.charting.visuals.IIxveVioSurface;
import com.ixvevio.charting.visuals.axes.IAxis;
import com.ixvevio.core.IServiceContainer;
import com.ixvevio.core.observable.ObservableCollection;

public abstract class TooltipModifierWithAxisLabelsBase extends TooltipModifierBase {

    /**
     * Receives the same begin/update/end calls as the tooltip behavior, plus the X and Y axis
     * collections.
     */
    private final AxisTooltipsBehaviorBase<?> axisTooltipsBehavior;
    /**
     * A plain field rather than a SmartProperty, so its change handling is written out in
     * setShowAxisLabels.
     */
    private boolean showAxisLabels = true;

    public TooltipModifierWithAxisLabelsBase(TooltipBehaviorBase<?> tooltipBehavior, AxisTooltipsBehaviorBase<?> axisTooltipsBehavior) {
        super(tooltipBehavior);
        this.axisTooltipsBehavior = axisTooltipsBehavior;
    }

    @Override
    public void applyThemeProvider(IThemeProvider themeProvider) {
        super.applyThemeProvider(themeProvider);
        this.axisTooltipsBehavior.applyThemeProvider(themeProvider);
    }

    @Override
    public void attachTo(IServiceContainer services) {
        super.attachTo(services);
        // Runs after super.attachTo, so the parent surface is set before updateAxes reads its
        // axes.
        ModifierBehavior.attachTo(axisTooltipsBehavior, this, showAxisLabels);
        updateAxes();
    }

    @Override
    public void clearAll() {
        super.clearAll();

        axisTooltipsBehavior.clear();
    }

    @Override
    public void detach() {
        // Both axis collections are cleared and the axis behavior is detached before super.detach
        // does the same for the tooltip behavior.
        this.axisTooltipsBehavior.setObservableXAxes(null);
        this.axisTooltipsBehavior.setObservableYAxes(null);
        this.axisTooltipsBehavior.detach();
        super.detach();
    }

    public final boolean getShowAxisLabels() {
        return showAxisLabels;
    }

    /**
     * Overridable hooks returning the surface's own axis lists. They need a parent surface, and
     * are only called from attach, the drastic-change handlers and setShowAxisLabels while
     * attached.
     */
    public ObservableCollection<IAxis> getXAxesWithOverlays() {
        return getParentSurface().getXAxes();
    }

    public ObservableCollection<IAxis> getYAxesWithOverlays() {
        return getParentSurface().getYAxes();
    }

    @Override
    public void handleMasterTouchDownEvent(PointF point) {
        // Series tooltip first, then axis label, for every master and slave event below.
        super.handleMasterTouchDownEvent(point);
        axisTooltipsBehavior.onBeginUpdate(point, true);
    }

    @Override
    public void handleMasterTouchMoveEvent(PointF point) {
        super.handleMasterTouchMoveEvent(point);
        axisTooltipsBehavior.onUpdate(point, true);
    }

    @Override
    public void handleMasterTouchUpEvent(PointF point) {
        super.handleMasterTouchUpEvent(point);
        axisTooltipsBehavior.onEndUpdate(point, true);
    }

    @Override
    public void handleSlaveTouchDownEvent(PointF point) {
        super.handleSlaveTouchDownEvent(point);
        this.axisTooltipsBehavior.onBeginUpdate(point, false);
    }

    @Override
    public void handleSlaveTouchMoveEvent(PointF point) {
        super.handleSlaveTouchMoveEvent(point);
        this.axisTooltipsBehavior.onUpdate(point, false);
    }

    @Override
    public void handleSlaveTouchUpEvent(PointF point) {
        super.handleSlaveTouchUpEvent(point);
        this.axisTooltipsBehavior.onEndUpdate(point, false);
    }

    @Override
    public void onXAxesDrasticallyChanged(IIxveVioSurface surface) {
        super.onXAxesDrasticallyChanged(surface);

        // Only the X collection is refreshed here. The Y axes keep their current binding.
        updateXAxes();
    }

    @Override
    public void onYAxesDrasticallyChanged(IIxveVioSurface surface) {
        super.onYAxesDrasticallyChanged(surface);

        updateYAxes();
    }

    public final void setShowAxisLabels(boolean value) {
        // Setting the same value again is a no-op, so the behavior is not re-enabled and the axes
        // are not rebound.
        if (showAxisLabels == value) {
            return;
        }
        showAxisLabels = value;

        // When not attached, the new value is just stored. attachTo reads it later.
        if (isAttached()) {
            axisTooltipsBehavior.setIsEnabled(value);
            updateAxes();
        }
    }

    private void updateAxes() {
        updateXAxes();
        updateYAxes();
    }

    private void updateXAxes() {
        // Same pattern as the series update: clear, then rebind only when labels are shown. For
        // example, with showAxisLabels false the behavior ends up with null X axes.
        this.axisTooltipsBehavior.setObservableXAxes(null);

        if (showAxisLabels) {
            this.axisTooltipsBehavior.setObservableXAxes(getXAxesWithOverlays());
        }
    }

    private void updateYAxes() {
        this.axisTooltipsBehavior.setObservableYAxes(null);

        if (showAxisLabels) {
            this.axisTooltipsBehavior.setObservableYAxes(getYAxesWithOverlays());
        }
    }
}
