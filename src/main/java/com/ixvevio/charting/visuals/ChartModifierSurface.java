package com.ixvevio.charting.visuals;

import android.content.Context;
import android.graphics.Rect;
import android.view.MotionEvent;

import com.ixvevio.charting.layoutManagers.LayoutableArea;
import com.ixvevio.charting.visuals.layout.CanvasViewContainer;
import com.ixvevio.core.utility.touch.IMotionEventManager;

/**
 * The view over the whole chart that holds modifier overlays and hands its touches, in its own
 * coordinates, to the modifiers subscribed to its surface.
 */
public class ChartModifierSurface extends CanvasViewContainer implements IChartModifierSurface {
    private final LayoutableArea area = new LayoutableArea();
    private final IIxveVioSurfaceBase parentSurface;
    private final IMotionEventManager motionEventManager;

    public ChartModifierSurface(Context context, IIxveVioSurfaceBase parentSurface, IMotionEventManager motionEventManager) {
        super(context);
        this.parentSurface = parentSurface;
        this.motionEventManager = motionEventManager;
        setClipChildren(false);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        motionEventManager.onTouchEvent(parentSurface, event);
        return true;
    }

    @Override
    public Rect getLayoutRect() {
        return area.getLayoutRect();
    }

    @Override
    public int getLayoutWidth() {
        return area.getLayoutWidth();
    }

    @Override
    public int getLayoutHeight() {
        return area.getLayoutHeight();
    }

    @Override
    public void layoutArea(int left, int top, int right, int bottom) {
        area.layoutArea(left, top, right, bottom);
    }
}
