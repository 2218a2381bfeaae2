/*
 * Keeps its layout rectangle in a LayoutableArea and answers every layout query from it,
 * separately from the Android view bounds.
 */
package com.ixvevio.charting.visuals;

import android.content.Context;
import android.graphics.Rect;

import com.ixvevio.charting.layoutManagers.LayoutableArea;
import com.ixvevio.charting.visuals.layout.CanvasViewContainer;

/** The view over the series area that holds the modifiers' overlays (rubber band, tooltips). */
public class ChartModifierSurface extends CanvasViewContainer implements IChartModifierSurface {
    private final LayoutableArea area = new LayoutableArea();

    public ChartModifierSurface(Context context) {
        super(context);
        // Lets overlays drawn by child views extend past this view's bounds without being clipped.
        setClipChildren(false);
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
        // The pie chart calls this from its onLayout with the whole chart size.
        area.layoutArea(left, top, right, bottom);
    }
}
