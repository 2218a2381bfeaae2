/*
 * Measures the axis title's thickness from its font and margins, then paints the title into a
 * canvas texture covering the whole axis area and draws that texture. measure sets titleSize and
 * onLayout keeps the area's size; onDraw needs both. Nothing is drawn until measure has found a
 * non-empty title with a style and layout has given a positive area. A horizontal title is centred
 * across the width, and a vertical one is rotated a quarter turn anticlockwise so it reads bottom
 * to top.
 */
package com.ixvevio.charting.visuals.axes;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.text.TextPaint;

import com.ixvevio.drawing.common.FontStyle;
import com.ixvevio.drawing.common.IAssetManager2D;
import com.ixvevio.drawing.common.ICanvasTexture2D;
import com.ixvevio.drawing.common.IRenderContext2D;
import com.ixvevio.drawing.common.ResourceId;
import com.ixvevio.drawing.utility.AssetManagerUtil;

/**
 * Draws the axis title centred along the axis, on the far side from the series area; a vertical
 * axis' title is turned to run along it.
 */
public class DefaultAxisTitleRenderer extends AxisPartBase implements IAxisTitleRenderer {
    /**
     * Set up from the title style in measure and reused in onDraw for measuring and drawing the
     * text, so measure must run first.
     */
    private final TextPaint textPaint = new TextPaint();
    /**
     * The key under which the title texture is stored in the asset manager, so later draws can
     * reuse it.
     */
    private final ResourceId textureId = new ResourceId();
    private int width;
    private int height;
    /**
     * The thickness across the axis: text height plus the two margins in that direction. Zero
     * means nothing is drawn.
     */
    private int titleSize;

    private CharSequence title() {
        // An axis that is not an AxisCore yields no title.
        return axis instanceof AxisCore ? ((AxisCore<?>) axis).getAxisTitle() : null;
    }

    @Override
    public void measure(AxisLayoutState layoutState) {
        final CharSequence title = title();
        final FontStyle style = axis instanceof AxisCore ? ((AxisCore<?>) axis).getTitleStyle() : null;
        titleSize = 0;
        if (title != null && title.length() > 0 && style != null) {
            style.initPaint(textPaint);
            final android.graphics.Paint.FontMetrics metrics = textPaint.getFontMetrics();
            // Text height is descent minus ascent, rounded up. For example, ascent -12.3 and
            // descent 3.1 give 16, and margins of 4 and 4 make 24 on a horizontal axis.
            titleSize = (int) Math.ceil(metrics.descent - metrics.ascent)
                    + (axis.isHorizontalAxis() ? axis.getAxisTitleMarginTop() + axis.getAxisTitleMarginBottom()
                    : axis.getAxisTitleMarginLeft() + axis.getAxisTitleMarginRight());
        }
        layoutState.titleSize = titleSize;
    }

    @Override
    public void onLayout(int width, int height) {
        this.width = width;
        this.height = height;
    }

    @Override
    public void onDraw(IRenderContext2D renderContext, IAssetManager2D assetManager) {
        final CharSequence title = title();
        if (titleSize == 0 || title == null || width <= 0 || height <= 0) {
            return;
        }
        ICanvasTexture2D texture = AssetManagerUtil.tryGetTextureWithSize(assetManager, textureId, width, height, ICanvasTexture2D.class);
        // When the lookup returns null, a texture the size of the area is made and stored under
        // textureId for later draws.
        if (texture == null) {
            texture = assetManager.createCanvasTexture(width, height);
            assetManager.storeResource(textureId, texture);
        }
        final String text = title.toString();
        final boolean horizontal = axis.isHorizontalAxis();
        final boolean farSideIsStart = isLeftOrTop();
        renderContext.drawCanvasTexture(texture, canvas -> {
            // Clears the texture so an earlier title does not show through.
            canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
            final float textWidth = textPaint.measureText(text);
            // Negating the ascent puts the top of the glyphs at the line's start position rather
            // than the baseline.
            final float baseline = -textPaint.getFontMetrics().ascent;
            canvas.save();
            if (horizontal) {
                // A top or left axis puts the title at offset 0, its outer edge. Any other axis
                // places it titleSize before the far edge.
                final float y = farSideIsStart ? 0 : height - titleSize;
                canvas.drawText(text, (width - textWidth) / 2, y + baseline, textPaint);
            } else {
                final float x = farSideIsStart ? 0 : width - titleSize;
                // The pen is moved to the vertical centre shifted by half the text width, then
                // turned -90 degrees, so the text runs upward and ends up centred. For example,
                // height 400 and a text 100 wide start at y 250 and end at 150.
                canvas.translate(x, (height + textWidth) / 2);
                canvas.rotate(-90);
                canvas.drawText(text, 0, baseline, textPaint);
            }
            canvas.restore();
        });
        // The painted texture is drawn over the whole axis area.
        renderContext.drawTexture(texture, 0, 0, width, height);
    }

    @Override
    public void onAxisLayoutChanged() {
    }

    @Override
    public void onRenderSurfaceChanged() {
    }
}
