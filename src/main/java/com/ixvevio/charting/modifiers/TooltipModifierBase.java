/*
 * Connects a master/slave touch modifier to a tooltip behavior, which does the actual tooltip
 * work. Touch events go to the behavior as begin/update/end calls, flagged true when they come
 * from this chart and false when they are mirrored from a linked one. Three properties forward
 * their changes to the behavior. The renderable-series collection is given to the behavior on
 * attach and after drastic series changes, and is withdrawn on detach. Only showTooltip also
 * affects that collection, and it does so only while the modifier is attached.
 */
package com.ixvevio.charting.modifiers;

import android.graphics.PointF;

import com.ixvevio.charting.modifiers.behaviors.ModifierBehavior;
import com.ixvevio.charting.modifiers.behaviors.TooltipBehaviorBase;
import com.ixvevio.charting.themes.IThemeProvider;
import com.ixvevio.charting.visuals.IIxveVioSurface;
import com.ixvevio.charting.visuals.renderableSeries.IRenderableSeries;
import com.ixvevio.core.IServiceContainer;
import com.ixvevio.core.framework.SmartProperty;
import com.ixvevio.core.framework.SmartPropertyBoolean;
import com.ixvevio.core.observable.ObservableCollection;

public abstract class TooltipModifierBase extends MasterSlaveTouchModifierBase {
    /**
     * Owned by this modifier for its whole life. Theme, attach/detach, clear and touch calls are
     * all forwarded to it.
     */
    public final TooltipBehaviorBase<?> tooltipBehavior;

    /**
     * Defaults to false and is forwarded to the behavior whether or not the modifier is attached.
     */
    public final SmartPropertyBoolean useInterpolationProperty = new SmartPropertyBoolean(new SmartPropertyBoolean.IPropertyChangeListener() {
        @Override
        public void onPropertyChanged(boolean oldValue, boolean newValue) {
            tooltipBehavior.setUseInterpolation(newValue);
        }
    }, false);
    /**
     * Defaults to AllSeries and is pushed to the behavior on every change, even before attach.
     */
    public final SmartProperty<SourceMode> sourceModeProperty = new SmartProperty<SourceMode>(new SmartProperty.IPropertyChangeListener<SourceMode>() {
        @Override
        public void onPropertyChanged(SourceMode oldValue, SourceMode newValue) {
            tooltipBehavior.setSourceMode(newValue);
        }
    }, SourceMode.AllSeries);

    /**
     * Defaults to true. When not yet attached, the change is only stored, because attachTo later
     * passes the current value to ModifierBehavior.attachTo and sets the series itself.
     */
    public final SmartPropertyBoolean showTooltipProperty = new SmartPropertyBoolean(new SmartPropertyBoolean.IPropertyChangeListener() {
        @Override
        public void onPropertyChanged(boolean oldValue, boolean newValue) {
            if (isAttached()) {
                tooltipBehavior.setIsEnabled(newValue);
                updateObservableSeries();
            }
        }
    }, true);

    public TooltipModifierBase(TooltipBehaviorBase<?> tooltipBehavior) {
        this.tooltipBehavior = tooltipBehavior;
    }

    public final boolean getShowTooltip() {
        return showTooltipProperty.getValue();
    }

    public final SourceMode getSourceMode() {
        return sourceModeProperty.getValue();
    }

    public final boolean getUseInterpolation() {
        return useInterpolationProperty.getValue();
    }

    @Override
    public void applyThemeProvider(IThemeProvider themeProvider) {
        super.applyThemeProvider(themeProvider);
        this.tooltipBehavior.applyThemeProvider(themeProvider);
    }

    @Override
    public void attachTo(IServiceContainer services) {
        // super.attachTo runs first so that a parent surface exists before updateObservableSeries
        // asks it for its series.
        super.attachTo(services);
        ModifierBehavior.attachTo(tooltipBehavior, this, showTooltipProperty.getValue());
        updateObservableSeries();
    }

    @Override
    public void clearAll() {
        // Clears only the tooltip behavior's output. Subclasses extend this to clear their own
        // behaviors.
        tooltipBehavior.clear();
    }

    @Override
    public void detach() {
        // The series collection is released and the behavior detached while this modifier is still
        // attached, before super.detach tears down its own state.
        tooltipBehavior.setObservableSeries(null);
        tooltipBehavior.detach();
        super.detach();
    }

    @Override
    public void handleMasterTouchDownEvent(PointF point) {
        // true marks the event as coming from this modifier's own surface, not from a linked
        // slave.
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
    public void onRenderableSeriesDrasticallyChanged(IIxveVioSurface surface) {
        // The surface's series collection may have been replaced, so the behavior is given it
        // again.
        super.onRenderableSeriesDrasticallyChanged(surface);
        updateObservableSeries();
    }

    @Override
    public void handleSlaveTouchDownEvent(PointF point) {
        // false tells the behavior the point came from a linked modifier rather than from this
        // surface.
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

    public final void setShowTooltip(boolean value) {
        showTooltipProperty.setStrongValue(value);
    }

    public final void setSourceMode(SourceMode value) {
        sourceModeProperty.setStrongValue(value);
    }

    public final void setUseInterpolation(boolean value) {
        useInterpolationProperty.setStrongValue(value);
    }

    private void updateObservableSeries() {
        // Resetting to null first means the behavior always drops the previous collection. When
        // tooltips are hidden, it is left with no series at all.
        this.tooltipBehavior.setObservableSeries(null);

        if (showTooltipProperty.getValue()) {
            this.tooltipBehavior.setObservableSeries(getObservableSeries());
        }
    }

    /**
     * Public and not final, so subclasses may supply a different collection.
     * updateObservableSeries reads it anew each time.
     */
    public ObservableCollection<IRenderableSeries> getObservableSeries() {
        // Needs a parent surface. Here it is only called while attached.
        return getParentSurface().getRenderableSeries();
    }
}
