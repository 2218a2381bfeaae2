/*
 * Shows one tooltip container that follows the touch point and lists a tooltip for each series the
 * point hits. The base class's series collection is projected into per-series tooltips, and an
 * observer moves tooltips in and out of the container as that projection changes. attachTo must
 * run first: it builds the full-size TooltipLayout on the modifier surface and inflates the
 * container. onBeginUpdate, onUpdate and onEndUpdate then fill, move and hide the container within
 * that layout. detach undoes this and nulls both views.
 */
package com.ixvevio.charting.modifiers.behaviors;

import android.content.Context;
import android.graphics.PointF;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixvevio.charting.modifiers.IChartModifier;
import com.ixvevio.charting.modifiers.TooltipPosition;
import com.ixvevio.charting.themes.IThemeProvider;
import com.ixvevio.charting.utility.IReadWriteLock;
import com.ixvevio.charting.visuals.layout.CanvasLayout;
import com.ixvevio.charting.visuals.layout.CanvasViewContainer;
import com.ixvevio.charting.visuals.renderableSeries.IRenderableSeries;
import com.ixvevio.charting.visuals.renderableSeries.hitTest.HitTestInfo;
import com.ixvevio.charting.visuals.renderableSeries.tooltips.ISeriesTooltip;
import com.ixvevio.core.IServiceContainer;
import com.ixvevio.core.common.Action2;
import com.ixvevio.core.framework.IViewContainer;
import com.ixvevio.core.observable.CollectionChangedEventArgs;
import com.ixvevio.core.observable.ICollectionObserver;
import com.ixvevio.core.observable.ObservableCollection;
import com.ixvevio.core.observable.ProjectionCollection;
import com.ixvevio.core.utility.Guard;

public class TooltipBehavior<T extends IChartModifier> extends TooltipBehaviorBase<T> {

    private final int layoutResourceId;
    /**
     * Reused for every hit test in updateTooltip, so each series overwrites the previous result;
     * it is read only right after the action that filled it.
     */
    private final HitTestInfo hitTestInfo = new HitTestInfo();

    /**
     * Both views exist only between attachTo and detach, which sets them to null; the collection
     * observer and the update methods rely on running within that window.
     */
    private ITooltipContainer tooltipContainer;
    private TooltipLayout tooltipLayout;

    /**
     * Wrap-content params given to the container in attachTo; positionTooltip rewrites their left
     * and top on every update.
     */
    private CanvasLayout.LayoutParams tooltipLayoutParams = new CanvasLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    /**
     * The tooltip layout fills the modifier surface, so the container can be placed anywhere over
     * it.
     */
    private CanvasLayout.LayoutParams surfaceLayoutParams = new CanvasLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

    /**
     * Maps each source series to its tooltip through func in the base class; its source is set in
     * onObservableSeriesDrasticallyChanged.
     */
    private final ProjectionCollection<ISeriesTooltip, IRenderableSeries> tooltips = new ProjectionCollection<>(this);

    private TooltipPosition tooltipPosition = TooltipPosition.TopRight;

    public TooltipBehavior(Class<T> modifierClass, int tooltipLayout) {
        super(modifierClass);
        this.layoutResourceId = tooltipLayout;

        // Keeps the container in step with the projection: tooltips of removed series are taken
        // out and detached before tooltips of added series are attached to the services and
        // placed, then the container is laid out once for the whole change.
        tooltips.addObserver(new ICollectionObserver<ISeriesTooltip>() {
            @Override
            public void onCollectionChanged(ObservableCollection<ISeriesTooltip> sender, CollectionChangedEventArgs<ISeriesTooltip> args) {
                for (ISeriesTooltip tooltip : args.getOldItems()) {
                    tooltip.removeFrom(tooltipContainer);
                    tooltip.detach();
                }

                for (ISeriesTooltip tooltip : args.getNewItems()) {
                    tooltip.attachTo(services);
                    tooltip.placeInto(tooltipContainer);
                }

                tooltipContainer.requestLayout();
                tooltipContainer.invalidate();
            }
        });
    }

    private void addTooltipToLayout() {
        tooltipLayout.safeAdd(tooltipContainer.getView());
    }

    /**
     * Anchors the container at the touch point. The starting values 2 and 8 remain for any
     * position other than the three handled cases; BottomRight sets both to 0, TopRight only the
     * horizontal value, and BottomLeft only the vertical one.
     */
    private void positionTooltip(PointF point) {
        int hGravity = 2;
        int vGravity = 8;

        // BottomRight falls through to share the horizontal alignment of TopRight
        switch (tooltipPosition) {
            case BottomRight:
                vGravity = 0;
            case TopRight:
                hGravity = 0;
                break;
            case BottomLeft:
                vGravity = 0;
                break;
            default:
                break;
        }

        // Coordinates are truncated by the int cast, so 10.9 becomes 10.
        tooltipLayoutParams.setLeftWithAlignment((int) point.x, hGravity);
        tooltipLayoutParams.setTopWithAlignment((int) point.y, vGravity);
    }

    private void removeTooltipFromLayout() {
        tooltipLayout.safeRemove(tooltipContainer.getView());
        tooltipLayout.postInvalidate();
    }

    /**
     * Empties every tooltip's content, then detaches the container view from the layout.
     */
    private void clearTooltips() {
        for (final ISeriesTooltip tooltip : tooltips) {
            tooltip.clear();
        }

        removeTooltipFromLayout();
    }

    @Override
    public void applyThemeProvider(IThemeProvider provider) {
        super.applyThemeProvider(provider);
        // The container exists only while attached, so a theme applied before attachTo reaches
        // only the base class.
        if (isAttached()) {
            tooltipContainer.applyThemeProvider(provider);
        }
    }

    @Override
    public void attachTo(IServiceContainer services) {
        super.attachTo(services);

        final Context context = parentSurface.getContext();
        final IViewContainer modifierSurface = parentSurface.getModifierSurface();

        tooltipLayout = createTooltipLayout(context);
        tooltipContainer = createTooltip(context);

        // Registers this container so lookups of ITooltipContainer in the services return it;
        // detach deregisters it.
        services.registerService(ITooltipContainer.class, tooltipContainer);

        // Add the tooltip layout to the surface
        modifierSurface.safeAdd(tooltipLayout, surfaceLayoutParams);

        // The container view is not added to the layout here; updateTooltip adds it only once some
        // tooltip has a valid hit.
        tooltipContainer.setLayoutParams(tooltipLayoutParams);
    }

    @Override
    public void clear() {
        super.clear();
        clearTooltips();
    }

    public ITooltipContainer createTooltip(Context context) {
        // Inflates with no parent, so layout params from the XML root are not applied (attachTo
        // sets them instead); the root view must implement ITooltipContainer, which
        // Guard.instanceOf checks.
        return Guard.instanceOf(((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(layoutResourceId, null), ITooltipContainer.class);
    }

    public TooltipLayout createTooltipLayout(Context context) {
        return new TooltipLayout(context);
    }

    @Override
    public void detach() {
        // Teardown reverses attachTo: the container view leaves the layout, the service is
        // deregistered, the layout leaves the surface, and the fields are cleared only after
        // super.detach.
        removeTooltipFromLayout();

        services.deregisterService(ITooltipContainer.class);

        modifier.getModifierSurface().safeRemove(tooltipLayout);
        super.detach();

        tooltipLayout = null;
        tooltipContainer = null;
    }

    public TooltipPosition getTooltipPosition() {
        return tooltipPosition;
    }

    @Override
    public void onBeginUpdate(PointF point, boolean isFirstUpdate) {
        super.onBeginUpdate(point, isFirstUpdate);
        // Runs a full update on the first point as well, so the tooltip appears as the gesture
        // begins rather than on the first move.
        onUpdate(point, isFirstUpdate);
    }

    @Override
    public void onEndUpdate(PointF point, boolean isFinalUpdate) {
        super.onEndUpdate(point, isFinalUpdate);
        clearTooltips();
    }

    @Override
    public void onObservableSeriesDrasticallyChanged() {
        // Re-points the projection at the new series collection; any resulting tooltip changes are
        // handled by the observer set up in the constructor.
        tooltips.setSourceCollection(getObservableSeries());
    }

    @Override
    public void onUpdate(PointF point, boolean isFinalUpdate) {
        super.onUpdate(point, isFinalUpdate);

        // Detached or disabled behaviors ignore updates, which also keeps the null views from
        // being touched.
        if (!isAttached() || !getIsEnabled())
            return;

        // Tooltips are refreshed, and the container added or removed, before its params are moved
        // to the point; the layout request then applies both.
        updateTooltip(point.x, point.y);
        positionTooltip(point);
        tooltipContainer.requestLayout();
        tooltipContainer.invalidate();
    }

    public void setTooltipPosition(TooltipPosition value) {
        tooltipPosition = value;
    }

    public void updateTooltip(final float x, final float y) {
        // Default hit test asks each series what lies at (x, y); the overload below lets callers
        // supply any other test that fills the HitTestInfo.
        updateTooltip(new Action2<IRenderableSeries, HitTestInfo>() {
            @Override
            public void execute(IRenderableSeries series, HitTestInfo hitTest) {
                series.hitTest(hitTest, x, y);
            }
        });
    }

    public final void updateTooltip(Action2<IRenderableSeries, HitTestInfo> updateAction) {
        boolean isVisible = false;

        // If there are no tooltips then hide the tooltip layout
        if (!tooltips.isEmpty()) {
            // The container is emptied first; tooltips with a valid hit are placed back into it
            // below.
            tooltipContainer.clear();

            final int length = tooltips.size();

            for (int i = 0; i < length; i++) {
                final ISeriesTooltip tooltip = tooltips.get(i);
                final IRenderableSeries renderableSeries = tooltip.getRenderableSeries();

                if (isSeriesValid(renderableSeries)) {
                    final IReadWriteLock dataSeriesLock = renderableSeries.getDataSeriesLock();
                    final IReadWriteLock renderPassDataLock = renderableSeries.getRenderPassDataLock();

                    // Both read locks are held while the series is hit-tested and its tooltip
                    // updated. The data series lock is taken first and released last, and the
                    // finally block also runs on the continue below.
                    dataSeriesLock.readLock();
                    renderPassDataLock.readLock();

                    try {
                        updateAction.execute(renderableSeries, hitTestInfo);

                        // A shown tooltip skips the removal below through continue; an invalid
                        // series or a miss falls through to it.
                        if (isHitPointValid(hitTestInfo)) {
                            tooltip.update(hitTestInfo, getUseInterpolation());
                            tooltip.placeInto(tooltipContainer);
                            tooltip.requestLayout();
                            tooltip.invalidate();
                            isVisible = true;
                            continue;
                        }
                    } finally {
                        renderPassDataLock.readUnlock();
                        dataSeriesLock.readUnlock();
                    }
                }

                tooltip.removeFrom(tooltipContainer);
                tooltip.clear();
            }

            // One visible tooltip is enough to show the container. If every series missed, control
            // drops to the removal at the end, the same as for an empty collection.
            if (isVisible) {
                addTooltipToLayout();
                return;
            }
        }

        // If no tooltip can be shown then we hide the tooltiplayout
        removeTooltipFromLayout();
    }

    /**
     * Full-size layer that holds the tooltip container and keeps it beside the cursor and inside
     * the layer's bounds.
     */
    public static class TooltipLayout extends CanvasViewContainer {
        public TooltipLayout(Context context) {
            super(context);
        }

        @Override
        public void layoutChildAt(View child, int left, int top, int right, int bottom) {
            // Example with layer width 200: a child at left 150, right 230 and measured width 80
            // gives outRight 236, which is past the edge. It flips to 64..144, so its right edge
            // sits 6 px left of the point at 150.
            int width = child.getMeasuredWidth();

            // Offset the tooltip from the cursor and flip it to the left if it overflows the right edge
            int outLeft = (int) (left + CURSOR_XY_OFFSET);
            int outRight = (int) (right + CURSOR_XY_OFFSET);

            int parentRight = getWidth();

            if (outRight > parentRight) {
                outLeft = (int) (outLeft - width - 2 * CURSOR_XY_OFFSET);
                outRight = (int) (outRight - width - 2 * CURSOR_XY_OFFSET);
            }

            // Shift the tooltip to keep it within the bounds vertically
            int outBottom = bottom;
            int outTop = top;
            int parentBottom = getHeight();

            // The child is shifted up by its overflow, then down if that pushed its top above 0,
            // so a child taller than the layer ends with its top at 0. For example, with height
            // 100, a child at 80..140 moves to 40..100.
            if (bottom > parentBottom) {
                int offset = outBottom - parentBottom;
                outTop -= offset;
                outBottom -= offset;
            }

            if (outTop < 0) {
                int offset = -outTop;
                outTop += offset;
                outBottom += offset;
            }

            super.layoutChildAt(child, outLeft, outTop, outRight, outBottom);
        }
    }
}
