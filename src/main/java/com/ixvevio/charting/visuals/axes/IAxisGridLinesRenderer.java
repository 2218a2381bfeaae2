/*
 * Declares the grid line renderer's cycle: onLayout with the series area size, then onDraw, which
 * can queue its work on render layers instead of drawing at once.
 */
package com.ixvevio.charting.visuals.axes;

import com.ixvevio.charting.visuals.rendering.RenderOperationLayers;
import com.ixvevio.core.framework.IAttachable;
import com.ixvevio.drawing.common.IAssetManager2D;
import com.ixvevio.drawing.common.IRenderContext2D;

/** Draws an axis' grid lines and bands across the series area. */
public interface IAxisGridLinesRenderer extends IAttachable {
    /**
     * Must come before onDraw, so the lines match the area.
     */
    void onLayout(IAssetManager2D assetManager, int width, int height);

    void onDraw(IRenderContext2D renderContext, IAssetManager2D assetManager, RenderOperationLayers layers);

    void onRenderSurfaceChanged();
}
