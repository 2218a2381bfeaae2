/*
 * Builds its own service container in the constructor, registering itself, an event aggregator,
 * the motion event manager, pie and donut drawing managers and a dp converter, then attaches
 * series and modifiers to it. An observer on the series collection attaches new series and hooks
 * their selection and segment changes, detaches removed ones, and then relays the change to the
 * modifiers. Each layout pass fills one PieChartLayoutState and hands it to each visible series in
 * turn; drawing then publishes a PieChartRenderedMessage so the modifiers draw over the series.
 * Every touch is intercepted and routed to the motion event manager.
 */
package com.ixvevio.charting.visuals;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.ixvevio.charting.SizingMode;
import com.ixvevio.charting.model.PieChartModifierCollection;
import com.ixvevio.charting.model.PieRenderableSeriesCollection;
import com.ixvevio.charting.modifiers.IPieChartModifier;
import com.ixvevio.charting.themes.IThemeProvider;
import com.ixvevio.charting.themes.ThemeManager;
import com.ixvevio.charting.utility.DisplayMetricsTransformer;
import com.ixvevio.charting.utility.IDisplayMetricsTransformer;
import com.ixvevio.charting.utility.ResizedMessage;
import com.ixvevio.charting.visuals.renderableSeries.DonutDrawingManager;
import com.ixvevio.charting.visuals.renderableSeries.IDonutDrawingManager;
import com.ixvevio.charting.visuals.renderableSeries.IPieDrawingManager;
import com.ixvevio.charting.visuals.renderableSeries.IPieRenderableSeries;
import com.ixvevio.charting.visuals.renderableSeries.IPieSegment;
import com.ixvevio.charting.visuals.renderableSeries.PieDrawingManager;
import com.ixvevio.charting.visuals.renderableSeries.PieRenderableSeriesChangeListener;
import com.ixvevio.core.IServiceContainer;
import com.ixvevio.core.ServiceContainer;
import com.ixvevio.core.framework.IUpdateSuspender;
import com.ixvevio.core.framework.IViewGroupContainer;
import com.ixvevio.core.utility.ListUtil;
import com.ixvevio.core.framework.IViewHitTestable;
import com.ixvevio.core.observable.CollectionChangedEventArgs;
import com.ixvevio.core.observable.ICollectionObserver;
import com.ixvevio.core.utility.messaging.EventAggregator;
import com.ixvevio.core.utility.messaging.IEventAggregator;
import com.ixvevio.core.utility.touch.IMotionEventManager;
import com.ixvevio.core.utility.touch.MotionEventManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A pie chart view: its pie and donut series are laid out as rings around the centre (a series'
 * relative height is a share of the radius left after the absolute ones), drawn from the inside
 * out, with the modifiers' overlays and legends on top. Touches go to the modifiers.
 */
public class IxveVioPieChartSurface extends FrameLayout implements ISciPieChartSurface, IViewHitTestable, IViewGroupContainer {
    /**
     * Owned by this surface; series and modifiers find the other services only through it, so
     * everything they use must be registered before they attach.
     */
    private final ServiceContainer services = new ServiceContainer();
    private final PieRenderableSeriesCollection renderableSeries = new PieRenderableSeriesCollection();
    private final PieChartModifierCollection chartModifiers = new PieChartModifierCollection();
    private final IEventAggregator eventAggregator = new EventAggregator();
    private final IMotionEventManager motionEventManager = MotionEventManager.instance();
    private final ChartModifierSurface modifierSurface;
    /**
     * One instance, reused for every layout pass and shared by all visible series within that
     * pass.
     */
    private final PieChartLayoutState layoutState = new PieChartLayoutState();
    private int theme = ThemeManager.DEFAULT_THEME;
    /** Padding around the outermost ring, in pixels. */
    private float padding;

    /**
     * A single listener instance is added to every series, so the same reference can be removed
     * when a series leaves. A series that became selected goes into the first list of the event
     * and one that was deselected into the second, each as a one-item list.
     */
    private final PieRenderableSeriesChangeListener selectionListener = series -> {
        final List<IPieRenderableSeries> changed = Collections.singletonList(series);
        final List<IPieRenderableSeries> none = Collections.emptyList();
        chartModifiers.onSelectedPieSeriesCollectionChanged(series.getIsSelected()
                ? new CollectionChangedEventArgs<>(changed, none) : new CollectionChangedEventArgs<>(none, changed));
    };

    /**
     * Forwards only the args, so modifiers are not told which series the segments belong to; one
     * instance serves all series, so removeObserver matches the one that was added.
     */
    private final ICollectionObserver<IPieSegment> segmentsObserver = (sender, args) -> chartModifiers.onSegmentsCollectionChanged(args);

    public IxveVioPieChartSurface(Context context) {
        this(context, null);
    }

    public IxveVioPieChartSurface(Context context, AttributeSet attrs) {
        super(context, attrs);
        // FrameLayout skips onDraw by default; this turns it back on so the series get drawn.
        setWillNotDraw(false);
        // 8 dp in pixels, for example 22 at density 2.75.
        padding = 8 * context.getResources().getDisplayMetrics().density;
        services.registerService(ISciPieChartSurface.class, this);
        services.registerService(IEventAggregator.class, eventAggregator);
        services.registerService(IMotionEventManager.class, motionEventManager);
        services.registerService(IPieDrawingManager.class, new PieDrawingManager());
        services.registerService(IDonutDrawingManager.class, new DonutDrawingManager());
        services.registerService(IDisplayMetricsTransformer.class, new DisplayMetricsTransformer(context.getResources().getDisplayMetrics()));
        // Added as a full-size child; children draw after onDraw, so the overlays appear above the
        // series.
        modifierSurface = new ChartModifierSurface(context);
        addView(modifierSurface, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // Removed series lose both hooks and are detached only if they are still attached. New
        // series are attached to the services before their hooks are added. Then the modifiers
        // hear of the change and the layout is recomputed.
        renderableSeries.addObserver((sender, args) -> {
            for (IPieRenderableSeries series : args.getOldItems()) {
                series.removeIsSelectedChangeListener(selectionListener);
                series.getSegmentsCollection().removeObserver(segmentsObserver);
                if (series.isAttached()) {
                    series.detach();
                }
            }
            for (IPieRenderableSeries series : args.getNewItems()) {
                series.attachTo(services);
                series.addIsSelectedChangeListener(selectionListener);
                series.getSegmentsCollection().addObserver(segmentsObserver);
            }
            chartModifiers.onPieRenderableSeriesCollectionChanged(args);
            invalidateLayout();
        });
        // Attached last, after every service above has been registered.
        chartModifiers.attachTo(services, true);
    }

    @Override
    public final int getTheme() {
        return theme;
    }

    @Override
    public final IServiceContainer getServices() {
        return services;
    }

    @Override
    public final PieRenderableSeriesCollection getRenderableSeries() {
        return renderableSeries;
    }

    @Override
    public final PieChartModifierCollection getChartModifiers() {
        return chartModifiers;
    }

    @Override
    public final ArrayList<IPieRenderableSeries> getSelectedRenderableSeries() {
        return ListUtil.where(renderableSeries, IPieRenderableSeries::getIsSelected);
    }

    @Override
    public final IChartModifierSurface getModifierSurface() {
        return modifierSurface;
    }

    /** Takes the theme's styles for the series' segments and the modifiers, and redraws. */
    public final void setTheme(int theme) {
        // The id is stored even when no provider comes back; getThemeProvider creates one for
        // unknown ids, so null occurs only if addTheme registered null. Only the series and
        // modifiers present now receive the styles.
        this.theme = theme;
        final IThemeProvider themeProvider = ThemeManager.getThemeProvider(theme);
        if (themeProvider != null) {
            for (IPieRenderableSeries series : renderableSeries) {
                series.applyThemeProvider(themeProvider);
            }
            for (IPieChartModifier modifier : chartModifiers) {
                modifier.applyThemeProvider(themeProvider);
            }
        }
        invalidateElement();
    }

    @Override
    public void resumeUpdates(IUpdateSuspender suspender) {
        // Lays out again rather than just redrawing, because invalidateLayout did nothing while
        // updates were suspended.
        invalidateLayout();
    }

    @Override
    public final void invalidateElement() {
        if (!getIsSuspended()) {
            // postInvalidate may be called from any thread and schedules onDraw on the UI thread.
            postInvalidate();
        }
    }

    @Override
    public final void invalidateLayout() {
        if (!getIsSuspended()) {
            // Uses the current view size; before the first layout this is 0 by 0, which gives
            // radius 0.
            layoutSeries(getWidth(), getHeight());
            requestLayout();
            invalidateElement();
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        final int width = right - left;
        final int height = bottom - top;
        // The modifier view's area always covers the whole chart, in the chart's own coordinates.
        modifierSurface.layoutArea(0, 0, width, height);
        layoutSeries(width, height);
        if (changed) {
            // Published only when the bounds changed, not on every layout pass.
            eventAggregator.publish(new ResizedMessage(this, width, height));
        }
    }

    /**
     * Gives each visible series its ring: absolute heights in pixels, the radius left shared out
     * among the relative heights.
     */
    private void layoutSeries(int width, int height) {
        // For a 400 by 300 view with 8 pixels of padding, radius is 150 - 8 = 142; a view smaller
        // than twice the padding gives 0 rather than a negative radius.
        final float radius = Math.max(0f, Math.min(width, height) / 2f - padding);
        float absolute = 0;
        float relative = 0;
        for (IPieRenderableSeries series : renderableSeries) {
            if (series.getIsVisible()) {
                // Invisible series add nothing to either sum, so they take no room from the
                // visible ones.
                if (series.getHeightSizingMode() == SizingMode.Absolute) {
                    absolute += series.getHeight();
                } else {
                    relative += series.getHeight();
                }
            }
        }
        layoutState.center.set(width / 2f, height / 2f);
        // Reset so that each pass starts at the centre rather than from the value the last pass
        // left.
        layoutState.outerRadius = 0;
        // With one absolute series of height 20 and relative series of heights 1 and 2, relative
        // is 3 and each unit gets (142 - 20) / 3 ≈ 40.7 pixels. With no relative series the result
        // is 0, which avoids a division by zero, and absolute heights beyond the radius also give
        // 0.
        layoutState.pixelPerRelativeUnit = relative > 0 ? Math.max(0f, radius - absolute) / relative : 0;
        for (IPieRenderableSeries series : renderableSeries) {
            if (series.getIsVisible()) {
                series.updateLayoutPassData(layoutState);
            }
        }
    }

    /** Draws the series from the inside out, then tells the modifiers. */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Collection order is drawing order: a later series paints over an earlier one where they
        // overlap.
        for (IPieRenderableSeries series : renderableSeries) {
            series.onDraw(canvas);
        }
        final PieChartRenderedMessage message = new PieChartRenderedMessage(this);
        // The canvas travels on the message so that modifiers draw into this same frame, after the
        // series.
        message.canvas = canvas;
        eventAggregator.publish(message);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Always intercepting sends every touch to this view's onTouchEvent and never to the
        // modifier view or any other child.
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        motionEventManager.onTouchEvent(this, event, true);
        // Returning true claims the gesture, so the events after ACTION_DOWN keep arriving.
        return true;
    }
}
