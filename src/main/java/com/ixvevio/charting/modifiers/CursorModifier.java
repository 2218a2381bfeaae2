package com.ixvevio.charting.modifiers;

import android.graphics.Paint;

import com.ixvevio.charting.R;
import com.ixvevio.charting.modifiers.behaviors.AxisTooltipsBehavior;
import com.ixvevio.charting.modifiers.behaviors.CursorCrosshairDrawableBehavior;
import com.ixvevio.charting.modifiers.behaviors.CursorTooltipBehavior;
import com.ixvevio.charting.modifiers.behaviors.DrawableBehavior;
import com.ixvevio.charting.modifiers.behaviors.ModifierBehavior;
import com.ixvevio.charting.themes.IThemeProvider;
import com.ixvevio.core.IServiceContainer;

import android.graphics.PointF;

/**
 * A crosshair through the touch point with the values of the series under its vertical line in a
 * tooltip, and the point's values on the axes.
 */
public class CursorModifier extends TooltipModifierWithAxisLabelsBase {
    private final Paint crosshairPaint = new Paint();
    private final DrawableBehavior<?> crosshairBehavior;

    public CursorModifier() {
        this(new CursorTooltipBehavior<>(CursorModifier.class, R.layout.ixvevio_default_cursor_modifier_tooltip_container),
                new CursorCrosshairDrawableBehavior<>(CursorModifier.class));
    }

    public CursorModifier(CursorTooltipBehavior<?> tooltipBehavior, DrawableBehavior<?> crosshairBehavior) {
        super(tooltipBehavior, new AxisTooltipsBehavior<>(CursorModifier.class));
        this.crosshairBehavior = crosshairBehavior;
    }

    public final Paint getCrosshairPaint() {
        return crosshairPaint;
    }

    @Override
    public void applyThemeProvider(IThemeProvider themeProvider) {
        super.applyThemeProvider(themeProvider);
        themeProvider.getCrossPointerLineStyle().initPaint(crosshairPaint);
        crosshairBehavior.applyThemeProvider(themeProvider);
    }

    @Override
    public void attachTo(IServiceContainer services) {
        super.attachTo(services);
        ModifierBehavior.attachTo(crosshairBehavior, this, true);
    }

    @Override
    public void detach() {
        crosshairBehavior.detach();
        super.detach();
    }

    @Override
    public void clearAll() {
        super.clearAll();
        crosshairBehavior.clear();
    }

    @Override
    public void handleMasterTouchDownEvent(PointF point) {
        super.handleMasterTouchDownEvent(point);
        crosshairBehavior.onBeginUpdate(point, true);
    }

    @Override
    public void handleMasterTouchMoveEvent(PointF point) {
        super.handleMasterTouchMoveEvent(point);
        crosshairBehavior.onUpdate(point, true);
    }

    @Override
    public void handleMasterTouchUpEvent(PointF point) {
        super.handleMasterTouchUpEvent(point);
        crosshairBehavior.onEndUpdate(point, true);
    }
}
