/*
 * Shows a tooltip at the touch point and drives a second drawable behavior, a cross by default,
 * alongside it. Each touch becomes one point: the midpoint of two pointers, or a single pointer
 * shifted by the offset settings, then converted to modifier-surface coordinates. After the base
 * handling, master down, move and up call the drawable behavior's begin, update and end steps.
 * Theme, attach, clear and detach are passed on to that behavior as well.
 */
package com.ixvevio.charting.modifiers;

import android.graphics.Paint;
import android.graphics.PointF;

import com.ixvevio.charting.R;
import com.ixvevio.charting.modifiers.behaviors.CrossDrawableBehavior;
import com.ixvevio.charting.modifiers.behaviors.DrawableBehavior;
import com.ixvevio.charting.modifiers.behaviors.ModifierBehavior;
import com.ixvevio.charting.modifiers.behaviors.TooltipBehavior;
import com.ixvevio.charting.themes.IThemeProvider;
import com.ixvevio.charting.utility.IDisplayMetricsTransformer;
import com.ixvevio.core.IServiceContainer;
import com.ixvevio.core.utility.touch.ModifierTouchEventArgs;

public class TooltipModifier extends TooltipModifierBase {

    /**
     * Offset distance passed to applyOffset together with the display metrics, markerPlacement and
     * customPointOffset.
     */
    private float offset = 50;
    private PointF customPointOffset = null;
    private Placement markerPlacement = Placement.Top;
    private TooltipPosition tooltipPosition = TooltipPosition.TopRight;

    /**
     * Filled from the theme's cross-pointer line style in applyThemeProvider.
     */
    private final Paint tooltipPointMarkerPaint = new Paint();

    private final DrawableBehavior<?> behavior;

    /**
     * Constructor chain: the defaults are a cross drawable and the default tooltip container
     * layout, wrapped in a TooltipBehavior.
     */
    public TooltipModifier() {
        this(new CrossDrawableBehavior(TooltipModifier.class));
    }

    public TooltipModifier(DrawableBehavior<?> behavior) {
        this(behavior, R.layout.ixvevio_default_tooltip_modifier_tooltip_container);
    }

    public TooltipModifier(DrawableBehavior<?> behavior, int defaultTooltipLayoutId) {
        this(new TooltipBehavior(TooltipModifier.class, defaultTooltipLayoutId), behavior);
    }

    public TooltipModifier(TooltipBehavior<?> tooltipBehavior, DrawableBehavior<?> behavior) {
        super(tooltipBehavior);
        this.behavior = behavior;
    }

    @Override
    public void applyThemeProvider(IThemeProvider themeProvider) {
        super.applyThemeProvider(themeProvider);
        themeProvider.getCrossPointerLineStyle().initPaint(tooltipPointMarkerPaint);
        behavior.applyThemeProvider(themeProvider);
    }

    @Override
    public void attachTo(IServiceContainer services) {
        super.attachTo(services);
        ModifierBehavior.attachTo(behavior, this, true);
    }

    @Override
    public void clearAll() {
        super.clearAll();
        behavior.clear();
    }

    @Override
    public void detach() {
        // The drawable behavior is detached before the base modifier, the reverse of attachTo.
        behavior.detach();
        super.detach();
    }

    public PointF getCustomPointOffset() {
        return customPointOffset;
    }

    public void setCustomPointOffset(PointF pointOffset) {
        this.customPointOffset = pointOffset;
    }

    public Placement getMarkerPlacement() {
        return markerPlacement;
    }

    public void setMarkerPlacement(Placement markerPlacement) {

        this.markerPlacement = markerPlacement;
    }

    public float getOffset() {
        return offset;
    }

    public void setOffset(float offset) {
        this.offset = offset;
    }

    public TooltipPosition getTooltipPosition() {
        return tooltipPosition;
    }

    public void setTooltipPosition(TooltipPosition tooltipPosition) {
        this.tooltipPosition = tooltipPosition;
    }

    public final Paint getTooltipPointMarkerPaint() {
        return tooltipPointMarkerPaint;
    }

    /**
     * Writes the result into the caller's point. The offset settings apply only to the
     * single-pointer case.
     */
    @Override
    public void updateCurrentPoint(PointF point, ModifierTouchEventArgs args) {

        PointF currentPoint;
        // Exactly two pointers use their midpoint; one pointer, or three or more, take the else
        // branch, where getX() and getY() read the first pointer.
        if (args.e.getPointerCount() == 2) {

            currentPoint = TooltipPointUtil.pointBetween(
                    args.e.getX(0),
                    args.e.getY(0),
                    args.e.getX(1),
                    args.e.getY(1)
            );
        } else {

            currentPoint = new PointF(args.e.getX(), args.e.getY());

            // The display metrics transformer comes from the services container.
            TooltipPointUtil.applyOffset(currentPoint, getServices().getService(IDisplayMetricsTransformer.class), customPointOffset, markerPlacement, offset);
        }

        point.set(currentPoint.x, currentPoint.y);

        // Converts the point in place to modifier-surface coordinates.
        getPointRelativeTo(point, getModifierSurface());
    }

    @Override
    public void handleMasterTouchDownEvent(PointF point) {
        super.handleMasterTouchDownEvent(point);

        // The base tooltip handles the point first, then the drawable behavior begins its update
        // there.
        behavior.onBeginUpdate(point, true);
    }

    @Override
    public void handleMasterTouchMoveEvent(PointF point) {
        super.handleMasterTouchMoveEvent(point);

        behavior.onUpdate(point, true);
    }

    @Override
    public void handleMasterTouchUpEvent(PointF point) {
        super.handleMasterTouchUpEvent(point);

        behavior.onEndUpdate(point, true);
    }
}
