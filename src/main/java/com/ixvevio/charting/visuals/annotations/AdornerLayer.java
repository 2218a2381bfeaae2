package com.ixvevio.charting.visuals.annotations;

import android.content.Context;
import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.View;

import com.ixvevio.core.framework.IViewHitTestable;

import java.util.ArrayList;

/**
 * The view over the whole chart that draws the selected annotations' outlines and grips, and
 * passes a drag that starts on one of them to that annotation until the finger lifts. Touches
 * that start elsewhere are not taken.
 */
public class AdornerLayer extends View implements IAdornerLayer, IViewHitTestable {
    private final ArrayList<IAnnotationInteractionService> adorners = new ArrayList<>();
    private IAnnotationInteractionService dragged;
    private float lastX;
    private float lastY;

    public AdornerLayer(Context context) {
        super(context);
        setWillNotDraw(false);
    }

    @Override
    public void safeAddAdorner(IAnnotationInteractionService adorner) {
        if (!adorners.contains(adorner)) {
            adorners.add(adorner);
            postInvalidate();
        }
    }

    @Override
    public void safeRemoveAdorner(IAnnotationInteractionService adorner) {
        if (adorners.remove(adorner)) {
            if (dragged == adorner) {
                dragged = null;
            }
            postInvalidate();
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        for (int i = 0; i < adorners.size(); i++) {
            adorners.get(i).onDrawAdorner(canvas);
        }
    }

    /** The topmost (last added) adorner that takes the drag gets it. */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        final float x = event.getX();
        final float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                dragged = null;
                for (int i = adorners.size() - 1; i >= 0 && dragged == null; i--) {
                    if (adorners.get(i).onDragStarted(x, y, this)) {
                        dragged = adorners.get(i);
                    }
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (dragged != null) {
                    dragged.onDragDelta(x - lastX, y - lastY);
                    postInvalidate();
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragged != null) {
                    dragged.onDragEnded();
                    dragged = null;
                    postInvalidate();
                    return true;
                }
                break;
            default:
                break;
        }
        lastX = x;
        lastY = y;
        return dragged != null;
    }
}
