package com.ixvevio.charting.visuals.layout;

import android.content.Context;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.ixvevio.core.framework.IHitTestable;
import com.ixvevio.core.framework.IViewContainer;
import com.ixvevio.core.utility.ViewUtil;

/** A canvas layout that tooltips and overlays are put into, and that points can be tested on. */
public class CanvasViewContainer extends CanvasLayout implements IViewContainer, IHitTestable {
    public CanvasViewContainer(Context context) {
        super(context);
    }

    public CanvasViewContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CanvasViewContainer(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public final void safeAdd(View view) {
        if (view.getParent() == null) {
            addView(view);
        }
    }

    @Override
    public final void safeAdd(View view, ViewGroup.LayoutParams layoutParams) {
        if (view.getParent() == null) {
            addView(view, layoutParams);
        }
    }

    @Override
    public final void safeRemove(View view) {
        if (view != null && view.getParent() == this) {
            removeView(view);
        }
    }

    public View getView() {
        return this;
    }

    @Override
    public boolean getBoundsRelativeTo(RectF outputBounds, IHitTestable relativeTo) {
        return ViewUtil.getBoundsRelativeTo(this, relativeTo, outputBounds);
    }

    @Override
    public boolean getBoundsRelativeTo(Rect outputBounds, IHitTestable relativeTo) {
        return ViewUtil.getBoundsRelativeTo(this, relativeTo, outputBounds);
    }

    @Override
    public boolean isPointWithinBounds(float x, float y) {
        return ViewUtil.isPointWithinBounds(this, x, y);
    }

    @Override
    public boolean isPointWithinBounds(float x, float y, IHitTestable relativeTo) {
        return ViewUtil.isPointWithinBounds(this, x, y, relativeTo);
    }

    @Override
    public boolean translatePoint(PointF inOutPoint, IHitTestable relativeTo) {
        return ViewUtil.translatePoint(this, inOutPoint, relativeTo);
    }
}
