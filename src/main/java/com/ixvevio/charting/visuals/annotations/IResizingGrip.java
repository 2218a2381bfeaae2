package com.ixvevio.charting.visuals.annotations;

import android.graphics.Canvas;

/** The handle drawn at an annotation's point that a drag resizes it by. */
public interface IResizingGrip {
    void onDraw(Canvas canvas, float x, float y);

    /** Whether a touch at (touchX, touchY) hits the grip drawn at (x, y). */
    boolean isHit(float touchX, float touchY, float x, float y);
}
