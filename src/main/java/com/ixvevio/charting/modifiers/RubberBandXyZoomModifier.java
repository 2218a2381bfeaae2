/*
 * Lets the user drag a rectangle over the chart and zooms the axes into it. Touch down stores a
 * clipped start point and adds a band view to the modifier surface. Each move rebuilds the shared
 * rubberBandRect from that start point and lays the view out again. Touch up removes the band and,
 * if the drag was long enough, calls performZoom. performZoom maps the rectangle's edges onto each
 * axis through its interactivity helper and animates the visible ranges; in X-only mode it can
 * also fit the Y axes to the data under the zoomed X ranges. The style properties write into two
 * Paint objects that the nested view draws with by reference.
 */
package com.ixvevio.charting.modifiers;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import com.ixvevio.charting.numerics.coordinateCalculators.ICoordinateCalculator;
import com.ixvevio.charting.themes.IThemeProvider;
import com.ixvevio.charting.utility.RectUtil;
import com.ixvevio.charting.visuals.IChartModifierSurface;
import com.ixvevio.charting.visuals.axes.IAxis;
import com.ixvevio.charting.visuals.axes.IAxisInteractivityHelper;
import com.ixvevio.charting.visuals.layout.CanvasLayout;
import com.ixvevio.core.IServiceContainer;
import com.ixvevio.core.framework.SmartProperty;
import com.ixvevio.core.utility.ListUtil;
import com.ixvevio.core.utility.IxveVioDebugLogger;
import com.ixvevio.core.utility.touch.ModifierTouchEventArgs;
import com.ixvevio.data.model.IRange;
import com.ixvevio.data.model.RangeFactory;
import com.ixvevio.drawing.common.BrushStyle;
import com.ixvevio.drawing.common.PenStyle;
import com.ixvevio.drawing.utility.PointUtil;

import java.util.HashMap;
import java.util.List;

/**
 * Provides ability to zoom into an area of chart by dragging a ZoomBand
 */

public class RubberBandXyZoomModifier extends TouchModifierBase{

    //interface variables
    private boolean isAnimated = true;
    /**
     * When true, only X axes are zoomed, and the band spans the full height of the surface, or the
     * full width when the X axis is vertical.
     */
    private boolean isXAxisOnly = false;
    /**
     * Read only when isXAxisOnly is true; each Y axis is then animated to the windowed Y range
     * under the zoomed X calculators.
     */
    private boolean zoomExtentsY = false;

    //internal

    private boolean isDragging;
    /**
     * Anchor of the drag, set once on touch down and clipped to the surface; every move and the
     * final distance check measure from it.
     */
    private final PointF startPoint = new PointF();
    private final PointF endPoint = new PointF();
    private final PointF currentPoint = new PointF();
    /**
     * Minimum start-to-end distance, in surface pixels, for a zoom to happen. Start (100,100) and
     * end (106,108) give a distance of exactly 10, which is not greater than 10, so no zoom is
     * done.
     */
    private double minDragSensitivity = 10;
    /**
     * Band rectangle in modifier-surface coordinates, rebuilt from the start point and the latest
     * point on every touch event.
     */
    private final Rect rubberBandRect = new Rect();
    /**
     * Scratch point reused by all three touch handlers to hold the converted touch position.
     */
    private final PointF touchPoint = new PointF();
    /**
     * One set of layout params, updated in place and passed to safeAdd on every layout update.
     */
    private final CanvasLayout.LayoutParams rubberBandLayout = new CanvasLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

    private RubberBandView rubberBandView;

    /**
     * A new pen re-initialises strokePaint; null sets its colour to 0, which is fully transparent.
     * The band view is then invalidated so the change shows at once.
     */
    private final SmartProperty<PenStyle> strokeStyle = new SmartProperty<PenStyle>(
            new SmartProperty.IPropertyChangeListener<PenStyle>() {
        @Override
        public void onPropertyChanged(PenStyle oldValue, PenStyle newValue) {
            final Paint strokePaint = strokePaint();
            if (newValue != null) {
                newValue.initPaint(strokePaint);
            } else {
                strokePaint.setColor(0);
            }
            RubberBandView rubberBandView = rubberBandView();
            if (rubberBandView != null) {
                rubberBandView.invalidate();
            }
        }
    });

    /**
     * The brush is laid out against the band rectangle as it is when the style changes. Dragging
     * alone does not re-initialise fillPaint with later bounds.
     */
    private final SmartProperty<BrushStyle> fillStyle = new SmartProperty<BrushStyle>(
            new SmartProperty.IPropertyChangeListener<BrushStyle>() {
                @Override
                public void onPropertyChanged(BrushStyle oldValue, BrushStyle newValue) {

                    if (newValue != null) {
                        final Rect rubberBandRect = rubberBandRect();
                        // Passes left, top, width and height of the current band rectangle as the
                        // paint's bounds.
                        newValue.initPaint(fillPaint(), rubberBandRect.left, rubberBandRect.top, rubberBandRect.width(), rubberBandRect.height());
                    } else {
                        fillPaint().setColor(0);
                    }
                    RubberBandView rubberBandView = rubberBandView();
                    if (rubberBandView != null) {
                        rubberBandView.invalidate();
                    }
                }
            });

    /**
     * Both paints are handed by reference to the band view in attachTo, so restyling them plus an
     * invalidate is enough to redraw.
     */
    private final Paint fillPaint = new Paint();
    private final Paint strokePaint = new Paint();

    public final BrushStyle getRubberBandFillStyle() {
        return fillStyle.getValue();
    }

    public final void setRubberBandFillStyle(final BrushStyle rubberBandFillStyle) {
        fillStyle.setStrongValue(rubberBandFillStyle);
    }

    public final PenStyle getRubberBandStrokeStyle() {
        return strokeStyle.getValue();
    }

    public final void setRubberBandStrokeStyle(final PenStyle rubberBandStrokeStyle) {
        strokeStyle.setStrongValue(rubberBandStrokeStyle);
    }

    public final boolean getIsAnimated() {
        return isAnimated;
    }

    public final void setIsAnimated(final boolean isAnimated) {
        this.isAnimated = isAnimated;
    }

    public final boolean getIsXAxisOnly() {
        return isXAxisOnly;
    }

    public final void setIsXAxisOnly(final boolean isXAxisOnly) {
        this.isXAxisOnly = isXAxisOnly;
    }

    public final boolean getZoomExtentsY() {
        return zoomExtentsY;
    }

    public final void setZoomExtentsY(final boolean zoomExtentsY) {
        this.zoomExtentsY = zoomExtentsY;
    }

    public final double getMinDragSensitivity() {
        return minDragSensitivity;
    }

    public final void setMinDragSensitivity(final double minZoomDistance) {
        this.minDragSensitivity = minZoomDistance;
    }

    /**
     * The theme values go in through setWeakValue, while the public setters use setStrongValue;
     * each change fires the listeners above.
     */
    @Override
    public void applyThemeProvider(IThemeProvider themeProvider) {
        super.applyThemeProvider(themeProvider);
        fillStyle.setWeakValue(themeProvider.getRubberBandFillStyle());
        strokeStyle.setWeakValue(themeProvider.getRubberBandStrokeStyle());
    }

    /**
     * Starts a drag only if none is running and a modifier surface exists. Returns true to claim
     * the gesture, false to let it pass.
     */
    @Override
    public boolean onTouchDown(ModifierTouchEventArgs args) {

        // A second touch down during a drag is ignored, so the first anchor stays in place.
        if (isDragging) return false;

        final IChartModifierSurface parentSurface = getModifierSurface();
        if (parentSurface == null) return false;

        touchPoint.set(args.e.getX(), args.e.getY());
        // Converts the point in place into modifier-surface coordinates.
        getPointRelativeTo(touchPoint, parentSurface);

        // The bounds check follows the conversion; touches outside the source bounds start no
        // drag.
        if (!args.isInSourceBounds) {
            return false;
        }

        startPoint.set(touchPoint);
        // Clipping keeps the anchor inside the surface's layout width and height, so the band
        // cannot start off the chart.
        PointUtil.clipToBounds(startPoint, parentSurface.getLayoutWidth(), parentSurface.getLayoutHeight());

        isDragging = true;

        // Begins as a zero-size rectangle at the anchor until the first move stretches it.
        RectUtil.updateRect(rubberBandRect(), startPoint.x, startPoint.y, startPoint.x, startPoint.y);
        updateRubberBandLayout(parentSurface);

        return true;
    }

    /**
     * Ignored unless a drag is in progress. Otherwise the band is rebuilt from the anchor to the
     * clipped current point and laid out again.
     */
    @Override
    public boolean onTouchMove(ModifierTouchEventArgs args) {

        if (!isDragging) return false;

        final IChartModifierSurface parentSurface = getModifierSurface();
        if (parentSurface == null) return false;

        touchPoint.set(args.e.getX(), args.e.getY());
        getPointRelativeTo(touchPoint, parentSurface);

        currentPoint.set(touchPoint);
        PointUtil.clipToBounds(currentPoint, parentSurface.getLayoutWidth(), parentSurface.getLayoutHeight());

        RectUtil.updateRect(rubberBandRect(), startPoint.x, startPoint.y, currentPoint.x, currentPoint.y);
        updateRubberBandLayout(parentSurface);

        return true;
    }

    /**
     * Ends the drag. The band is removed and isDragging is cleared whether or not a zoom follows.
     */
    @Override
    public boolean onTouchUp(ModifierTouchEventArgs args) {

        if (!isDragging) return false;

        final IChartModifierSurface parentSurface = getModifierSurface();
        if (parentSurface == null) return false;

        touchPoint.set(args.e.getX(), args.e.getY());
        getPointRelativeTo(touchPoint, parentSurface);

        endPoint.set(touchPoint);
        PointUtil.clipToBounds(endPoint, parentSurface.getLayoutWidth(), parentSurface.getLayoutHeight());

        // The final rectangle is what performZoom receives.
        RectUtil.updateRect(rubberBandRect(), startPoint.x, startPoint.y, endPoint.x, endPoint.y);

        // The band is removed before zooming, so it is gone during the animation.
        removeRubberBand(parentSurface);

        isDragging = false;

        // Distance check against getMinDragSensitivity; a short tap-like drag returns false and
        // leaves the axes untouched.
        if (PointUtil.distance(startPoint.x, startPoint.y, endPoint.x, endPoint.y) > getMinDragSensitivity()) {
            performZoom(rubberBandRect());
            return true;
        }
        return false;
    }

    @Override
    public void attachTo(IServiceContainer services) {
        super.attachTo(services);
        // A new band view is built on each attach with the current context; detach drops it again.
        rubberBandView = new RubberBandView(getContext());

        rubberBandView.setFillPaint(fillPaint);
        rubberBandView.setStrokePaint(strokePaint);
    }

    @Override
    public void detach() {
        // Removes a band left on screen if the modifier is detached mid-drag.
        final IChartModifierSurface parentSurface = getModifierSurface();
        if (parentSurface != null) {
            removeRubberBand(parentSurface);
        }
        rubberBandView = null;
        super.detach();
    }

    /**
     * Needs at least one X and one Y axis, or it returns without zooming. Any exception is logged,
     * not thrown.
     */
    private void performZoom(Rect bandRect) {
        IxveVioDebugLogger.instance().writeLine(TAG, "Perform Zoom on rect %s", bandRect);

        final List<IAxis> xAxes = getXAxes();
        final List<IAxis> yAxes = getYAxes();

        if (ListUtil.isNullOrEmpty(xAxes) || ListUtil.isNullOrEmpty(yAxes)) return;

        // Suspends surface updates for all axis changes; try-with-resources closes the token and
        // resumes updates even when an exception is thrown.
        try(final AutoCloseable il = getParentSurface().suspendUpdates()) {

            // Maps each zoomed X axis id to a coordinate calculator built from its new range; the
            // map feeds getWindowedYRange below.
            final HashMap<String, ICoordinateCalculator> xCalcMap = new HashMap<>();
            for(final IAxis xAxis: xAxes) {

                //Skip perpendicular axes
                if (xAxis.isHorizontalAxis() != getXAxis().isHorizontalAxis()) continue;

                // zoomAxisToRect already starts the axis animation; the returned range is used
                // here only to build the calculator. Null or zero ranges are left out of the map.
                final IRange zoomedRange = zoomAxisToRect(xAxis, bandRect);
                if (zoomedRange != null && !zoomedRange.getIsZero()) {
                    final ICoordinateCalculator xCalc = xAxis.createCoordinateCalculatorFrom(zoomedRange);
                    xCalcMap.put(xAxis.getAxisId(), xCalc);
                }
            }

            // Three outcomes: X-only without zoomExtentsY leaves the Y axes alone; X-only with it
            // fits them to the data; otherwise the Y axes zoom to the band too.
            if(getIsXAxisOnly()) {
                if (getZoomExtentsY()) {
                    for (final IAxis yAxis : yAxes) {
                        // Y range of the data visible within the zoomed X ranges, looked up
                        // through the calculators in the map.
                        IRange yRange = yAxis.getWindowedYRange(xCalcMap);
                        yAxis.animateVisibleRangeTo(yRange, getIsAnimated() ? YOnly_XFirstMilliseconds : 0);
                    }

                }
            }
            else {
                // Y axes get the same rectangle; their returned ranges are not needed here.
                for(final IAxis yAxis: yAxes) {
                    zoomAxisToRect(yAxis, bandRect);
                }
            }
        }
        catch (Exception ex) {
            IxveVioDebugLogger.instance().handleException(ex);
        }
    }

    /**
     * A horizontal axis takes left and right. A vertical axis takes bottom as the first coordinate
     * and top as the second, because screen y grows downward.
     */
    private IRange zoomAxisToRect(IAxis axis, Rect rect) {
        return zoomAxis(axis, axis.isHorizontalAxis() ? rect.left : rect.bottom, axis.isHorizontalAxis() ? rect.right : rect.top);
    }

    /**
     * Returns null without zooming when the axis or its interactivity helper is null. Otherwise it
     * returns the zoomed range that the axis is animating to.
     */
    private IRange zoomAxis(IAxis axis, float x1, float x2) {
        if (axis == null) return null;

        final IAxisInteractivityHelper coordinateHelper = axis.getCurrentInteractivityHelper();
        if (coordinateHelper == null) {
            return null;
        }

        // The helper zooms a clone, not the range object the axis holds.
        IRange visibleRange = RangeFactory.clone(axis.getVisibleRange());

        //Zoom the cloned range
        coordinateHelper.zoom(visibleRange, x1, x2 - 1);

        // 500 ms when animated, 0 otherwise.
        long animationDuration = getIsAnimated() ? XOnly_XFirstMilliseconds : 0;
        axis.animateVisibleRangeTo(visibleRange, animationDuration);

        return visibleRange;
    }

    /**
     * In X-only mode the band keeps only the extent along the X axis and fills the parent along
     * the other direction. Otherwise it matches the rectangle exactly.
     */
    private void updateRubberBandLayout(final IChartModifierSurface parentSurface) {
        if (getIsXAxisOnly()) {
            if (getXAxis().isHorizontalAxis()) {
                rubberBandLayout.setLeft(rubberBandRect.left);
                rubberBandLayout.setTop(0);
                rubberBandLayout.setWidth(rubberBandRect.width());
                rubberBandLayout.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            }
            else {
                rubberBandLayout.setLeft(0);
                rubberBandLayout.setTop(rubberBandRect.top);
                rubberBandLayout.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
                rubberBandLayout.setHeight(rubberBandRect.height());
            }
        } else {
            rubberBandLayout.setLeft(rubberBandRect.left);
            rubberBandLayout.setTop(rubberBandRect.top);
            rubberBandLayout.setWidth(rubberBandRect.width());
            rubberBandLayout.setHeight(rubberBandRect.height());
        }

        // Called on touch down and on every move with the updated params.
        parentSurface.safeAdd(rubberBandView(), rubberBandLayout);
    }

    private void removeRubberBand(final IChartModifierSurface parentSurface) {
        parentSurface.safeRemove(rubberBandView());
    }

    private RubberBandView rubberBandView() {
        return rubberBandView;
    }

    private Paint strokePaint() {
        return strokePaint;
    }

    private Paint fillPaint() {
        return fillPaint;
    }

    private Rect rubberBandRect() {
        return rubberBandRect;
    }

    /**
     * Draws a filled rectangle with a border over its whole area. Its position and size come
     * entirely from the layout params set by the modifier.
     */
    public static final class RubberBandView extends View {

        private Paint fillPaint;
        private Paint strokePaint;

        public RubberBandView(Context context) {
            super(context);
        }

        public Paint getFillPaint() {
            return fillPaint;
        }

        public void setFillPaint(Paint fillPaint) {
            this.fillPaint = fillPaint;
            invalidate();
        }

        public Paint getStrokePaint() {
            return strokePaint;
        }

        public void setStrokePaint(Paint strokePaint) {
            this.strokePaint = strokePaint;
            invalidate();
        }

        @Override
        public void onDraw(Canvas canvas) {
            super.onDraw(canvas);

            // The canvas size is the view's laid-out band size.
            int h = canvas.getHeight();
            int w = canvas.getWidth();

            Paint fillPaint = getFillPaint();
            if (fillPaint != null) {
                canvas.drawRect(0, 0, w, h, fillPaint);
            }

            Paint strokePaint = getStrokePaint();
            if (strokePaint != null) {
                // Starting the stroke at (1,1) keeps the top and left border lines inside the
                // view's bounds.
                canvas.drawRect(1, 1, w, h, strokePaint);
            }
        }
    }

    /**
     * Animation lengths in milliseconds: the first for each axis zoom, the second for the Y fit in
     * X-only mode.
     */
    private static final long XOnly_XFirstMilliseconds = 500;
    private static final long YOnly_XFirstMilliseconds = 500;

}
