package com.ixvevio.drawing.common;

/** Makes pens, brushes and textures for drawing, and keeps resources between frames. */
public interface IAssetManager2D {
    IPen2D createPen(PenStyle style);

    IBrush2D createBrush(BrushStyle style);

    ICanvasTexture2D createCanvasTexture(int width, int height);

    void storeResource(ResourceId id, Object resource);

    Object getResource(ResourceId id);
}
