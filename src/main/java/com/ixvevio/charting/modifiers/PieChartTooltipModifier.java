/*
 * Extends the base tooltip modifier with a drawable behavior that tracks the touch point, and
 * works out where that point sits. Attach, clear and master down/move/up each run the base tooltip
 * step first and then the same step on the drawable behavior, while detach runs in the reverse
 * order. The current point is the midpoint of two pointers, or else a single touch shifted by the
 * marker placement, offset and optional custom offset. In both cases it is then made relative to
 * the modifier surface.
 */
package com.ixvevio.charting.modifiers;

import android.graphics.Paint;
import android.graphics.PointF;

import com.ixvevio.charting.R;
import com.ixvevio.charting.modifiers.behaviors.PieChartCrossDrawableBehavior;
import com.ixvevio.charting.modifiers.behaviors.PieChartDrawableBehavior;
import com.ixvevio.charting.modifiers.behaviors.PieChartModifierBehavior;
import com.ixvevio.charting.modifiers.behaviors.PieChartTooltipBehavior;
import com.ixvevio.charting.utility.IDisplayMetricsTransformer;
import com.ixvevio.core.IServiceContainer;
import com.ixvevio.core.utility.touch.ModifierTouchEventArgs;

public class PieChartTooltipModifier extends PieChartTooltipModifierBase {

	private final PieChartDrawableBehavior<?> drawableBehavior;

	private Placement markerPlacement;
	private float offset;
	private PointF customPointOffset;
	private TooltipPosition tooltipPosition;

	private final Paint tooltipPointMarkerPaint = new Paint();

	/**
	 * With no arguments, this uses a cross drawable behavior and the default tooltip container
	 * layout.
	 */
	public PieChartTooltipModifier() {
		this(new PieChartCrossDrawableBehavior(PieChartTooltipModifier.class));
	}

	public PieChartTooltipModifier(PieChartDrawableBehavior<?> drawableBehavior) {
		this(drawableBehavior, R.layout.ixvevio_default_tooltip_modifier_tooltip_container);
	}

	public PieChartTooltipModifier(PieChartDrawableBehavior<?> drawableBehavior, int tooltipContainerLayoutId) {
		this(new PieChartTooltipBehavior(PieChartTooltipModifier.class, tooltipContainerLayoutId), drawableBehavior);
	}

	public PieChartTooltipModifier(PieChartTooltipBehavior<?> tooltipBehavior, PieChartDrawableBehavior<?> drawableBehavior) {
		super(tooltipBehavior);

		// Defaults are a marker placed at the top, a 50 offset, no custom offset and a top-right
		// tooltip.
		this.markerPlacement = Placement.Top;
		this.offset = 50f;
		this.customPointOffset = null;
		this.tooltipPosition = TooltipPosition.TopRight;

        this.drawableBehavior = drawableBehavior;
	}

    @Override
	public void attachTo(IServiceContainer services) {
        super.attachTo(services);
        // The drawable behavior is always attached with the enabled flag set to true, while the
        // base attaches the tooltip behavior with the current show-tooltip value.
        PieChartModifierBehavior.attachTo(drawableBehavior, this, true);
	}

    @Override
    public void clearAll() {
        super.clearAll();
        drawableBehavior.clear();
    }

	@Override
	public void detach() {
        // The drawable behavior is detached before the base detaches the tooltip behavior, which
        // is the reverse of the attach order.
        drawableBehavior.detach();
		super.detach();
	}

	public PointF getCustomPointOffset() {
		return customPointOffset;
	}

    public Placement getMarkerPlacement() {
        return markerPlacement;
    }

	public float getOffset() {
		return offset;
	}

    public final Paint getTooltipPointMarkerPaint() {
        return tooltipPointMarkerPaint;
    }

    public TooltipPosition getTooltipPosition() {
        return tooltipPosition;
    }

    @Override
    public void handleMasterTouchDownEvent(PointF point) {
        super.handleMasterTouchDownEvent(point);

        // The base call updates the tooltip behavior first, then the drawable behavior is updated
        // with the master flag set to true.
        drawableBehavior.onBeginUpdate(point, true);
    }

    @Override
    public void handleMasterTouchMoveEvent(PointF point) {
        super.handleMasterTouchMoveEvent(point);

        drawableBehavior.onUpdate(point, true);
    }

    @Override
    public void handleMasterTouchUpEvent(PointF point) {
        super.handleMasterTouchUpEvent(point);

        drawableBehavior.onEndUpdate(point, true);
    }

	public void setCustomPointOffset(PointF customPointOffset) {
		this.customPointOffset = customPointOffset;
	}

	public void setMarkerPlacement(Placement markerPlacement) {
		this.markerPlacement = markerPlacement;
	}

	public void setOffset(float offset) {
		this.offset = offset;
	}

	public void setTooltipPosition(TooltipPosition tooltipPosition) {
		this.tooltipPosition = tooltipPosition;
	}

	@Override
	public void updateCurrentPoint(PointF currentPoint, ModifierTouchEventArgs e) {
		final PointF newPoint;

		// With exactly two pointers the midpoint is used as is, so placement, offset and custom
		// offset are not applied.
		if(e.e.getPointerCount() == 2){
			newPoint = CursorPointCalculator.getMidPoint(
					e.e.getX(0), e.e.getY(0), e.e.getX(1), e.e.getY(1));
		} else {
			newPoint = new PointF(e.e.getX(), e.e.getY());
			// The display metrics transformer comes from the attached services, so this branch
			// needs the modifier to be attached.
			CursorPointCalculator.adjustPoint(newPoint, getServices().getService(IDisplayMetricsTransformer.class), customPointOffset, markerPlacement, offset);
		}

		// The caller's point is overwritten in place and then converted to modifier-surface
		// coordinates.
		currentPoint.set(newPoint.x, newPoint.y);
        getPointRelativeTo(currentPoint, getModifierSurface());
	}
}
