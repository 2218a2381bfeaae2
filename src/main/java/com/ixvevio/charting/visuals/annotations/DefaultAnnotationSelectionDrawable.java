package com.ixvevio.charting.visuals.annotations;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;

/** Strokes the selection outline in a colour at an opacity (0..1) with a line thickness. */
public class DefaultAnnotationSelectionDrawable implements IAnnotationSelectionDrawable {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public DefaultAnnotationSelectionDrawable(int color, float opacity, float thickness) {
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeWidth(thickness);
        paint.setColor(Color.argb(Math.round(opacity * 255), Color.red(color), Color.green(color), Color.blue(color)));
    }

    @Override
    public void onDraw(Canvas canvas, Path selectionPath) {
        canvas.drawPath(selectionPath, paint);
    }
}
