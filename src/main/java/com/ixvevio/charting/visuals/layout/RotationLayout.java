package com.ixvevio.charting.visuals.layout;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Shows its content turned by an angle (degrees, clockwise) about its centre. It measures as the
 * bounding box of the turned content, e.g. a 100 x 20 label at 90 degrees takes 20 x 100.
 */
public class RotationLayout extends FrameLayout {
    private float rotationAngle;

    public RotationLayout(Context context) {
        super(context);
    }

    public RotationLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public final float getRotationAngle() {
        return rotationAngle;
    }

    public final void setRotationAngle(float rotationAngle) {
        if (this.rotationAngle != rotationAngle) {
            this.rotationAngle = rotationAngle;
            requestLayout();
            invalidate();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        final int unspecified = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        int contentWidth = 0;
        int contentHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            final View child = getChildAt(i);
            if (child.getVisibility() != GONE) {
                child.measure(unspecified, unspecified);
                contentWidth = Math.max(contentWidth, child.getMeasuredWidth());
                contentHeight = Math.max(contentHeight, child.getMeasuredHeight());
            }
        }
        final double radians = Math.toRadians(rotationAngle);
        final double cos = Math.abs(Math.cos(radians));
        final double sin = Math.abs(Math.sin(radians));
        final int width = (int) Math.round(contentWidth * cos + contentHeight * sin) + getPaddingLeft() + getPaddingRight();
        final int height = (int) Math.round(contentWidth * sin + contentHeight * cos) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(Math.max(width, getSuggestedMinimumWidth()), widthMeasureSpec),
                resolveSize(Math.max(height, getSuggestedMinimumHeight()), heightMeasureSpec));
    }

    /** Each child keeps its own size, centred in the content area. */
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        final int centerX = (getPaddingLeft() + (right - left) - getPaddingRight()) / 2;
        final int centerY = (getPaddingTop() + (bottom - top) - getPaddingBottom()) / 2;
        for (int i = 0; i < getChildCount(); i++) {
            final View child = getChildAt(i);
            final int w = child.getMeasuredWidth();
            final int h = child.getMeasuredHeight();
            child.layout(centerX - w / 2, centerY - h / 2, centerX - w / 2 + w, centerY - h / 2 + h);
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        canvas.save();
        canvas.rotate(rotationAngle, getWidth() / 2f, getHeight() / 2f);
        super.dispatchDraw(canvas);
        canvas.restore();
    }
}
