/*
 * Drives a tooltip behavior from touch events and keeps the series it reads tied to the parent
 * surface's renderable series. Master events reach the behavior with a true flag and slave events
 * with false. Two properties feed the behavior: the source mode, whose new value is passed on, and
 * show-tooltip, which enables the behavior and rebinds series, but only while attached. The series
 * are bound on attach and rebound when the pie series change drastically. On detach they are
 * unbound before the behavior is detached.
 */
package com.ixvevio.charting.modifiers;

import android.graphics.PointF;

import com.ixvevio.charting.modifiers.behaviors.PieChartModifierBehavior;
import com.ixvevio.charting.modifiers.behaviors.PieChartTooltipBehaviorBase;
import com.ixvevio.charting.visuals.ISciPieChartSurface;
import com.ixvevio.charting.visuals.renderableSeries.IPieRenderableSeries;
import com.ixvevio.core.IServiceContainer;
import com.ixvevio.core.framework.SmartProperty;
import com.ixvevio.core.framework.SmartPropertyBoolean;
import com.ixvevio.core.observable.ObservableCollection;

public abstract class PieChartTooltipModifierBase extends PieChartMasterSlaveTouchModifierBase {

    public final PieChartTooltipBehaviorBase<?> tooltipBehavior;

    /**
     * Defaults to all series, and the listener forwards each new mode to the behavior.
     */
    public final SmartProperty<SourceMode> sourceModeProperty = new SmartProperty<SourceMode>(new SmartProperty.IPropertyChangeListener<SourceMode>() {
        @Override
        public void onPropertyChanged(SourceMode oldValue, SourceMode newValue) {
            tooltipBehavior.setSourceMode(newValue);
        }
    }, SourceMode.AllSeries);

    public final SmartPropertyBoolean showTooltipProperty = new SmartPropertyBoolean(new SmartPropertyBoolean.IPropertyChangeListener() {
        @Override
        public void onPropertyChanged(boolean oldValue, boolean newValue) {
            // Before attachment the new value is only stored, and attachTo reads it later when
            // attaching the behavior.
            if (isAttached()) {
                tooltipBehavior.setIsEnabled(newValue);
                updateTooltipSeries();
            }
        }
    }, true);

    public PieChartTooltipModifierBase(PieChartTooltipBehaviorBase<?> tooltipBehavior) {
        this.tooltipBehavior = tooltipBehavior;
    }

    @Override
    public void attachTo(IServiceContainer services) {
        super.attachTo(services);
        // The behavior starts enabled or disabled according to the current show-tooltip value.
        PieChartModifierBehavior.attachTo(tooltipBehavior, this, showTooltipProperty.getValue());

        updateTooltipSeries();
    }

    @Override
    public void clearAll() {
        // Only the tooltip behavior's state is cleared here.
        tooltipBehavior.clear();
    }

    @Override
    public void detach() {
        // The series collection is released before the behavior is detached, so the behavior no
        // longer holds the surface's series afterwards.
        tooltipBehavior.setObservableSeries(null);
        tooltipBehavior.detach();
        super.detach();
    }

    public ObservableCollection<IPieRenderableSeries> getObservableSeries() {
        // Reads the parent surface on each call, so the modifier must be attached.
        return getParentSurface().getRenderableSeries();
    }

    public final boolean getShowTooltip() {
        return showTooltipProperty.getValue();
    }

    public final SourceMode getSourceMode() {
        return sourceModeProperty.getValue();
    }

    @Override
    public void handleMasterTouchDownEvent(PointF point) {
        tooltipBehavior.onBeginUpdate(point, true);
    }

    @Override
    public void handleMasterTouchMoveEvent(PointF point) {
        tooltipBehavior.onUpdate(point, true);
    }

    @Override
    public void handleMasterTouchUpEvent(PointF point) {
        tooltipBehavior.onEndUpdate(point, true);
    }

    @Override
    public void handleSlaveTouchDownEvent(PointF point) {
        // Slave events use the same behavior calls with the master flag set to false.
        tooltipBehavior.onBeginUpdate(point, false);

    }

    @Override
    public void handleSlaveTouchMoveEvent(PointF point) {
        tooltipBehavior.onUpdate(point, false);
    }

    @Override
    public void handleSlaveTouchUpEvent(PointF point) {
        tooltipBehavior.onEndUpdate(point, false);
    }

    @Override
    public void onPieRenderableSeriesDrasticallyChanged(ISciPieChartSurface surface) {
        super.onPieRenderableSeriesDrasticallyChanged(surface);
        // Rebinding picks up the surface's current series collection after it changes.
        updateTooltipSeries();
    }

    public final void setShowTooltip(boolean value) {
        showTooltipProperty.setStrongValue(value);
    }

    public final void setSourceMode(SourceMode value) {
        sourceModeProperty.setStrongValue(value);
    }

    private void updateTooltipSeries() {
        // This is reset first so the old collection is dropped even when tooltips are hidden.
        tooltipBehavior.setObservableSeries(null);
        // The series are bound only while tooltips are shown.
        if (showTooltipProperty.getValue()) {
            tooltipBehavior.setObservableSeries(getObservableSeries());
        }
    }
}
