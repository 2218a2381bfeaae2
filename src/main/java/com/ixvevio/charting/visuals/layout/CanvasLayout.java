package com.ixvevio.charting.visuals.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * Places each child at the position that its {@link LayoutParams} give: a left or right edge and
 * a top or bottom edge, each optionally aligned (start, centre or end of the child on it).
 */
public class CanvasLayout extends ViewGroup {
    public CanvasLayout(Context context) {
        super(context);
    }

    public CanvasLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CanvasLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        measureChildren(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec));
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        final int parentWidth = r - l;
        final int parentHeight = b - t;
        for (int i = 0, count = getChildCount(); i < count; i++) {
            final View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            final int width = child.getMeasuredWidth();
            final int height = child.getMeasuredHeight();
            final ViewGroup.LayoutParams params = child.getLayoutParams();
            int left = 0;
            int top = 0;
            int childWidth = width;
            int childHeight = height;
            if (params instanceof LayoutParams) {
                final LayoutParams lp = (LayoutParams) params;
                if (lp.width == ViewGroup.LayoutParams.MATCH_PARENT) {
                    childWidth = parentWidth;
                }
                if (lp.height == ViewGroup.LayoutParams.MATCH_PARENT) {
                    childHeight = parentHeight;
                }
                left = lp.hasRight ? parentWidth - lp.right - childWidth : lp.left - offset(childWidth, lp.horizontalAlignment);
                top = lp.hasBottom ? parentHeight - lp.bottom - childHeight : lp.top - offset(childHeight, lp.verticalAlignment);
                // children with a higher z-index are drawn (and touched) above the others
                child.setTranslationZ(lp.zIndex);
            }
            layoutChildAt(child, left, top, left + childWidth, top + childHeight);
        }
    }

    private static int offset(int size, int alignment) {
        switch (alignment) {
            case LayoutParams.ALIGN_CENTER_HORIZONTAL:
            case LayoutParams.ALIGN_CENTER_VERTICAL:
                return size / 2;
            case LayoutParams.ALIGN_RIGHT:
            case LayoutParams.ALIGN_BOTTOM:
                return size;
            default:
                return 0;
        }
    }

    /** Lays the child out in the given box; subclasses move the box first. */
    public void layoutChildAt(View child, int left, int top, int right, int bottom) {
        child.layout(left, top, right, bottom);
    }

    @Override
    public boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof LayoutParams;
    }

    @Override
    public ViewGroup.LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new LayoutParams(getContext(), attrs);
    }

    @Override
    public ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        return new LayoutParams(p);
    }

    public static class LayoutParams extends ViewGroup.LayoutParams {
        public static final int ALIGN_LEFT = 0;
        public static final int ALIGN_CENTER_HORIZONTAL = 1;
        public static final int ALIGN_RIGHT = 2;
        public static final int ALIGN_TOP = 3;
        public static final int ALIGN_CENTER_VERTICAL = 4;
        public static final int ALIGN_BOTTOM = 5;

        private int left;
        private int top;
        private int right;
        private int bottom;
        private boolean hasRight;
        private boolean hasBottom;
        private int horizontalAlignment = ALIGN_LEFT;
        private int verticalAlignment = ALIGN_TOP;
        /** The child's stacking order among its siblings. */
        public int zIndex;

        public LayoutParams(int width, int height) {
            super(width, height);
        }

        public LayoutParams(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        public LayoutParams(ViewGroup.LayoutParams source) {
            super(source);
        }

        public void setLeft(int left) {
            setLeftWithAlignment(left, ALIGN_LEFT);
        }

        /** The child's left, centre or right (per alignment) goes to x. */
        public void setLeftWithAlignment(int x, int alignment) {
            this.left = x;
            this.hasRight = false;
            this.horizontalAlignment = alignment;
        }

        /** The child's right edge goes to right pixels from the parent's right edge. */
        public void setRight(int right) {
            this.right = right;
            this.hasRight = true;
        }

        public void setTop(int top) {
            setTopWithAlignment(top, ALIGN_TOP);
        }

        public void setTopWithAlignment(int y, int alignment) {
            this.top = y;
            this.hasBottom = false;
            this.verticalAlignment = alignment;
        }

        public void setWidth(int width) {
            this.width = width;
        }

        public void setHeight(int height) {
            this.height = height;
        }

        public void setBottom(int bottom) {
            this.bottom = bottom;
            this.hasBottom = true;
        }
    }
}
