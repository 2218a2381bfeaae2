/*
 * Declares the full contract of an axis on a chart surface. It adds to the range and tick side of
 * IAxisCore the axis view, alignment, title settings, layout, drawing, and scroll and zoom
 * operations. The renderers in this package read it during measure and draw: isHorizontalAxis
 * picks their orientation, and the title margins add to the title's thickness. The pixel-to-range
 * arithmetic of interaction is done by the helper that getCurrentInteractivityHelper returns.
 */
package com.ixvevio.charting.visuals.axes;

import android.content.Context;
import android.view.View;

import com.ixvevio.charting.ClipMode;
import com.ixvevio.charting.ClipModeTarget;
import com.ixvevio.charting.layoutManagers.ILayoutable;
import com.ixvevio.charting.numerics.coordinateCalculators.ICoordinateCalculator;
import com.ixvevio.charting.utility.IReadWriteLock;
import com.ixvevio.charting.visuals.IIxveVioSurfaceProvider;
import com.ixvevio.charting.visuals.rendering.RenderOperationLayers;
import com.ixvevio.charting.visuals.rendering.RenderPassState;
import com.ixvevio.core.framework.IHitTestable;
import com.ixvevio.data.model.IRange;
import com.ixvevio.drawing.common.IAssetManager2D;
import com.ixvevio.drawing.common.IRenderContext2D;

import java.util.Map;

/** An axis placed on a chart surface: its alignment, layout, drawing and zoom and scroll. */
public interface IAxis extends IAxisCore, ILayoutable, IHitTestable, IIxveVioSurfaceProvider {
    ICoordinateCalculator createCoordinateCalculatorFrom(IRange visibleRange);

    boolean getAutoFitMarginalLabels();

    void setAutoFitMarginalLabels(boolean value);

    /**
     * Takes Auto, Left, Top, Right or Bottom.
     */
    AxisTitlePlacement getAxisTitlePlacement();

    void setAxisTitlePlacement(AxisTitlePlacement value);

    /**
     * Takes Auto, Horizontal or VerticalFlipped.
     */
    AxisTitleOrientation getAxisTitleOrientation();

    void setAxisTitleOrientation(AxisTitleOrientation value);

    int getAxisTitleGravity();

    void setAxisTitleGravity(int value);

    AxisTickLabelStyle getAxisTickLabelStyle();

    void setAxisTickLabelStyle(AxisTickLabelStyle value);

    boolean isCategoryAxis();

    boolean getIsLabelCullingEnabled();

    void setIsLabelCullingEnabled(boolean value);

    boolean getIsPrimaryAxis();

    void setIsPrimaryAxis(boolean value);

    Context getContext();

    View getView();

    IAxisModifierSurface getAxisModifierSurface();

    String getAxisId();

    void setAxisId(String axisId);

    int getOrientation();

    void setOrientation(int orientation);

    boolean getIsAxisFlipped();

    boolean isXAxis();

    void setIsXAxis(boolean isXAxis);

    AxisAlignment getAxisAlignment();

    void setAxisAlignment(AxisAlignment alignment);

    /**
     * The renderers branch on this. When true, ticks and labels measure their height, title
     * margins come from top and bottom, and grid lines run vertically.
     */
    boolean isHorizontalAxis();

    boolean isCenterAxis();

    void setIsCenterAxis(boolean isCenterAxis);

    int getVisibility();

    void setVisibility(int visibility);

    int getAxisOffset();

    int getAxisViewportDimension();

    IReadWriteLock getAxisParamsLock();

    IRange getDataRange();

    IRange getDataRange(boolean forceRecalc);

    IRange getMaximumRange();

    IRange getMaximumRange(boolean forceRecalc);

    /**
     * Has the same signature as IRangeCalculationHelper.getWindowedYRange: x calculators in a map
     * keyed by String.
     */
    IRange getWindowedYRange(Map<String, ICoordinateCalculator> xCalculators);

    /**
     * The state that the layout manager clears and fills with the ticks, labels, title and total
     * sizes.
     */
    AxisLayoutState getAxisLayoutState();

    void onRenderSurfaceChanged();

    /**
     * The returned helper's scroll, zoom, zoomBy and clipRange do the range arithmetic in pixels.
     */
    IAxisInteractivityHelper getCurrentInteractivityHelper();

    CharSequence formatText(Comparable dataValue);

    CharSequence formatCursorText(Comparable dataValue);

    AxisInfo hitTest(Comparable dataValue);

    /**
     * ClipMode has the values that clipRange handles, from None to ClipAtExtents.
     */
    void scroll(float scrollDistance, ClipMode clipMode);

    void scroll(float scrollDistance, ClipMode clipMode, long duration);

    void scroll(float scrollDistance, ClipMode clipMode, ClipModeTarget clipTarget);

    void scroll(float scrollDistance, ClipMode clipMode, ClipModeTarget clipTarget, long duration);

    void zoom(float minFraction, float maxFraction);

    void zoom(float minFraction, float maxFraction, long duration);

    void zoomBy(double growByMin, double growByMax);

    void zoomBy(double growByMin, double growByMax, long duration);

    void update(IAssetManager2D assetManager, RenderPassState renderPassState);

    void updateAxisMeasurements();

    void onDraw(IRenderContext2D renderContext, IAssetManager2D assetManager, RenderOperationLayers target);

    void onDraw(IRenderContext2D renderContext, IAssetManager2D assetManager);

    void updateCore(RenderPassState renderPassState);

    void recreateCalculator();

    void invalidateElement(boolean isResetAnimation);

    void onVisibleRangeChanged(IRange oldRange, IRange newRange, boolean isAnimating);

    void onDataRangeChanged();

    IAxisInfoProvider getAxisInfoProvider();

    void setAxisInfoProvider(IAxisInfoProvider provider);

    void setMargins(int left, int top, int right, int bottom);

    void setMargins(int margin);

    /**
     * The default title renderer adds the left and right margins to a vertical axis' title
     * thickness, and the top and bottom margins to a horizontal one's.
     */
    int getAxisTitleMarginLeft();

    int getAxisTitleMarginTop();

    int getAxisTitleMarginRight();

    int getAxisTitleMarginBottom();

    void setAxisTitleMargins(int margin);

    void setAxisTitleMargins(int left, int top, int right, int bottom);
}
