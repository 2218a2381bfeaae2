/*
 * Hosts modifier views laid out along an axis, keeping each child inside the surface on the axis's
 * side. init stores the axis and turns off child clipping; it must run before measuring or laying
 * out, since both read the axis. onMeasure takes its own size from the axis. layoutArea records
 * the target rectangle and posts a layout request instead of laying out at once.
 */
package com.ixvevio.charting.visuals.axes;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.ixvevio.charting.visuals.layout.CanvasViewContainer;
import com.ixvevio.core.utility.Dispatcher;

/**
 * An implementation of the {@link IAxisModifierSurface} whose children are laid out relative to an {@link IAxis}.
 */
public class AxisModifierSurface extends CanvasViewContainer implements IAxisModifierSurface {

    private IAxis axis;
    /**
     * Last rectangle given to layoutArea. It is all zeros, with width and height 0, until the
     * first call.
     */
    private final Rect layoutRect = new Rect();
    /**
     * A single runnable that is posted on every layoutArea call.
     */
    private final Runnable layoutRequestAction = new Dispatcher.RequestLayoutRunnable(this);

    public AxisModifierSurface(Context context) {
        super(context);
    }

    public AxisModifierSurface(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AxisModifierSurface(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void init(IAxis axis) {
        this.axis = axis;
        // With clipping off, children that extend past this surface's bounds are still drawn.
        setClipChildren(false);
    }

    @Override
    public void layoutChildAt(View view, int left, int top, int right, int bottom) {
        // Children are shifted, never resized. Left and Top move a negative start to 0, so left
        // -15, right 35 becomes 0..50. Right and Bottom pull back any overflow past the width or
        // height, so with width 80, left 60 and right 100 becomes 40..80. Auto treats an X axis
        // like Bottom and other axes like Right. An unknown alignment throws.
        final AxisAlignment axisAlignment = axis.getAxisAlignment();
        switch (axisAlignment) {
            case Left:
                if (left < 0) {
                    right -= left;
                    left = 0;
                }
                break;
            case Right: {
                final int height = getWidth();
                final int offsetLeft = right - height;
                if (offsetLeft > 0) {
                    left -= offsetLeft;
                    right -= offsetLeft;
                }
            }
            break;
            case Bottom: {
                final int height = getHeight();
                final int offsetTop = bottom - height;
                if (offsetTop > 0) {
                    top -= offsetTop;
                    bottom -= offsetTop;
                }
            }
            break;
            case Top:
                if (top < 0) {
                    bottom -= top;
                    top = 0;
                }
                break;
            case Auto:
                if (axis.isXAxis()) {
                    final int height = getHeight();
                    final int offsetTop = bottom - height;
                    if (offsetTop > 0) {
                        top -= offsetTop;
                        bottom -= offsetTop;
                    }
                } else {
                    final int height = getWidth();
                    final int offsetLeft = right - height;
                    if (offsetLeft > 0) {
                        left -= offsetLeft;
                        right -= offsetLeft;
                    }
                }
                break;
            default:
                throw new IllegalArgumentException();
        }

        super.layoutChildAt(view, left, top, right, bottom);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // measureChildren(0, 0) measures every child with an UNSPECIFIED spec, ignoring the
        // parent's specs. The measured size is then taken from the axis rather than from the
        // children.
        measureChildren(0, 0);
        setMeasuredDimension(axis.getLayoutWidth(), axis.getLayoutHeight());
    }

    @Override
    public void layoutArea(int left, int top, int right, int bottom) {
        layoutRect.set(left, top, right, bottom);
        // Layout happens later, on the view's message queue. Calls made before it runs each post
        // the runnable, and the rectangle keeps only the last values.
        post(layoutRequestAction);
    }

    @Override
    public final Rect getLayoutRect() {
        // The live instance is returned, so callers see later layoutArea updates.
        return layoutRect;
    }

    @Override
    public final int getLayoutWidth() {
        return layoutRect.width();
    }

    @Override
    public final int getLayoutHeight() {
        return layoutRect.height();
    }
}
