/*
 * Shows, for each slice, one tooltip per series where that slice crosses the series, and arranges
 * those tooltips so they do not overlap. Update callbacks hit-test every slice tooltip against its
 * series, place valid ones into a full-size SliceLayout, and position them at the slice coordinate
 * through SlicePositioner. SliceLayout does not lay children out directly: layoutChildAt records
 * each child's rect in sorted order, and onLayout then spreads the rects along one axis. That axis
 * depends on the X axis orientation recorded at each update.
 */
package com.ixvevio.charting.modifiers.behaviors;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.PointF;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.ixvevio.charting.modifiers.IChartModifier;
import com.ixvevio.charting.themes.IThemeProvider;
import com.ixvevio.charting.utility.IReadWriteLock;
import com.ixvevio.charting.visuals.axes.IAxis;
import com.ixvevio.charting.visuals.layout.CanvasLayout;
import com.ixvevio.charting.visuals.layout.CanvasViewContainer;
import com.ixvevio.charting.visuals.renderableSeries.IRenderableSeries;
import com.ixvevio.charting.visuals.renderableSeries.hitTest.HitTestInfo;
import com.ixvevio.charting.visuals.renderableSeries.tooltips.ISeriesTooltip;
import com.ixvevio.core.IServiceContainer;
import com.ixvevio.core.common.Action2;
import com.ixvevio.core.common.Func1;
import com.ixvevio.core.model.IntegerValues;
import com.ixvevio.core.observable.ObservableCollection;
import com.ixvevio.core.utility.Guard;

import java.util.ArrayList;
import java.util.List;

public abstract class VerticalSliceBehaviorBase<T extends IChartModifier> extends TooltipBehaviorBase<T> implements Func1<IRenderableSeries, ISeriesTooltip> {

    /**
     * The slice layout fills the modifier surface, so tooltips may sit anywhere over the chart.
     */
    private CanvasLayout.LayoutParams sliceLayoutParams = new CanvasLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

    private final SlicePositioner positioner = new SlicePositioner();

    /**
     * Shared by every slice hit test in tryUpdateSliceTooltips; each test overwrites the last.
     */
    private final HitTestInfo hitTestInfo = new HitTestInfo();
    private SliceLayout sliceLayout;

    /**
     * Set on each update from the X axis and read by SliceLayout. True sorts rects by top and
     * stacks them vertically; false sorts by left and stacks horizontally. It is false when there
     * is no X axis.
     */
    private boolean isHorizontalSlice;

    /**
     * Only slices present when the series collection changes have their sliceTooltips re-pointed
     * to it.
     */
    public final ObservableCollection<Slice> slices = new ObservableCollection<>();

    public VerticalSliceBehaviorBase(Class<T> modifierClass) {
        super(modifierClass);
    }

    private void removeSlicesFromLayout() {
        for (final Slice slice : slices) {
            removeSliceFromLayout(slice, sliceLayout);
        }
    }

    private void updateSlices(PointF point) {
        if (!isAttached() || !getIsEnabled()) {
            return;
        }

        final IAxis xAxis = modifier.getXAxis();
        isHorizontalSlice = xAxis != null && xAxis.isHorizontalAxis();

        for (final Slice slice : slices) {
            tryUpdateSliceTooltips(slice, point.x, point.y);
        }

        // A single invalidate after all slices are updated redraws their overlays in onDraw.
        sliceLayout.invalidate();
    }

    @Override
    public void applyThemeProvider(IThemeProvider paletteProvider) {
        super.applyThemeProvider(paletteProvider);

        for (final Slice slice : slices) {
            slice.applyThemeProvider(paletteProvider);
        }
    }

    @Override
    public void attachTo(IServiceContainer services) {
        super.attachTo(services);

        // Created after super.attachTo and removed in detach before super.detach runs, mirroring
        // the base setup order.
        sliceLayout = createSliceLayout(parentSurface.getContext());

        parentSurface.getModifierSurface().safeAdd(sliceLayout, sliceLayoutParams);
    }

    @Override
    public void clear() {
        super.clear();
        removeSlicesFromLayout();
    }

    public SliceLayout createSliceLayout(Context context) {
        return new SliceLayout(context, this);
    }

    @Override
    public void detach() {
        modifier.getModifierSurface().safeRemove(sliceLayout);
        super.detach();

        sliceLayout = null;
    }

    @Override
    public boolean isHitPointValid(HitTestInfo hitTestInfo) {
        // Looser than the base rule: a slice shows a tooltip when the result is a hit or merely
        // lies within data bounds.
        return !hitTestInfo.isEmpty() && (hitTestInfo.isHit || hitTestInfo.isWithinDataBounds);
    }

    @Override
    public void onBeginUpdate(PointF point, boolean isFirstUpdate) {
        super.onBeginUpdate(point, isFirstUpdate);
        updateSlices(point);
    }

    @Override
    public void onEndUpdate(PointF point, boolean isFinalUpdate) {
        super.onEndUpdate(point, isFinalUpdate);
        // Ending the gesture removes and clears every slice tooltip; the slices themselves remain.
        removeSlicesFromLayout();
    }

    @Override
    public void onObservableSeriesDrasticallyChanged() {
        final ObservableCollection<IRenderableSeries> source = getObservableSeries();
        for (final Slice sliceStrategy : slices) {
            sliceStrategy.sliceTooltips.setSourceCollection(source);
        }
    }

    @Override
    public void onUpdate(PointF point, boolean isFinalUpdate) {
        super.onUpdate(point, isFinalUpdate);
        updateSlices(point);
    }

    /**
     * Removes and clears every tooltip of one slice, whatever its hit state.
     */
    public void removeSliceFromLayout(final Slice slice, SliceLayout sliceLayout) {
        for (final ISeriesTooltip tooltip : slice.sliceTooltips) {
            tooltip.removeFrom(sliceLayout);
            tooltip.clear();
        }
    }

    public void tryUpdateSliceTooltips(final Slice slice, float x, float y) {
        for (final ISeriesTooltip tooltip : slice.sliceTooltips) {
            final IRenderableSeries renderableSeries = tooltip.getRenderableSeries();
            // Invalid series skip the locks and go straight to the removal at the end of the loop.
            final boolean removeSeries = !isSeriesValid(renderableSeries);

            if (!removeSeries) {
                final IReadWriteLock dataSeriesLock = renderableSeries.getDataSeriesLock();
                final IReadWriteLock renderPassDataLock = renderableSeries.getRenderPassDataLock();

                // Both read locks cover the vertical-slice hit test and the tooltip update. They
                // are released in reverse order in finally, which also runs on continue.
                dataSeriesLock.readLock();
                renderPassDataLock.readLock();

                try {
                    renderableSeries.verticalSliceHitTest(hitTestInfo, x, y);
                    final boolean addSeries = isHitPointValid(hitTestInfo);

                    if (addSeries) {
                        tooltip.update(hitTestInfo, getUseInterpolation());
                        tooltip.placeInto(sliceLayout);
                        // Positions the tooltip at the slice coordinate through positioner, which
                        // writes left and top into the tooltip's layout params.
                        tooltip.updateTooltip(positioner, slice.xyCoordinate);
                        continue;
                    }
                } finally {
                    renderPassDataLock.readUnlock();
                    dataSeriesLock.readUnlock();
                }
            }

            // Reached for an invalid series or a miss.
            tooltip.removeFrom(sliceLayout);
            tooltip.clear();
        }
    }

    @SuppressLint("ViewConstructor")
    public static class SliceLayout extends CanvasViewContainer {

        /**
         * Gives the layout access to the owning behavior's isAttached, slices and
         * isHorizontalSlice.
         */
        public final VerticalSliceBehaviorBase<?> sliceBehavior;
        /**
         * Parallel lists filled by layoutChildAt and emptied in onLayout. childBounds is kept
         * sorted along the stacking axis, and childIndices holds, for the rect at the same
         * position, the order in which it arrived; onLayout passes that value to getChildAt.
         */
        private final IntegerValues childIndices = new IntegerValues();
        private final List<Rect> childBounds = new ArrayList<>();

        public SliceLayout(Context context, VerticalSliceBehaviorBase<?> sliceBehavior) {
            super(context);
            this.sliceBehavior = sliceBehavior;
            // Without this a ViewGroup skips onDraw, and the slice overlays would never be drawn.
            setWillNotDraw(false);
        }

        private void insertBoundsAt(int index, Rect rect) {
            childBounds.add(index, rect);
            // The stored value is the count before insertion, so the third rect added records 2
            // wherever it lands in the sorted list.
            childIndices.add(index, childIndices.size());
        }

        private void insertBoundsByLeft(Rect newBounds, final int childCount) {
            // Insertion sort by left: the new rect goes before the first stored rect with a larger
            // left, so equal lefts keep arrival order. For example, lefts [10, 40] plus a new 40
            // give [10, 40, new].
            final int target = newBounds.left;
            final int leftSentinel = childBounds.get(0).left;

            if (target < leftSentinel) {
                insertBoundsAt(0, newBounds);
            } else {
                for (int i = 0; i < childCount; i++) {
                    final int left = childBounds.get(i).left;
                    if (target < left) {
                        insertBoundsAt(i, newBounds);
                        return;
                    }
                }
                insertBoundsAt(childCount, newBounds);
            }
        }

        private void insertBoundsByTop(Rect newBounds, final int childCount) {
            // Same insertion as insertBoundsByLeft, ordered by top for vertical stacking.
            final int target = newBounds.top;
            final int topSentinel = childBounds.get(0).top;

            if (target < topSentinel) {
                insertBoundsAt(0, newBounds);
            } else {
                for (int i = 0; i < childCount; i++) {
                    final int top = childBounds.get(i).top;
                    if (target < top) {
                        insertBoundsAt(i, newBounds);
                        return;
                    }
                }
                insertBoundsAt(childCount, newBounds);
            }
        }

        private void addBoundsSorted(Rect newBounds) {
            final int childCount = childBounds.size();

            // The first rect goes straight in, because the insert methods read element 0.
            if (childCount > 0) {
                if (sliceBehavior.isHorizontalSlice) {
                    insertBoundsByTop(newBounds, childCount);
                } else {
                    insertBoundsByLeft(newBounds, childCount);
                }
            } else {
                insertBoundsAt(0, newBounds);
            }
        }

        @Override
        public boolean checkLayoutParams(ViewGroup.LayoutParams p) {
            // Only SliceLayoutParams pass, so a child added with other params is converted through
            // generateLayoutParams; layoutChildAt depends on this for its cast.
            final boolean result = p instanceof SliceLayoutParams;
            return result;
        }

        @Override
        public ViewGroup.LayoutParams generateDefaultLayoutParams() {
            return new SliceLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }

        @Override
        public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
            return new SliceLayoutParams(getContext(), attrs);
        }

        @Override
        public ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
            return new SliceLayoutParams(p);
        }

        @Override
        public void layoutChildAt(View child, int left, int top, int right, int bottom) {
            // Unlike TooltipLayout, this also shifts the rect down by the offset, and the result
            // is only recorded for onLayout. Example with layout 150x200: a child at left 100,
            // right 180, width 80, top 190, bottom 230 flips to x 14..94, and y 196..236 moves up
            // 36 to 160..200.
            final int width = child.getMeasuredWidth();

            int outLeft = (int) (left + CURSOR_XY_OFFSET);
            int outTop = (int) (top + CURSOR_XY_OFFSET);
            int outRight = (int) (right + CURSOR_XY_OFFSET);
            int outBottom = (int) (bottom + CURSOR_XY_OFFSET);

            final int parentRight = getWidth();

            if (outRight > parentRight) {
                outLeft = (int) (outLeft - width - 2 * CURSOR_XY_OFFSET);
                outRight = (int) (outRight - width - 2 * CURSOR_XY_OFFSET);
            }

            int parentBottom = getHeight();

            if (outBottom > parentBottom) {
                int offset = outBottom - parentBottom;
                outTop -= offset;
                outBottom -= offset;
            }

            if (outTop < 0) {
                int offset = -outTop;
                outTop += offset;
                outBottom += offset;
            }

            final SliceLayoutParams layoutParams = (SliceLayoutParams) child.getLayoutParams();
            // The rect lives in the child's params and is reused each pass; childBounds refers to
            // it until onLayout clears the list.
            final Rect bounds = SliceLayoutParams.getBounds(layoutParams);
            bounds.set(outLeft, outTop, outRight, outBottom);

            addBoundsSorted(bounds);
        }

        @Override
        public void onDraw(Canvas canvas) {
            super.onDraw(canvas);

            if (!sliceBehavior.isAttached()) {
                return;
            }

            // Overlays are drawn only for tooltips whose series info is within data bounds.
            for (Slice slice : sliceBehavior.slices) {
                final ArrayList<ISeriesTooltip> tooltips = slice.sliceTooltips;

                for (int i = 0; i < tooltips.size(); i++) {
                    ISeriesTooltip tooltip = tooltips.get(i);

                    if (tooltip.getSeriesInfo().isWithinDataBounds) {
                        tooltip.onDrawTooltipOverlay(canvas);
                    }
                }
            }
        }

        @Override
        public void onLayout(boolean changed, int l, int t, int r, int b) {
            // Placement happens after super.onLayout, using the rects recorded by layoutChildAt.
            // The lists are cleared in finally, so the next pass starts empty even if placement
            // throws.
            super.onLayout(changed, l, t, r, b);

            final int childCount = childIndices.size();

            if (childCount > 0) {
                try {
                    if (sliceBehavior.isHorizontalSlice) {
                        placeViewsVertically(childIndices, childBounds, childCount);
                    } else {
                        placeViewsHorizontally(childIndices, childBounds, childCount);
                    }
                } finally {
                    childIndices.clear();
                    childBounds.clear();
                }
            }
        }

        public void placeViewsHorizontally(IntegerValues childIndices, List<Rect> childBounds, final int childCount) {
            // Walks rects in left order and pushes each one right until it starts at the previous
            // right edge; for example, [0,50] and [30,80] become [0,50] and [50,100]. Because
            // lastRight starts at 0, a rect with a negative left is also moved to 0.
            int lastRight = 0;

            for (int i = 0; i < childCount; i++) {
                final int index = childIndices.get(i);
                final Rect bounds = childBounds.get(i);

                final int left = bounds.left;

                if (left < lastRight) {
                    final int xOffset = lastRight - left;
                    bounds.left = left + xOffset;
                    bounds.right += xOffset;
                }

                final View child = getChildAt(index);
                child.layout(bounds.left, bounds.top, bounds.right, bounds.bottom);
                lastRight = bounds.right;
            }
        }

        public void placeViewsVertically(IntegerValues childIndices, List<Rect> childBounds, final int childCount) {
            // The first pass starts with the bottom-most rect and lifts each one so it ends at or
            // above the layout bottom or the top of the rect below it. For example, with height
            // 300, rects 200..260 and 250..310 become 180..240 and 240..300.
            int parentBottom = getHeight();

            for (int i = childCount - 1; i >= 0; i--) {
                final Rect bounds = childBounds.get(i);
                final int bottom = bounds.bottom;

                if (bottom > parentBottom) {
                    final int yOffset = parentBottom - bottom;
                    bounds.top += yOffset;
                    bounds.bottom = bottom + yOffset;
                }

                parentBottom = bounds.top;
            }

            // The second pass, top-down, pushes back down any rect that now overlaps the one above
            // it or starts above 0, so the lowest rects may extend past the bottom.
            int lastBottom = 0;

            for (int i = 0; i < childCount; i++) {
                final int index = childIndices.get(i);
                final Rect bounds = childBounds.get(i);

                final int top = bounds.top;

                if (top < lastBottom) {
                    final int yOffset = lastBottom - top;
                    bounds.top = top + yOffset;
                    bounds.bottom += yOffset;
                }

                final View child = getChildAt(index);
                child.layout(bounds.left, bounds.top, bounds.right, bounds.bottom);
                lastBottom = bounds.bottom;
            }
        }
    }

    /**
     * Moves a slice tooltip view to a point by writing integer left and top into its layout
     * params; only this class creates an instance.
     */
    public static final class SlicePositioner implements Action2 {
        private SlicePositioner() {
        }

        public void setLayoutPosition(PointF point, CanvasLayout.LayoutParams layoutParams) {
            final int left = (int) (point.x);
            final int top = (int) (point.y);

            layoutParams.setLeft(left);
            layoutParams.setTop(top);
        }

        public void execute(View view, PointF point) {
            // A view without CanvasLayout params gets new wrap-content SliceLayoutParams, and
            // setLayoutParams requests layout by itself. Existing params are edited in place, so
            // they need an explicit requestLayout and invalidate.
            final CanvasLayout.LayoutParams layoutParams = Guard.as(view.getLayoutParams(), CanvasLayout.LayoutParams.class);
            if (layoutParams == null) {
                final SliceLayoutParams newLayoutParams = new SliceLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                setLayoutPosition(point, newLayoutParams);
                view.setLayoutParams(newLayoutParams);
            } else {
                setLayoutPosition(point, layoutParams);
                view.requestLayout();
                view.invalidate();
            }
        }

        @Override
        public void execute(Object arg1, Object arg2) {
            // Raw Action2 entry point; the arguments must be a View and a PointF, or the casts
            // throw ClassCastException.
            execute((View) arg1, (PointF) arg2);
        }
    }

    public static class SliceLayoutParams extends CanvasLayout.LayoutParams {
        /**
         * Reused each layout pass by SliceLayout.layoutChildAt to hold the child's computed
         * bounds.
         */
        private final Rect bounds = new Rect();

        public static Rect getBounds(SliceLayoutParams slicePosition) {
            return slicePosition.bounds;
        }

        public SliceLayoutParams(int width, int height) {
            super(width, height);
        }

        public SliceLayoutParams(Context context, AttributeSet attrSet) {
            super(context, attrSet);
        }

        public SliceLayoutParams(ViewGroup.LayoutParams layoutParams) {
            super(layoutParams);
        }
    }
}
