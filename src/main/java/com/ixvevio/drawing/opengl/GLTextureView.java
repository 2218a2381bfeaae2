/*
 * Hosts a renderer on a TextureView. Each invalidation queues drawFrame, which locks the surface's
 * canvas, lets the renderer draw at the view's size and always posts the canvas back. Surface
 * creation and resizing draw a frame at once.
 */
package com.ixvevio.drawing.opengl;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.SurfaceTexture;
import android.view.TextureView;

import com.ixvevio.charting.visuals.rendering.IRenderSurface;

/**
 * A render surface on a TextureView: frames are drawn into the canvas that the view's surface
 * lends once it is available.
 */
public class GLTextureView extends TextureView implements IRenderSurface, TextureView.SurfaceTextureListener {
    private Renderer renderer;

    public GLTextureView(Context context) {
        super(context);
        // Non-opaque, so pixels the renderer leaves transparent show what lies beneath the view.
        setOpaque(false);
        setSurfaceTextureListener(this);
    }

    @Override
    public void setRenderer(Renderer renderer) {
        this.renderer = renderer;
    }

    @Override
    public void invalidateElement() {
        post(this::drawFrame);
    }

    private void drawFrame() {
        if (renderer == null || !isAvailable()) {
            return;
        }
        final Canvas canvas = lockCanvas();
        // lockCanvas gives null when the surface cannot be locked, and then there is nothing to
        // unlock.
        if (canvas == null) {
            return;
        }
        try {
            renderer.onDraw(canvas, getWidth(), getHeight());
        } finally {
            unlockCanvasAndPost(canvas);
        }
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        drawFrame();
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
        drawFrame();
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        // Returning true lets the view release the surface texture itself.
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
    }
}
