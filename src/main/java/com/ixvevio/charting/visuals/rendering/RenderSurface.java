/*
 * Plain View implementation of IRenderSurface: each onDraw hands the canvas and the view's current
 * width and height to the renderer, and draws nothing more while no renderer is set.
 */
package com.ixvevio.charting.visuals.rendering;

import android.content.Context;
import android.graphics.Canvas;
import android.view.View;

/** A plain view whose onDraw hands its canvas to the chart's renderer. */
public class RenderSurface extends View implements IRenderSurface {
    private Renderer renderer;

    public RenderSurface(Context context) {
        super(context);
    }

    @Override
    public void setRenderer(Renderer renderer) {
        this.renderer = renderer;
    }

    @Override
    public void invalidateElement() {
        // postInvalidate lets any thread request a frame.
        postInvalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (renderer != null) {
            renderer.onDraw(canvas, getWidth(), getHeight());
        }
    }
}
