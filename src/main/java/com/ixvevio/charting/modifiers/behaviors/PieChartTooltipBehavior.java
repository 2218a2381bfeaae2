/*
 * Shows a tooltip for each pie series under the touch point. A ProjectionCollection maps every
 * series in the observable source to its own tooltip through the base class func. An observer on
 * that collection attaches tooltips that are added and places them into a container inflated from
 * tooltipLayoutId; it removes and detaches tooltips that are dropped. attachTo builds a full-size
 * overlay layout, registers the container as a service and adds the layout to the modifier
 * surface. The container view joins that layout only while some series is hit. Begin and update
 * steps hit-test and reposition, and the end step hides everything.
 */
package com.ixvevio.charting.modifiers.behaviors;

import android.content.Context;
import android.graphics.PointF;
import android.view.LayoutInflater;
import android.view.View;

import com.ixvevio.charting.modifiers.IPieChartModifier;
import com.ixvevio.charting.modifiers.TooltipPosition;
import com.ixvevio.charting.visuals.layout.CanvasLayout;
import com.ixvevio.charting.visuals.layout.CanvasViewContainer;
import com.ixvevio.charting.visuals.renderableSeries.IPieRenderableSeries;
import com.ixvevio.charting.visuals.renderableSeries.hitTest.PieHitTestInfo;
import com.ixvevio.charting.visuals.renderableSeries.tooltips.IPieSeriesTooltip;
import com.ixvevio.core.IServiceContainer;
import com.ixvevio.core.common.Action2;
import com.ixvevio.core.framework.IViewContainer;
import com.ixvevio.core.observable.CollectionChangedEventArgs;
import com.ixvevio.core.observable.ICollectionObserver;
import com.ixvevio.core.observable.ObservableCollection;
import com.ixvevio.core.observable.ProjectionCollection;
import com.ixvevio.core.utility.Guard;

@SuppressWarnings("unchecked")
public class PieChartTooltipBehavior<T extends IPieChartModifier> extends PieChartTooltipBehaviorBase<T>
{
    /**
     * One result object is shared by all series in updateTooltip; each hitTest call overwrites it
     * before it is read.
     */
    final private PieHitTestInfo hitTestInfo = new PieHitTestInfo();

    private final ProjectionCollection<IPieSeriesTooltip, IPieRenderableSeries> tooltips;

    private TooltipPosition tooltipPosition;

    private PieChartTooltipLayout tooltipLayout;
    private ITooltipContainer tooltipContainer;

    private final int tooltipLayoutId;

    private CanvasLayout.LayoutParams containerLayoutParams = new CanvasLayout.LayoutParams(CanvasLayout.LayoutParams.WRAP_CONTENT, CanvasLayout.LayoutParams.WRAP_CONTENT);
    private CanvasLayout.LayoutParams layoutParams = new CanvasLayout.LayoutParams(CanvasLayout.LayoutParams.MATCH_PARENT, CanvasLayout.LayoutParams.MATCH_PARENT);

    public PieChartTooltipBehavior(Class<T> modifierClass, int tooltipLayoutId)
    {
        super(modifierClass);

        // Passing this as the mapper turns each source series into the tooltip returned by func.
        // The source itself is set later, in onObservableSeriesDrasticallyChanged.
        this.tooltips = new ProjectionCollection<IPieSeriesTooltip, IPieRenderableSeries>(this);
        this.tooltipLayoutId = tooltipLayoutId;
        this.tooltipPosition = TooltipPosition.TopRight;

        this.tooltips.addObserver(new ICollectionObserver<IPieSeriesTooltip>()
        {
            @Override
            public void onCollectionChanged(ObservableCollection<IPieSeriesTooltip> sender, CollectionChangedEventArgs<IPieSeriesTooltip> args)
            {
                for (IPieSeriesTooltip oldItem : args.getOldItems())
                {
                    // Old tooltips leave the container before they are detached, the reverse of
                    // new ones, which are attached before being placed.
                    oldItem.removeFrom(tooltipContainer);
                    oldItem.detach();
                }

                for (IPieSeriesTooltip newItem : args.getNewItems())
                {
                    newItem.attachTo(services);
                    newItem.placeInto(tooltipContainer);
                }

                // This uses tooltipContainer, which only attachTo creates, so the source
                // collection is expected to change only while the behavior is attached.
                tooltipContainer.requestLayout();
                tooltipContainer.invalidate();
            }
        });
    }

    @Override
    public void attachTo(IServiceContainer services)
    {
        super.attachTo(services);

        // parentSurface is filled in by super.attachTo, so that call has to come first.
        final Context context = parentSurface.getContext();
        final IViewContainer modifierSurface = parentSurface.getModifierSurface();

        this.tooltipLayout = createTooltipLayout(context);
        this.tooltipContainer = createTooltip(context);

        services.registerService(ITooltipContainer.class, tooltipContainer);

        // The layout fills the modifier surface while the container wraps its content. As a
        // result, PieChartTooltipLayout clamps against the full surface size.
        modifierSurface.safeAdd(tooltipLayout, layoutParams);
        tooltipContainer.setLayoutParams(containerLayoutParams);
    }

    private void addTooltipView()
    {
        tooltipLayout.safeAdd(tooltipContainer.getView());
    }

    private void positionTooltip(PointF currentPoint)
    {
        int xAlignment = 2;
        int yAlignment = 8;

        // Traced values: TopRight gives x 0 and y 8, BottomRight gives 0 and 0, BottomLeft gives 2
        // and 0, and every other position keeps 2 and 8.
        switch(tooltipPosition)
        {
            case BottomRight:
                // There is no break here, so BottomRight falls through and also takes TopRight's x
                // alignment.
                yAlignment = 0;
            case TopRight:
                xAlignment = 0;
                break;

            case BottomLeft:
                yAlignment = 0;
                break;
            default:
                break;
        }
        containerLayoutParams.setLeftWithAlignment((int) currentPoint.x, xAlignment);
        containerLayoutParams.setTopWithAlignment((int) currentPoint.y, yAlignment);
    }

    private void removeTooltipView()
    {
        tooltipLayout.safeRemove(tooltipContainer.getView());
        // postInvalidate only queues the redraw, which Android allows from off the UI thread.
        tooltipLayout.postInvalidate();
    }

    private void clearTooltips()
    {
        for (IPieSeriesTooltip tooltip : tooltips)
        {
            tooltip.clear();
        }

        removeTooltipView();
    }

    @Override
    public void clear()
    {
        super.clear();

        clearTooltips();
    }

    public ITooltipContainer createTooltip(Context context)
    {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The root view of the inflated layout must implement ITooltipContainer; Guard.instanceOf
        // checks the type.
        return Guard.instanceOf(inflater.inflate(tooltipLayoutId, null), ITooltipContainer.class);
    }

    public PieChartTooltipLayout createTooltipLayout(Context context)
    {
        return new PieChartTooltipLayout(context);
    }

    @Override
    public void detach()
    {
        // These steps need modifier and the attached services. They therefore run before
        // super.detach nulls the references and detaches the container.
        removeTooltipView();

        services.deregisterService(ITooltipContainer.class);

        modifier.getModifierSurface().safeRemove(tooltipLayout);

        super.detach();

        this.tooltipLayout = null;
        this.tooltipContainer = null;
    }

    public TooltipPosition getTooltipPosition()
    {
        return tooltipPosition;
    }

    @Override
    public void onBeginUpdate(PointF startPoint, boolean isMaster)
    {
        super.onBeginUpdate(startPoint, isMaster);

        // The tooltip appears at the start point right away instead of waiting for the first move.
        onUpdate(startPoint, isMaster);
    }

    @Override
    public void onEndUpdate(PointF endPoint, boolean isMaster)
    {
        super.onEndUpdate(endPoint, isMaster);

        // Tooltips are hidden when the gesture ends, but lastUpdatePoint still holds the end
        // point.
        clearTooltips();
    }

    @Override
    public void onObservableSeriesDrasticallyChanged()
    {
        // Swaps the projection source, so the tooltips now follow the new series collection.
        tooltips.setSourceCollection(getObservableSeries());
    }

    @Override
    public void onUpdate(PointF currentPoint, boolean isMaster)
    {
        super.onUpdate(currentPoint, isMaster);

        // super.onUpdate has already stored the point, even when this returns early.
        if (!isAttached() || !getIsEnabled())
        {
            return;
        }

        updateTooltip(currentPoint.x, currentPoint.y);
        // Hit-testing comes first, then the layout params move to the touch point, and the
        // requests below apply both.
        positionTooltip(currentPoint);

        tooltipContainer.requestLayout();
        tooltipContainer.invalidate();
    }

    public void setTooltipPosition(TooltipPosition position)
    {
        this.tooltipPosition = position;
    }

    public void updateTooltip(final float touchPointX, final float touchPointY)
    {
        updateTooltip(new Action2<IPieRenderableSeries, PieHitTestInfo>()
        {
            @Override
            public void execute(IPieRenderableSeries rs, PieHitTestInfo hitTestInfo)
            {
                rs.hitTest(hitTestInfo, touchPointX, touchPointY);
            }
        });
    }

    public final void updateTooltip(Action2<IPieRenderableSeries, PieHitTestInfo> hitTestFunc)
    {
        // With no series there is nothing to show, so the container view is taken out.
        if (tooltips.isEmpty()) {
            removeTooltipView();
            return;
        }

        // The container is emptied first, and below only tooltips with a valid hit are placed
        // back.
        tooltipContainer.clear();

        boolean anyHitTest = false;
        final int length = tooltips.size();
        for (int i = 0; i < length; i++)
        {
            final IPieSeriesTooltip tooltip = tooltips.get(i);
            final IPieRenderableSeries rs = tooltip.getRenderableSeries();
            if (isSeriesValid(rs))
            {
                hitTestFunc.execute(rs, this.hitTestInfo);
                // Example: with two series where only the second is hit, the first tooltip is
                // removed and cleared, the second is updated and placed, and the container view is
                // then added.
                if (isHitPointValid(this.hitTestInfo))
                {
                    anyHitTest = true;

                    tooltip.update(this.hitTestInfo);
                    tooltip.placeInto(tooltipContainer);

                    tooltip.requestLayout();
                    tooltip.invalidate();
                    continue;
                }
            }

            // Reached when the series is filtered out or the touch misses it.
            tooltip.removeFrom(tooltipContainer);
            tooltip.clear();
        }

        if (anyHitTest)
        {
            addTooltipView();
        }
        else {
            removeTooltipView();
        }
    }

    public static class PieChartTooltipLayout extends CanvasViewContainer
    {

        public PieChartTooltipLayout(Context context)
        {
            super(context);
        }

        @Override
        public void layoutChildAt(View child, int left, int top, int right, int bottom)
        {
            // move for padding
            int width = child.getMeasuredWidth();
            // The constant 6.0F becomes a 6 px shift to the right of the touch point.
            int halfPadding = (int)(CURSOR_XY_OFFSET);

            left += halfPadding;
            right += halfPadding;

            // move left if right edge is off screen
            if (right > getWidth()) {
                left -= (width + 2 * halfPadding);
                right -= (width + 2 * halfPadding);
            }

            // move up if bottom edge is off screen
            int height = getHeight();
            // Overflow at the bottom is pulled up by exactly the excess, keeping the height
            // unchanged.
            if (bottom > height) {
                int diff = bottom - height;
                bottom -= diff;
                top -= diff;
            }

            // This check runs after the bottom clamp, so a child taller than the layout ends up
            // with its top at 0.
            if (top < 0)
            {
                int diff = -top;
                top += diff;
                bottom += diff;
            }

            super.layoutChildAt(child, left, top, right, bottom);
        }
    }

}
