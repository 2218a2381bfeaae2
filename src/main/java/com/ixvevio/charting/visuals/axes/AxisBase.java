/*
 * Implements the shared behaviour of a chart axis: it keeps the layout rectangle, orientation,
 * alignment and title settings, derives axis parameters from them, and rebuilds a coordinate
 * calculator and an interactivity helper whenever size, orientation or placement changes.
 * Pluggable renderers, a layout manager, a range-calculation helper and an info provider are
 * attached to the axis through setters that detach the old object before attaching the new one.
 * Changes set two volatile dirty flags. updateAxisMeasurements updates providers and measures,
 * then sets the renderer flag that update consumes to lay out renderers before the onDraw
 * overloads draw. Scroll and zoom work on a clone of the visible range and hand the result to
 * animateVisibleRangeTo.
 */
package com.ixvevio.charting.visuals.axes;

import android.content.Context;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.Gravity;
import android.view.View;

import com.ixvevio.charting.ClipMode;
import com.ixvevio.charting.ClipModeTarget;
import com.ixvevio.charting.layoutManagers.ILayoutManager;
import com.ixvevio.charting.layoutManagers.ILayoutable;
import com.ixvevio.charting.numerics.coordinateCalculators.CoordinateCalculatorFactory;
import com.ixvevio.charting.numerics.coordinateCalculators.ICoordinateCalculator;
import com.ixvevio.charting.themes.IThemeProvider;
import com.ixvevio.charting.themes.ThemeManager;
import com.ixvevio.charting.utility.IReadWriteLock;
import com.ixvevio.charting.utility.ReadWriteLock;
import com.ixvevio.charting.visuals.IIxveVioSurface;
import com.ixvevio.charting.visuals.IIxveVioSurfaceProvider;
import com.ixvevio.charting.visuals.axes.rangeCalculators.IRangeCalculationHelper;
import com.ixvevio.charting.visuals.rendering.RenderOperationLayers;
import com.ixvevio.charting.visuals.rendering.RenderPassState;
import com.ixvevio.core.IServiceContainer;
import com.ixvevio.core.common.Size;
import com.ixvevio.core.framework.IDisposable;
import com.ixvevio.core.framework.IHitTestable;
import com.ixvevio.core.framework.SmartProperty;
import com.ixvevio.core.framework.SmartPropertyBoolean;
import com.ixvevio.core.framework.SmartPropertyInteger;
import com.ixvevio.core.utility.Guard;
import com.ixvevio.core.utility.IxveVioDebugLogger;
import com.ixvevio.data.model.IRange;
import com.ixvevio.data.model.RangeFactory;
import com.ixvevio.drawing.common.IAssetManager2D;
import com.ixvevio.drawing.common.IRenderContext2D;

import java.util.Map;
import java.util.Objects;

public abstract class AxisBase<T extends Comparable<T>> extends AxisCore<T> implements IIxveVioSurfaceProvider, IAxis {
    /**
     * Identifier an axis keeps until setAxisId is called.
     */
    public static final String DEFAULT_AXIS_ID = "DefaultAxisId";
    /**
     * One shared instance serves as the default value of axisTickLabelStyleProperty for every
     * axis.
     */
    public static final AxisTickLabelStyle DEFAULT_AXIS_TICK_LABEL_STYLE = new AxisTickLabelStyle(Gravity.CENTER, 5, 0, 5, 0);

    /**
     * Null until attachTo runs and again after detach, so each use outside attachTo checks it or
     * relies on isAttached.
     */
    private IIxveVioSurface parentSurface;
    /**
     * Required and final: getContext, getView, hit testing, bounds and layoutArea all delegate to
     * this surface, and the constructor rejects null.
     */
    private final IAxisModifierSurface axisModifierSurface;

    /**
     * The renderers and the layout manager are set by the constructor and their setters reject
     * null, so the update and draw paths call them without checks.
     */
    private IAxisRenderer axisRenderer;
    private IAxisGridLinesRenderer gridLinesRenderer;
    private IAxisTitleRenderer axisTitleRenderer;
    private IAxisLayoutManager axisLayoutManager;
    /**
     * Not set by the constructor; getDataRange, getMaximumRange, getWindowedYRange and
     * onDataRangeChanged dereference it, so setRangeCalculationHelper must be called before any of
     * them.
     */
    private IRangeCalculationHelper<T> rangeCalculationHelper;
    private IAxisInfoProvider axisInfoProvider;

    /**
     * Used by title placement and orientation, which change the space the title occupies, so the
     * layout manager and renderers must be told before the redraw.
     */
    private final AxisInvalidationListener invalidationListener = new AxisInvalidationListener();

    /**
     * These properties use the inherited invalidateElementCallback, which only invalidates, unlike
     * the title placement and orientation properties below.
     */
    public final SmartPropertyBoolean isLabelCullingEnabledProperty = new SmartPropertyBoolean(invalidateElementCallback, true);
    public final SmartPropertyBoolean autoFitMarginLabelsProperty = new SmartPropertyBoolean(invalidateElementCallback, true);

    public final SmartProperty<AxisTickLabelStyle> axisTickLabelStyleProperty = new SmartProperty<>(invalidateElementCallback,
            DEFAULT_AXIS_TICK_LABEL_STYLE);
    public final SmartProperty<AxisTitlePlacement> axisTitlePlacementProperty = new SmartProperty<>(invalidationListener,
            AxisTitlePlacement.Auto);
    public final SmartProperty<AxisTitleOrientation> axisTitleOrientationProperty = new SmartProperty<>(invalidationListener,
            AxisTitleOrientation.Auto);
    public final SmartPropertyInteger axisTitleGravityProperty = new SmartPropertyInteger(invalidateElementCallback,
            Gravity.CENTER);
    /**
     * When the primary flag changes, the grid-line weak defaults are switched to match it and the
     * axis is invalidated.
     */
    public final SmartPropertyBoolean isPrimaryAxisProperty = new SmartPropertyBoolean(new SmartPropertyBoolean.IPropertyChangeListener() {
        @Override
        public void onPropertyChanged(boolean oldValue, boolean newValue) {
            // Updates are suspended so that the grid-line property changes and the invalidation
            // are grouped; the finally block resumes them even if restyling throws.
            IDisposable suspendUpdates = AxisBase.this.suspendUpdates();
            try {
                setPrimaryAxisStyle(AxisBase.this, newValue);
                AxisBase.this.invalidateElement(true);
            } finally {
                suspendUpdates.dispose();
            }
        }
    });

    /**
     * Static and public so that callers can restyle any axis; it only changes the weak values of
     * the grid-line properties.
     */
    public static void setPrimaryAxisStyle(AxisBase axis, boolean isPrimaryAxis) {
        axis.setGridLinesWeak(isPrimaryAxis);
    }

    /**
     * Writes weak values to all three grid-line properties, while the public setters in this class
     * use setStrongValue.
     */
    private void setGridLinesWeak(boolean state) {
        drawMinorGridLinesProperty.setWeakValue(state);
        drawMajorGridLinesProperty.setWeakValue(state);
        drawMajorBandsProperty.setWeakValue(state);
    }

    /**
     * Gives an opportunity for derived classes to update measurements directly before
     * {@link IAxisLayoutManager#measure(IAxisRenderer, IAxisTitleRenderer, AxisLayoutState)}
     */
    public void onUpdateMeasure() {
        // Ticks are updated before labels, so the label provider sees the current tick state when
        // it is refreshed.
        getTickProvider().update();
        getLabelProvider().update();
    }

    /**
     * The viewport dimension and offset depend on the layout size, so the calculator is rebuilt
     * before the axis is marked dirty and redrawn.
     */
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        recreateCalculator();
        invalidateElement(true);
    }

    /**
     * Creates new coordinate calculator with the specified params using the specified minViewValue and maxViewValue for its limits
     * @param axisParams            the {@link AxisParams} to use for the new coordinate calculator
     * @param minViewValue          the minimum value
     * @param maxViewValue          the maximum value
     * @return the new {@link ICoordinateCalculator}
     */
    public ICoordinateCalculator createCoordinateCalculator(AxisParams axisParams, double minViewValue,
            double maxViewValue) {
        // Overridable hook; recreateCalculator and createCoordinateCalculatorFrom both build
        // calculators through it.
        return CoordinateCalculatorFactory.create(axisParams, minViewValue, maxViewValue);
    } 

    @Override
    public final ICoordinateCalculator createCoordinateCalculatorFrom(IRange visibleRange) {
        // Guard.isTrue rejects a range that isValidVisibleRange refuses before any calculator is
        // built; the current axisParams are reused as they stand.
        Guard.isTrue(isValidVisibleRange(visibleRange), "VisibleRange is not valid for this axis");
        return createCoordinateCalculator(axisParams, visibleRange.getMinAsDouble(), visibleRange.getMaxAsDouble());
    }

    /**
     * Creates a new {@link IAxisInteractivityHelper} for this Axis
     * @param calculator the {@link ICoordinateCalculator} for the interactivity helper to target
     * @return the new {@link IAxisInteractivityHelper}
     */
    public IAxisInteractivityHelper createInteractivityHelper(ICoordinateCalculator calculator) {
        // Overridable hook; recreateCalculator calls it each time with the newly built calculator.
        return new CoordinateInteractivityHelper<>(calculator);
    }

    /**
     * A single instance, refreshed in place by updateAxisParams inside recreateCalculator while
     * the write lock is held.
     */
    private final AxisParams axisParams = new AxisParams();
    /**
     * Guards axisParams: recreateCalculator takes the write lock while refreshing it, and readers
     * of getAxisOffset or getAxisViewportDimension are expected to take the read lock.
     */
    private final IReadWriteLock axisParamsLock = new ReadWriteLock();

    /** Holds the AxisLayoutState as a single reused object */
    private final AxisLayoutState axisLayoutState = new AxisLayoutState();

    private String axisId = DEFAULT_AXIS_ID;
    private int axisTitleMarginLeft;
    private int axisTitleMarginTop;
    private int axisTitleMarginRight;
    private int axisTitleMarginBottom;

    /**
     * Combined with orientation in getIsAxisFlipped to decide whether X and Y are swapped.
     */
    private boolean xAxis;
    private AxisAlignment axisAlignment = AxisAlignment.Auto;
    private boolean centerAxis = false;
    /**
     * 0 means horizontal in isHorizontalAxis; any other value is treated as vertical.
     */
    private int orientation = 0;
    /**
     * Compared with View.GONE and View.VISIBLE by the update and draw paths, and mirrored onto the
     * modifier surface.
     */
    private int visibility;

    /** Holds the ICoordinateCalculator for the current visible range, recreated in recreateCalculator() */
    public ICoordinateCalculator currentCoordinateCalculator;
    /**
     * Holds the IAxisInteractivityHelper used for zooming and scrolling operations.
     * Is set in recreateCalculator()
     */
    public IAxisInteractivityHelper currentInteractivityHelper;

    /**
     * Set when the renderers need a new layout and cleared by update; volatile so a write is
     * visible to any thread that reads it next.
     */
    public volatile boolean isRenderersDirty = false;
    /**
     * Set when the tick and label providers need updating and cleared by updateAxisMeasurements.
     */
    public volatile boolean isProvidersDirty = false;

    /**
     * The current layout area; layoutArea compares against it to skip repeated calls with the same
     * bounds.
     */
    private final Rect layoutRect = new Rect();

    public AxisBase(IRange<T> range, IAxisModifierSurface axisModifierSurface) {
        super(range);

        // The axis registers itself as the IAxis service before the modifier surface is checked
        // and initialised, so the surface's init can look it up.
        getServices().registerService(IAxis.class, this);
        Guard.notNull(axisModifierSurface, "axisModifierSurface");
        this.axisModifierSurface = axisModifierSurface;
        this.axisModifierSurface.init(this);

        // Brings the grid-line weak values in line with the initial primary flag, since the
        // property listener only fires on later changes.
        setGridLinesWeak(getIsPrimaryAxis());

        // Each setter attaches its default and calls invalidateElement(true); with no parent
        // surface yet, this only sets the dirty flags.
        setAxisRenderer(new DefaultAxisRenderer());
        setGridLinesRenderer(new DefaultGridLinesRenderer());
        setAxisTitleRenderer(new DefaultAxisTitleRenderer());
        setAxisLayoutManager(new DefaultAxisLayoutManager());
        setAxisInfoProvider(new DefaultAxisInfoProvider());
    }

    /**
     * Shared listener for properties that affect layout: the layout manager and renderers are
     * notified first, then the axis is invalidated with its dirty flags set.
     */
    public class AxisInvalidationListener implements SmartProperty.IPropertyChangeListener {
        private AxisInvalidationListener() {}

        @Override
        public void onPropertyChanged(Object oldValue, Object newValue) {
            notifyAxisLayoutChanged();
            invalidateElement(true);
        }
    }

    ////////////////////////////////////////////////////////////////////////////////////////////////////////
    // PUBLIC PROPERTIES
    ////////////////////////////////////////////////////////////////////////////////////////////////////////

    /**
     * Specifies if the AutoFormatting mode should be used to fit label string to the layout space
     */
    @Override
    public final boolean getAutoFitMarginalLabels() {
        return autoFitMarginLabelsProperty.getValue();
    }
    @Override
    public final void setAutoFitMarginalLabels(boolean value) {
        // setStrongValue marks an explicit user choice, unlike the weak values written by
        // setGridLinesWeak.
        autoFitMarginLabelsProperty.setStrongValue(value);
    }

    /**
     * Specifies the placement for the {@link AxisBase} title.
     */
    @Override
    public final AxisTitlePlacement getAxisTitlePlacement() {
        return axisTitlePlacementProperty.getValue();
    }
    @Override
    public final void setAxisTitlePlacement(AxisTitlePlacement value) {
        axisTitlePlacementProperty.setStrongValue(value);
    }

    /**
     * Specifies the orientation for the {@link AxisBase} title.
     */
    @Override
    public final AxisTitleOrientation getAxisTitleOrientation() {
        return axisTitleOrientationProperty.getValue();
    }
    @Override
    public final void setAxisTitleOrientation(AxisTitleOrientation value) {
        axisTitleOrientationProperty.setStrongValue(value);
    }

    @Override
    public final int getAxisTitleGravity() {
        return axisTitleGravityProperty.getValue();
    }
    @Override
    public final void setAxisTitleGravity(int value) {
        axisTitleGravityProperty.setStrongValue(value);
    }

    /**
     * Get the {@link AxisTickLabelStyle} for the {@link AxisBase} to use when rendering tick labels.
     */
    @Override
    public final AxisTickLabelStyle getAxisTickLabelStyle() {
        return axisTickLabelStyleProperty.getValue();
    }
    @Override
    public final void setAxisTickLabelStyle(AxisTickLabelStyle value) {
        axisTickLabelStyleProperty.setStrongValue(value);
    }

    /**
     * Specifies whether the axis contains category (instead of numerical) data.
     */
    @Override
    public boolean isCategoryAxis() {
        // Numeric by default; subclasses holding category data override this.
        return false;
    }

    @Override
    public final boolean getIsLabelCullingEnabled() {
        return isLabelCullingEnabledProperty.getValue();
    }
    @Override
    public final void setIsLabelCullingEnabled(boolean value) {
        isLabelCullingEnabledProperty.setStrongValue(value);
    }

    /**
     * Gets a value indicating whether {@link AxisBase} is primary or secondary.
     */
    @Override
    public final boolean getIsPrimaryAxis() {
        return isPrimaryAxisProperty.getValue();
    }
    @Override
    public final void setIsPrimaryAxis(boolean newValue) {
        isPrimaryAxisProperty.setStrongValue(newValue);
    }

    @Override
    public final Context getContext() {
        // Context and view come from the modifier surface, which the constructor guarantees is
        // present.
        return axisModifierSurface.getContext();
    }

    @Override
    public final View getView() {
        return axisModifierSurface.getView();
    }

    @Override
    public final IAxisModifierSurface getAxisModifierSurface() {
        return axisModifierSurface;
    }

    /**
     * Gets the ID of the axis
     */
    @Override
    public final String getAxisId() {
        return axisId;
    }
    @Override
    public final void setAxisId(String newValue) {
        // Objects.equals treats two nulls as equal, so setting null twice only invalidates once.
        if (Objects.equals(axisId, newValue)) {
            return;
        }

        axisId = newValue;
        invalidateElement(true);
    }

    /**
     * Gets a value indicating the Orientation of the axis. A horizontal axis would normally
     * be placed at the top or bottom of a chart.
     */
    @Override
    public final int getOrientation() {
        return orientation;
    }
    /**
     * Orientation decides whether layout width or height is the viewport dimension, and whether
     * left or top edges give the offset.
     */
    @Override
    public final void setOrientation(int newValue) {
        if (orientation == newValue) {
            return;
        }

        orientation = newValue;

        // Layout listeners are told first, then the calculator is rebuilt with the new axis
        // parameters, then a redraw is requested.
        notifyAxisLayoutChanged();
        recreateCalculator();
        invalidateElement(true);
    }

    /**
     * Gets a value indicating whether the X and Y coordinates will be flipped for chart.
     */
    @Override
    public final boolean getIsAxisFlipped() {
        // Flipped when the drawing direction disagrees with the axis role: a horizontal Y axis
        // (true != false) or a vertical X axis (false != true) yields true; a horizontal X axis
        // yields false.
        return isHorizontalAxis() != xAxis;
    }

    /**
     * Gets a boolean indicating the Axis is rendered along the XAxis. Used to determine if axes should be flipped or not
     */
    @Override
    public final boolean isXAxis() {
        return xAxis;
    }
    @Override
    public final void setIsXAxis(boolean xAxis) {
        // Unlike most setters here there is no equality check, so every call notifies the layout,
        // rebuilds the calculator and invalidates.
        this.xAxis = xAxis;

        notifyAxisLayoutChanged();
        recreateCalculator();
        invalidateElement(true);
    }

    /**
     * Gets the {@link AxisAlignment} of the Axis. Used to position the axis against the chart
     */
    @Override
    public final AxisAlignment getAxisAlignment() {
        return axisAlignment;
    }
    @Override
    public final void setAxisAlignment(AxisAlignment newValue) {
        if (axisAlignment == newValue) {
            return;
        }

        // The old alignment is kept so that the layout manager can move the axis from its previous
        // slot; the centre flag stays the same on both sides.
        AxisAlignment previousAlignment = axisAlignment;
        axisAlignment = newValue;

        applyAxisPlacement(previousAlignment, centerAxis, newValue, centerAxis);
    }

    @Override
    public final IIxveVioSurface getParentSurface() {
        return parentSurface;
    }

    @Override
    public final boolean isHorizontalAxis() {
        // Only orientation 0 is horizontal.
        return orientation == 0;
    }

    @Override
    public final boolean isCenterAxis() {
        return centerAxis;
    }
    @Override
    public final void setIsCenterAxis(boolean isCenterAxis) {
        if (centerAxis == isCenterAxis)
            return;

        centerAxis = isCenterAxis;

        AxisAlignment alignment = getAxisAlignment();
        // This point is reached only when the flag has changed, so the previous centre state is
        // the negation of the new one while the alignment is unchanged.
        applyAxisPlacement(alignment,
                !isCenterAxis,
                alignment,
                isCenterAxis);
    }

    @Override
    public final int getVisibility() {
        return visibility;
    }
    @Override
    public final void setVisibility(int newValue) {
        if (visibility == newValue) {
            return;
        }
        visibility = newValue;

        // The modifier surface is given the same visibility value; GONE also skips measuring and
        // layout, and anything but VISIBLE skips drawing the axis and title.
        axisModifierSurface.setVisibility(newValue);

        invalidateElement(true);
    }

    /**
     * With a parent surface and layout manager, the manager moves the axis and the calculator is
     * rebuilt for the new offset; detached axes only get notified and invalidated.
     */
    private void applyAxisPlacement(AxisAlignment previous, boolean isCenterAxisPrevious,
            AxisAlignment current, boolean isCenterAxisCurrent) {
        if (parentSurface != null) {
            ILayoutManager layoutManager = parentSurface.getLayoutManager();

            if (layoutManager != null) {
                layoutManager.onAxisPlacementChanged(this, previous, isCenterAxisPrevious, current, isCenterAxisCurrent);
                recreateCalculator();
            }
        }

        // These steps run even without a parent surface, so the renderers and layout manager
        // always hear about the placement change.
        notifyAxisLayoutChanged();
        invalidateElement(true);
    }

    /**
     * Gets a value indicating the calculated Axis offset
     */
    @Override
    public final int getAxisOffset() {
        // Reads axisParams without taking a lock itself; callers take getAxisParamsLock for
        // reading.
        return axisParams.offset;
    }

    @Override
    public final int getAxisViewportDimension() {
        return axisParams.viewportDimension;
    }

    /**
     * Gets a lock which must be acquired before accessing AxisOffset or AxisViewportDimension
     */
    @Override
    public final IReadWriteLock getAxisParamsLock() {
        // recreateCalculator takes the write side while refreshing axisParams.
        return axisParamsLock;
    }

    /**
     * Holds the layout size of the axis
     */
    @Override
    public final int getLayoutWidth() {
        // Width and height come from the rectangle last passed to layoutArea; both are 0 until the
        // first layout.
        return layoutRect.width();
    }

    @Override
    public final int getLayoutHeight() {
        return layoutRect.height();
    }

    @Override
    public final IRange<T> getDataRange() {
        return getDataRange(false);
    }

    @Override
    public IRange<T> getDataRange(boolean forceRecalc) {
        // Passes forceRecalc straight through to the range-calculation helper, which must already
        // be set.
        return rangeCalculationHelper.getDataRange(forceRecalc);
    }

    @Override
    public final IRange<T> getMaximumRange() {
        return getMaximumRange(false);
    }

    @Override
    public final IRange<T> getMaximumRange(boolean forceRecalc) {
        // tryApplyVisibleRangeLimitTo's result is not used, so whatever the limit does, it does to
        // this range object before it is returned.
        IRange<T> range = rangeCalculationHelper.getMaximumRange(forceRecalc);
        tryApplyVisibleRangeLimitTo(range);
        return range;
    }

    @Override
    public final IRange<T> getWindowedYRange(Map<String, ICoordinateCalculator> xCalculators) {
        // The helper builds the Y range from the given X calculators, and the visible-range limit
        // is applied to it in the same way as for the maximum range.
        IRange<T> range = rangeCalculationHelper.getWindowedYRange(xCalculators);
        tryApplyVisibleRangeLimitTo(range);
        return range;
    }

    @Override
    public final boolean getBoundsRelativeTo(RectF outputBounds, IHitTestable relativeTo) {
        return axisModifierSurface.getBoundsRelativeTo(outputBounds, relativeTo);
    }

    @Override
    public final boolean getBoundsRelativeTo(Rect outputBounds, IHitTestable relativeTo) {
        return axisModifierSurface.getBoundsRelativeTo(outputBounds, relativeTo);
    }

    @Override
    public final Rect getLayoutRect() {
        // Returns the live field, not a copy, so changing it directly bypasses the change
        // detection in layoutArea.
        return layoutRect;
    }

    @Override
    public final boolean isPointWithinBounds(float x, float y) {
        return axisModifierSurface.isPointWithinBounds(x, y);
    }

    @Override
    public final boolean isPointWithinBounds(float x, float y, IHitTestable relativeTo) {
        return axisModifierSurface.isPointWithinBounds(x, y, relativeTo);
    }

    @Override
    public void layoutArea(int left, int top, int right, int bottom) {
        // Identical bounds return early, which avoids rebuilding the calculator and invalidating
        // on layouts that change nothing.
        if (layoutRect.left == left && layoutRect.top == top && layoutRect.right == right && layoutRect.bottom
                == bottom) {
            return;
        }

        // The old size is captured before set() overwrites the rectangle so that onSizeChanged
        // receives both sizes.
        int previousWidth = layoutRect.width();
        int previousHeight = layoutRect.height();

        layoutRect.set(left, top, right, bottom);

        axisModifierSurface.layoutArea(left, top, right, bottom);

        // onSizeChanged rebuilds the calculator, which reads the new layout size through
        // calculateAxisViewportDimension and calculateAxisOffset.
        onSizeChanged(layoutRect.width(), layoutRect.height(), previousWidth, previousHeight);
    }

    @Override
    public final boolean translatePoint(PointF inOutPoint, IHitTestable relativeTo) {
        return axisModifierSurface.translatePoint(inOutPoint, relativeTo);
    }

    @Override
    public final AxisLayoutState getAxisLayoutState() {
        return axisLayoutState;
    }

    /**
     * Offset of the axis from the series area along its own direction: an axis with left 50 over a
     * series area with left 40 gives 10 when horizontal; vertical axes compare tops instead.
     * Returns 0 when detached or when there is no series area.
     */
    public int calculateAxisOffset() {
        if (isAttached()) {
            ILayoutable renderableSeriesArea = parentSurface.getRenderableSeriesArea();
            if (renderableSeriesArea != null) {
                Rect parentRsAreaRect = renderableSeriesArea.getLayoutRect();
                Rect axisRect = layoutRect;

                int xOffset = isHorizontalAxis() ?
                        axisRect.left - parentRsAreaRect.left
                        :
                        axisRect.top - parentRsAreaRect.top;

                return xOffset;
            }
        }
        return 0;
    }

    /**
     * A horizontal axis uses its layout width and a vertical one its height, for example 300 for
     * an axis laid out 300 pixels wide.
     */
    public int calculateAxisViewportDimension() {
        boolean isHorizontal = isHorizontalAxis();
        int result = isHorizontal ? getLayoutWidth() : getLayoutHeight();

        // If the axis has no size yet, fall back to the size of the parent surface's series area
        if (result == 0 && parentSurface != null) {
            // Covers the time before the first layoutArea, when the axis size is still 0: a
            // 480-pixel-wide series area then gives 480 for a horizontal axis. The result stays 0
            // if there is no parent surface or series area.
            ILayoutable parentArea = parentSurface.getRenderableSeriesArea();
            if (parentArea != null) {
                result = isHorizontal ? parentArea.getLayoutWidth() : parentArea.getLayoutHeight();
            }
        }

        return result;
    }

    /**
     * Called when the Render Surface changes
     */
    @Override
    public void onRenderSurfaceChanged() {
        // All three renderers are told before the redraw so that none of them keeps state from the
        // old surface.
        axisRenderer.onRenderSurfaceChanged();
        axisTitleRenderer.onRenderSurfaceChanged();
        gridLinesRenderer.onRenderSurfaceChanged();

        invalidateElement(true);
    }

    /**
     * Shared by the orientation, alignment, axis-type and title-margin setters and by
     * AxisInvalidationListener.
     */
    private void notifyAxisLayoutChanged() {
        axisLayoutManager.onAxisLayoutChanged();
        axisRenderer.onAxisLayoutChanged();
        axisTitleRenderer.onAxisLayoutChanged();
    }

    @Override
    public final IAxisInteractivityHelper getCurrentInteractivityHelper() {
        // Null until recreateCalculator has run at least once; scroll, zoom and zoomBy dereference
        // it.
        return currentInteractivityHelper;
    }

    @Override
    public final ICoordinateCalculator getCurrentCoordinateCalculator() {
        return currentCoordinateCalculator;
    }

    @Override
    public CharSequence formatText(Comparable dataValue) {
        return getLabelProvider().formatLabel(dataValue);
    }

    @Override
    public CharSequence formatCursorText(Comparable dataValue) {
        return getLabelProvider().formatCursorLabel(dataValue);
    }

    @Override
    public AxisInfo hitTest(Comparable dataValue) {
        // Builds the result through AxisInfo.obtain for this axis and value.
        return AxisInfo.obtain(this, dataValue);
    }

    @Override
    public final void scroll(float scrollDistance, ClipMode autoRange) {
        scroll(scrollDistance, autoRange, 0);
    }

    @Override
    public final void scroll(float scrollDistance, ClipMode autoRange, long duration) {
        // The shorter overloads fill in a duration of 0 and ClipModeTarget.MaximumRange.
        scroll(scrollDistance, autoRange, ClipModeTarget.MaximumRange, duration);
    }

    @Override
    public final void scroll(float scrollDistance, ClipMode autoRange, ClipModeTarget clipTarget) {
        scroll(scrollDistance, autoRange, clipTarget, 0);
    }

    @Override
    public final void scroll(float scrollDistance, ClipMode autoRange, ClipModeTarget clipTarget, long duration) {
        IAxisInteractivityHelper helper = getCurrentInteractivityHelper();
        // The visible range is cloned so that the helper changes a copy; the axis only sees the
        // result through animateVisibleRangeTo.
        IRange range = RangeFactory.clone(getVisibleRange());

        // The helper converts the pixel distance with the calculator it wraps, so it reflects the
        // layout as of the last recreateCalculator.
        helper.scroll(range, scrollDistance);

        // ClipMode.None skips clipping entirely, and the chosen target range is then never
        // computed.
        if (autoRange != ClipMode.None) {
            IRange clippedBy;
            
            switch (clipTarget) {
                case DataRange:
                    clippedBy = getDataRange();
                    break;
                case VisibleRangeLimit:
                    clippedBy = getVisibleRangeLimit();
                    break;
                // Covers MaximumRange and any other value, matching the default that the shorter
                // overloads pass.
                default:
                    clippedBy = getMaximumRange();
                    break;
            }

            helper.clipRange(range, clippedBy, autoRange);
        }

        // The visible-range limit is applied after clipping, so it has the final say over the
        // range that is animated to.
        tryApplyVisibleRangeLimitTo(range);

        animateVisibleRangeTo(range, duration);
    }

    @Override
    public final void zoom(float minFraction, float maxFraction) {
        zoom(minFraction, maxFraction, 0);
    }

    @Override
    public final void zoom(float minFraction, float maxFraction, long duration) {
        IAxisInteractivityHelper helper = getCurrentInteractivityHelper();
        // Zooming follows the same pattern as scrolling, but without a clip step: clone, adjust
        // with the helper, apply the limit, animate.
        IRange range = RangeFactory.clone(getVisibleRange());

        helper.zoom(range, minFraction, maxFraction);

        tryApplyVisibleRangeLimitTo(range);

        animateVisibleRangeTo(range, duration);
    }

    @Override
    public final void zoomBy(double growByMin, double growByMax) {
        zoomBy(growByMin, growByMax, 0);
    }

    @Override
    public final void zoomBy(double growByMin, double growByMax, long duration) {
        // Same sequence as zoom, with growth amounts for the minimum and maximum instead of
        // fractions.
        IAxisInteractivityHelper helper = getCurrentInteractivityHelper();
        IRange range = RangeFactory.clone(getVisibleRange());

        helper.zoomBy(range, growByMin, growByMax);

        tryApplyVisibleRangeLimitTo(range);

        animateVisibleRangeTo(range, duration);
    }

    /** Lays out the axis and grid lines renderers when they are marked dirty */
    @Override
    public final void update(IAssetManager2D assetManager, RenderPassState renderPassState) {
        // Runs only after updateAxisMeasurements or an invalidation has set the flag.
        if (isRenderersDirty) {
            try {
                // A GONE axis skips its own layout, but grid lines are still laid out below.
                if (visibility != View.GONE) {
                    axisLayoutManager.onLayout(assetManager, axisRenderer, axisTitleRenderer);
                }

                // Grid lines span the render viewport, not the axis rectangle, so they get the
                // viewport size of this render pass.
                Size viewportSize = renderPassState.getViewportSize();
                gridLinesRenderer.onLayout(assetManager, viewportSize.width, viewportSize.height);
            } finally {
                // Cleared in finally so that a failing layout is not retried on every pass until
                // something marks the axis dirty again.
                isRenderersDirty = false;
            }
        }
    }

    /** Updates providers and measures the axis when the providers are marked dirty */
    @Override
    public final void updateAxisMeasurements() {
        // Nothing is done until invalidateElement(true) sets the providers flag.
        if (!isProvidersDirty) {
            return;
        }

        // The flag is cleared in finally even when updating the providers throws; the measure step
        // below is then not reached.
        try {
            onUpdateMeasure();
        } finally {
            isProvidersDirty = false;
        }

        // Only axes that are not GONE are measured and take up layout space.
        if (visibility != View.GONE) {
            try {
                axisLayoutManager.measure(axisRenderer, axisTitleRenderer, axisLayoutState);
            } finally {
                // Set in finally so that update lays out the renderers after each measure attempt,
                // even one that throws.
                isRenderersDirty = true;
            }
        }
        else {
            // A GONE axis gets an empty layout state and no measurement.
            axisLayoutState.clear();
        }
    }

    /**
     * Draws the grid lines into the specified render layers
     * @param target the layers to draw into
     */
    @Override
    public final void onDraw(IRenderContext2D renderContext, IAssetManager2D assetManager,
            RenderOperationLayers target) {
        // Grid lines are drawn whatever the axis visibility, so hiding the axis does not hide its
        // grid lines.
        if (!canDraw()) {
            return;
        }

        gridLinesRenderer.onDraw(renderContext, assetManager, target);
    }

    @Override
    public final void onDraw(IRenderContext2D renderContext, IAssetManager2D assetManager) {
        // The axis and title are drawn only when visibility is exactly View.VISIBLE, so INVISIBLE
        // axes still measure and lay out but draw nothing here.
        if (!canDraw() || visibility != View.VISIBLE) {
            return;
        }

        axisRenderer.onDraw(renderContext, assetManager);
        axisTitleRenderer.onDraw(renderContext, assetManager);
    }

    /**
     * Both draw overloads skip drawing while updates are suspended or when hasValidLicense()
     * returns false.
     */
    private boolean canDraw() {
        return !getIsSuspended() && hasValidLicense();
    }

    /**
     * Updates the parameters for coordinate calculators or tick providers calculation
     * @param axisParams the new parameter values
     */
    public void updateAxisParams(AxisParams axisParams) {
        // Fills the passed object in place; recreateCalculator calls it on the shared axisParams
        // under the write lock.
        axisParams.flipCoordinates = getFlipCoordinates();
        axisParams.isXAxis = isXAxis();
        axisParams.isHorizontalAxis = isHorizontalAxis();
        axisParams.viewportDimension = calculateAxisViewportDimension();
        axisParams.offset = calculateAxisOffset();
    }

    @Override
    public void updateCore(RenderPassState renderPassState) {
        // Only the tick coordinates provider is refreshed here; renderer work happens in update.
        getTickCoordinatesProvider().update();
    }

    @Override
    public void attachTo(IServiceContainer services) {
        // The base class attaches first so that the service container is in place before the
        // parent surface is looked up.
        super.attachTo(services);

        // The parent surface is taken from the services and the axis modifier surface is added to
        // it, so both must be present.
        parentSurface = services.getService(IIxveVioSurface.class);
        parentSurface.addAxisModifierSurface(axisModifierSurface);

        // A theme is applied only when ThemeManager has a provider for the surface's theme.
        IThemeProvider themeProvider = ThemeManager.getThemeProvider(parentSurface.getTheme());
        if (themeProvider != null) {
            applyThemeProvider(themeProvider);
        }

        // Helpers are attached after the parent surface and theme are set, so they can use both
        // when they attach.
        tryAttachTo(this, rangeCalculationHelper);
        tryAttachTo(this, axisInfoProvider);
        tryAttachTo(this, axisRenderer);
        tryAttachTo(this, axisTitleRenderer);
        tryAttachTo(this, gridLinesRenderer);
        tryAttachTo(this, axisLayoutManager);
    }

    @Override
    public void detach() {
        // Helpers are detached in the same order they were attached, while parentSurface is still
        // set.
        tryDetachFrom(this, rangeCalculationHelper);
        tryDetachFrom(this, axisInfoProvider);
        tryDetachFrom(this, axisRenderer);
        tryDetachFrom(this, axisTitleRenderer);
        tryDetachFrom(this, gridLinesRenderer);
        tryDetachFrom(this, axisLayoutManager);

        // The modifier surface is removed before the reference is cleared; detaching twice would
        // dereference null here.
        parentSurface.removeAxisModifierSurface(axisModifierSurface);

        parentSurface = null;

        // The base class detaches last, after all of this class's links are undone.
        super.detach();
    }

    /**
     * Recreates the Coordinate calculator with the current visible range.
     */
    @Override
    public final void recreateCalculator() {
        // Only the parameter refresh runs under the write lock; building the calculator afterwards
        // reads the same axisParams object outside it.
        axisParamsLock.writeLock();
        try {
            updateAxisParams(axisParams);
        } finally {
            axisParamsLock.writeUnlock();
        }

        // The calculator spans the current visible range as doubles, for example a range from 10
        // to 20 maps those values across viewportDimension pixels starting at offset.
        IRange range = getVisibleRange();

        currentCoordinateCalculator = createCoordinateCalculator(
                axisParams, range.getMinAsDouble(), range.getMaxAsDouble());

        // The helper is always rebuilt after the calculator, so the two stay paired.
        currentInteractivityHelper = createInteractivityHelper(currentCoordinateCalculator);
    }

    /**
     * Marks the renderers and providers dirty and invalidates the parent surface unless updates are suspended
     * @param isResetAnimation whether the renderers and providers should be marked dirty
     */
    @Override
    public void invalidateElement(boolean isResetAnimation) {
        // OR-assignment means a call with false never clears flags set by an earlier call with
        // true.
        isRenderersDirty |= isResetAnimation;
        isProvidersDirty |= isResetAnimation;

        // While suspended the flags are still set, but the parent surface is not asked to redraw;
        // the debug log records the skipped call.
        if (getIsSuspended()) {
            IxveVioDebugLogger.instance().writeLine("Axis", "IsSuspended=true. Ignoring InvalidateElement() call");
        } else {
            invalidateParentSurface();
        }
    }

    /**
     * A detached axis has no parent, so invalidation then only sets the flags.
     */
    private void invalidateParentSurface() {
        if (parentSurface != null) {
            parentSurface.invalidateElement();
        }
    }

    @Override
    public void onVisibleRangeChanged(IRange oldRange, IRange newRange, boolean isResettingAnimation) {
        // The base class handles the change first; when attached, the surface's viewport manager
        // is then told which axis changed.
        super.onVisibleRangeChanged(oldRange, newRange, isResettingAnimation);

        if (parentSurface != null) {
            parentSurface.getViewportManager().onVisibleRangeChanged(this, oldRange, newRange, isResettingAnimation);
        }
    }

    @Override
    public void onDataRangeChanged() {
        super.onDataRangeChanged();

        // The range-calculation helper is notified after the base class, so it must already be
        // set.
        rangeCalculationHelper.onDataRangeChanged();
    }

    /**
     * Null is rejected; an identical value returns before any detach, attach or invalidation.
     */
    public final void setRangeCalculationHelper(IRangeCalculationHelper<T> newValue) {
        Guard.notNull(newValue, "RangeCalculationHelper should be not null");
        if (rangeCalculationHelper == newValue) {
            return;
        }

        // The old helper is detached before the swap and the new one attached after it, so at most
        // one helper is linked to this axis at a time.
        tryDetachFrom(this, rangeCalculationHelper);

        rangeCalculationHelper = newValue;

        tryAttachTo(this, rangeCalculationHelper);

        invalidateElement(true);
    }

    @Override
    public IAxisInfoProvider getAxisInfoProvider() {
        return axisInfoProvider;
    }

    @Override
    public void setAxisInfoProvider(IAxisInfoProvider newValue) {
        // Unlike the renderer setters there is no null check, and the no-argument
        // invalidateElement is called at the end.
        if (axisInfoProvider == newValue) {
            return;
        }

        tryDetachFrom(this, axisInfoProvider);

        axisInfoProvider = newValue;

        tryAttachTo(this, axisInfoProvider);

        invalidateElement();
    }

    /**
     * The renderer and layout manager setters share one pattern: reject null, ignore the same
     * instance, detach the old object, store and attach the new one, then invalidate with dirty
     * flags.
     */
    public final void setAxisRenderer(IAxisRenderer newValue) {
        Guard.notNull(newValue, "AxisRenderer should be not null");

        IAxisRenderer oldValue = axisRenderer;

        if (oldValue == newValue) {
            return;
        }

        tryDetachFrom(this, oldValue);

        axisRenderer = newValue;

        tryAttachTo(this, axisRenderer);

        invalidateElement(true);
    }

    public final void setAxisTitleRenderer(IAxisTitleRenderer newValue) {
        Guard.notNull(newValue, "AxisTitleRenderer should be not null");

        IAxisTitleRenderer oldValue = axisTitleRenderer;

        if (oldValue == newValue) {
            return;
        }

        tryDetachFrom(this, oldValue);

        axisTitleRenderer = newValue;

        tryAttachTo(this, axisTitleRenderer);

        invalidateElement(true);
    }

    public final void setGridLinesRenderer(IAxisGridLinesRenderer newValue) {
        Guard.notNull(newValue, "GridLinesRenderer should be not null");

        IAxisGridLinesRenderer oldValue = gridLinesRenderer;

        if (oldValue == newValue) {
            return;
        }

        tryDetachFrom(this, oldValue);

        gridLinesRenderer = newValue;

        tryAttachTo(this, gridLinesRenderer);

        invalidateElement(true);
    }

    public final void setAxisLayoutManager(IAxisLayoutManager newValue) {
        Guard.notNull(newValue, "AxisLayoutManager should be not null");

        IAxisLayoutManager oldValue = axisLayoutManager;

        if (oldValue == newValue) {
            return;
        }

        tryDetachFrom(this, oldValue);

        axisLayoutManager = newValue;

        tryAttachTo(this, axisLayoutManager);

        invalidateElement(true);
    }

    /**
     * Sets the axis title margins
     * @param left
     * @param top
     * @param right
     * @param bottom
     */
    @Override
    @Deprecated
    public final void setMargins(int left, int top, int right, int bottom) {
        // Kept for compatibility; the margins apply to the title, exactly as setAxisTitleMargins
        // does.
        setAxisTitleMargins(left, top, right, bottom);
    }

    /**
     * Sets all axis title margins to the same value
     * @param margin
     */
    @Override
    @Deprecated
    public final void setMargins(int margin) {
        setAxisTitleMargins(margin, margin, margin, margin);
    }

    @Override
    public final int getAxisTitleMarginLeft() {
        return axisTitleMarginLeft;
    }

    @Override
    public final int getAxisTitleMarginTop() {
        return axisTitleMarginTop;
    }

    @Override
    public final int getAxisTitleMarginRight() {
        return axisTitleMarginRight;
    }

    @Override
    public final int getAxisTitleMarginBottom() {
        return axisTitleMarginBottom;
    }

    @Override
    public final void setAxisTitleMargins(int margin) {
        setAxisTitleMargins(margin, margin, margin, margin);
    }

    @Override
    public final void setAxisTitleMargins(int left, int top, int right, int bottom) {
        // There is no equality check, so every call notifies the layout listeners and invalidates,
        // even when the margins are unchanged.
        axisTitleMarginLeft = left;
        axisTitleMarginTop = top;
        axisTitleMarginRight = right;
        axisTitleMarginBottom = bottom;

        // The margins change the space the title needs, so the layout manager and renderers are
        // told before the axis is invalidated.
        notifyAxisLayoutChanged();
        invalidateElement(true);
    }
}
