/*
 * Base class for chart modifiers. On attach it links its own service container to the parent's and
 * registers itself there as the IChartModifier. It also looks up the chart surface and its
 * modifier surface, and applies the theme provider of the surface's theme. Detach drops those
 * references. Axes, context and point translation are all read through the parent surface, and
 * every surface, touch and collection callback is an empty hook for subclasses.
 */
package com.ixvevio.charting.modifiers;

import android.content.Context;
import android.graphics.PointF;

import com.ixvevio.charting.themes.IThemeProvider;
import com.ixvevio.charting.themes.ThemeManager;
import com.ixvevio.charting.utility.ResizedMessage;
import com.ixvevio.charting.visuals.IChartModifierSurface;
import com.ixvevio.charting.visuals.IIxveVioSurface;
import com.ixvevio.charting.visuals.annotations.IAnnotation;
import com.ixvevio.charting.visuals.axes.IAxis;
import com.ixvevio.charting.visuals.renderableSeries.IRenderableSeries;
import com.ixvevio.charting.visuals.rendering.RenderedMessage;
import com.ixvevio.core.AttachableServiceContainer;
import com.ixvevio.core.IServiceContainer;
import com.ixvevio.core.framework.IHitTestable;
import com.ixvevio.core.observable.CollectionChangedEventArgs;
import com.ixvevio.core.observable.ObservableCollection;
import com.ixvevio.core.utility.touch.ModifierTouchEventArgs;

/**
 * The base of all chart modifiers: it attaches to a surface's services (registering itself as
 * the IChartModifier of its own services), knows the surface's axes and modifier surface, and
 * hears the surface's changes, which subclasses override as they need.
 */
public abstract class ChartModifierBase implements IChartModifier {
    /**
     * Constant tag string shared by all modifiers.
     */
    public static final String TAG = "ChartModifier";

    /**
     * This modifier's own container, attached to the parent's in attachTo; isAttached reports its
     * state.
     */
    private final AttachableServiceContainer services = new AttachableServiceContainer();
    private IIxveVioSurface parentSurface;
    private IChartModifierSurface modifierSurface;
    /**
     * Enabled by default. setIsEnabled calls onIsEnabledChanged only when the value really
     * changes.
     */
    private boolean isEnabled = true;
    private boolean receiveHandledEvents;
    private String eventsGroupTag = "";

    @Override
    public void attachTo(IServiceContainer parentServices) {
        // The container attaches to the parent before this modifier registers itself in it.
        services.attachTo(parentServices);
        services.registerService(IChartModifier.class, this);
        parentSurface = parentServices.getService(IIxveVioSurface.class);
        // When the parent services hold no surface, both references stay null and no theme is
        // applied.
        modifierSurface = parentSurface != null ? parentSurface.getModifierSurface() : null;
        if (parentSurface != null) {
            // The theme is applied once, at attach; if the lookup returns no provider, this step
            // is skipped.
            final IThemeProvider themeProvider = ThemeManager.getThemeProvider(parentSurface.getTheme());
            if (themeProvider != null) {
                applyThemeProvider(themeProvider);
            }
        }
    }

    @Override
    public void detach() {
        // References are cleared before the container detaches.
        parentSurface = null;
        modifierSurface = null;
        services.detach();
    }

    @Override
    public final boolean isAttached() {
        return services.isAttached();
    }

    @Override
    public final IServiceContainer getServices() {
        return services;
    }

    @Override
    public final IIxveVioSurface getParentSurface() {
        return parentSurface;
    }

    @Override
    public final IChartModifierSurface getModifierSurface() {
        return modifierSurface;
    }

    public final Context getContext() {
        // Null while detached.
        return parentSurface != null ? parentSurface.getContext() : null;
    }

    /**
     * Unlike getXAxis, these dereference the surface without a check, so call them only while
     * attached.
     */
    public final ObservableCollection<IAxis> getXAxes() {
        return parentSurface.getXAxes();
    }

    public final ObservableCollection<IAxis> getYAxes() {
        return parentSurface.getYAxes();
    }

    /** The primary x axis of the surface, or null. */
    @Override
    public final IAxis getXAxis() {
        return parentSurface == null ? null : parentSurface.getXAxes().getPrimaryAxis();
    }

    @Override
    public final IAxis getYAxis() {
        return parentSurface == null ? null : parentSurface.getYAxes().getPrimaryAxis();
    }

    @Override
    public final boolean getIsEnabled() {
        return isEnabled;
    }

    @Override
    public final void setIsEnabled(boolean isEnabled) {
        // Setting the same value returns early, so subclasses get no change callback.
        if (this.isEnabled == isEnabled) {
            return;
        }
        this.isEnabled = isEnabled;
        onIsEnabledChanged(isEnabled);
    }

    /**
     * Hook for subclasses, called after the field has changed.
     */
    public void onIsEnabledChanged(boolean isEnabled) {
    }

    @Override
    public final boolean getReceiveHandledEvents() {
        return receiveHandledEvents;
    }

    @Override
    public final void setReceiveHandledEvents(boolean receiveHandledEvents) {
        this.receiveHandledEvents = receiveHandledEvents;
    }

    @Override
    public String getEventsGroupTag() {
        return eventsGroupTag;
    }

    public final void setEventsGroupTag(String tag) {
        this.eventsGroupTag = tag;
    }

    @Override
    public String getMotionEventGroup() {
        // No motion event group by default.
        return null;
    }

    /** Touch coordinates are relative to the chart surface, when it can translate points. */
    @Override
    public IHitTestable getEventsSource() {
        // Null when the surface isn't hit-testable, which makes getPointRelativeTo a no-op.
        return parentSurface instanceof IHitTestable ? (IHitTestable) parentSurface : null;
    }

    /** Moves a point given relative to the events source into the coordinates of relativeTo. */
    public final void getPointRelativeTo(PointF point, IHitTestable relativeTo) {
        final IHitTestable source = getEventsSource();
        // The point is left as it is when either side is null or both are the same object;
        // otherwise it is translated in place.
        if (source != null && relativeTo != null && source != relativeTo) {
            source.translatePoint(point, relativeTo);
        }
    }

    /**
     * Empty by default; attachTo calls it when the surface's theme has a provider.
     */
    @Override
    public void applyThemeProvider(IThemeProvider themeProvider) {
    }

    /**
     * From here on every callback is an empty default for subclasses to override.
     */
    @Override
    public void onTouch(ModifierTouchEventArgs args) {
    }

    @Override
    public void onGenericMotion(ModifierTouchEventArgs args) {
    }

    @Override
    public void onParentSurfaceResized(ResizedMessage message) {
    }

    @Override
    public void onRenderSurfaceRendered(RenderedMessage message) {
    }

    @Override
    public void onSelectedSeriesCollectionChanged(CollectionChangedEventArgs<IRenderableSeries> args) {
    }

    @Override
    public void onRenderableSeriesCollectionChanged(CollectionChangedEventArgs<IRenderableSeries> args) {
    }

    @Override
    public void onXAxesCollectionChanged(CollectionChangedEventArgs<IAxis> args) {
    }

    @Override
    public void onYAxesCollectionChanged(CollectionChangedEventArgs<IAxis> args) {
    }

    @Override
    public void onAnnotationsCollectionChanged(CollectionChangedEventArgs<IAnnotation> args) {
    }

    @Override
    public void onRenderableSeriesDrasticallyChanged(IIxveVioSurface surface) {
    }

    @Override
    public void onAnnotationsDrasticallyChanged(IIxveVioSurface surface) {
    }

    @Override
    public void onXAxesDrasticallyChanged(IIxveVioSurface surface) {
    }

    @Override
    public void onYAxesDrasticallyChanged(IIxveVioSurface surface) {
    }
}
