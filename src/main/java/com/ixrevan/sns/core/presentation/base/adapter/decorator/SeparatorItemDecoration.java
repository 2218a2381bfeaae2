/*
 * Draws a horizontal line below each child attached to the RecyclerView except the last, on top of
 * the items after they are drawn. The paint is built once in the constructor from the color and
 * stroke width, and onDrawOver reuses it on every pass without changing it.
 */
package com.ixrevan.sns.core.presentation.base.adapter.decorator;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import androidx.core.view.ViewGroupKt;
import androidx.recyclerview.widget.RecyclerView;

import java.util.Iterator;

public final class SeparatorItemDecoration extends RecyclerView.ItemDecoration {

    public final Paint paint;
    public final float startMargin;
    public final float endMargin;
    public final float strokeWidth;
    public final int color;

    public SeparatorItemDecoration(
            float startMargin, 
            float endMargin, 
            float strokeWidth,
            int color
    ) {
        this.startMargin = startMargin;
        this.endMargin = endMargin;
        this.strokeWidth = strokeWidth;
        this.color = color;
        // The color and strokeWidth fields only seed this Paint; changing what the lines look like
        // means changing the paint, because onDrawOver never reads those fields.
        Paint p = new Paint();
        p.setColor(color);
        p.setStrokeWidth(strokeWidth);
        this.paint = p;
    }

    @Override
    public void onDrawOver(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        final int size = parent.getChildCount();
        int index = 0;
        // index advances with the iterator, so it is the child's position among attached views.
        // Comparing it with getChildCount() - 1 skips the last visible child, which need not be
        // the adapter's last item.
        for (Iterator iterator = ViewGroupKt.getChildren(parent).iterator(); iterator.hasNext(); index++) {
            View child = (View) iterator.next();
            // No separator below the last child
            if(index != (size - 1)) {
                float top = child.getBottom();
                float bottom = top;
                // The segment runs from x = startMargin to x = child right minus endMargin, at y =
                // child bottom. For example, startMargin 16, endMargin 16 and child right 1080
                // draw from 16 to 1064.
                float left = ((float) child.getRight()) - this.endMargin;
                float right = this.startMargin;
                canvas.drawLine(right, top, left, bottom, this.paint);
            }
        }
    }
}
