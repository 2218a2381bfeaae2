/*
 * Creates pens, brushes and canvas textures from styles, and stores resources by id so later
 * frames can reuse them.
 */
package com.ixvevio.drawing.common;

/** Makes pens, brushes and textures for drawing, and keeps resources between frames. */
public interface IAssetManager2D {
    IPen2D createPen(PenStyle style);

    IBrush2D createBrush(BrushStyle style);

    /** A pen whose colour is faded by opacity (0..1). */
    IPen2D createPen(PenStyle style, float opacity);

    /** A brush faded by opacity, laid out over each filled shape or over the viewport. */
    IBrush2D createBrush(BrushStyle style, TextureMappingMode mappingMode, float opacity);

    ICanvasTexture2D createCanvasTexture(int width, int height);

    void storeResource(ResourceId id, Object resource);

    /**
     * AssetManagerUtil checks the type and size of what this returns before reusing it.
     */
    Object getResource(ResourceId id);
}
