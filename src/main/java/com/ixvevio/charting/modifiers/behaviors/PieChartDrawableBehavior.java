/*
 * Base for pie chart behaviors that paint on a full-size overlay view added to the modifier
 * surface at attach time. Each begin or update call stores the point through the base class, marks
 * the behavior as updating, and posts an invalidate. The overlay's onDraw calls onDrawOverlay only
 * while the behavior is enabled and updating, so after end or clear the next frame draws nothing.
 * Subclasses implement onDrawOverlay.
 */
package com.ixvevio.charting.modifiers.behaviors;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.PointF;
import android.view.View;

import com.ixvevio.charting.modifiers.IPieChartModifier;
import com.ixvevio.charting.visuals.layout.CanvasLayout;
import com.ixvevio.core.IServiceContainer;

public abstract class PieChartDrawableBehavior<T extends IPieChartModifier> extends PieChartModifierBehavior<T> {

    private OverlayView overlayView;
    /**
     * Gates drawing in onDraw: set by begin and update, cleared by end and clear.
     */
    private boolean updating;

    public PieChartDrawableBehavior(final Class<T> modifierType) {
        super(modifierType);
    }

    /**
     * Skipped while detached, which also covers the time before attachTo has created the overlay.
     */
    private void invalidateOverlay() {
        if (isAttached()) {
            overlayView.postInvalidate();
        }
    }

    /**
     * The overlay is built after the base attach, using parentSurface's context. Each attach
     * creates and adds a new overlay view.
     */
    @Override
    public void attachTo(final IServiceContainer services) {
        super.attachTo(services);

        overlayView = new OverlayView(parentSurface.getContext());
        parentSurface.getModifierSurface().safeAdd(overlayView);
    }

    @Override
    public void clear() {
        super.clear();
        updating = false;
        invalidateOverlay();
    }

    /**
     * The overlay is removed through the modifier before the base detach runs, while the modifier
     * reference can still be used.
     */
    @Override
    public void detach() {
        modifier.getModifierSurface().safeRemove(overlayView);
        super.detach();
    }

    @Override
    public void onBeginUpdate(PointF osPoint, boolean isHitTestPoint) {
        super.onBeginUpdate(osPoint, isHitTestPoint);
        updating = true;
        invalidateOverlay();
    }

    public abstract void onDrawOverlay(final Canvas canvas);

    @Override
    public void onEndUpdate(PointF osPoint, boolean isHitTestPoint) {
        super.onEndUpdate(osPoint, isHitTestPoint);
        updating = false;
        invalidateOverlay();
    }

    @Override
    public void onUpdate(PointF osPoint, boolean isHitTestPoint) {
        super.onUpdate(osPoint, isHitTestPoint);
        updating = true;
        invalidateOverlay();
    }

    public class OverlayView extends View {

        private final CanvasLayout.LayoutParams layoutParams;

        public OverlayView(Context context) {
            super(context);

            // The overlay fills the modifier surface, and setWillNotDraw(false) makes sure onDraw
            // is called for it.
            layoutParams = new CanvasLayout.LayoutParams(CanvasLayout.LayoutParams.MATCH_PARENT, CanvasLayout.LayoutParams.MATCH_PARENT);
            setLayoutParams(layoutParams);
            setWillNotDraw(false);
        }

        @Override
        public void onDraw(Canvas canvas) {
            if (getIsEnabled() && updating) {
                onDrawOverlay(canvas);
            }
        }
    }
}
