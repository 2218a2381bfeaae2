/*
 * Measures, positions and draws an axis's tick labels. measure turns each formatted label string
 * into an AxisTickLabel and reports the size the labels need. arrange has the subclass write one
 * rectangle per label into labelRects, then fills labelsToDraw with the indices of the labels to
 * show: every label, or those kept by culling on tick priority. onDraw paints the listed labels
 * into a canvas texture sized to the viewport and draws that texture. The calls must run as
 * measure, arrange, onDraw, since each reads the tickLabels, labelRects and labelsToDraw state the
 * one before it left.
 */
package com.ixvevio.charting.visuals.axes;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.text.TextPaint;
import android.view.Gravity;

import com.ixvevio.charting.numerics.tickCoordinatesProviders.TickCoordinates;
import com.ixvevio.core.common.Action1;
import com.ixvevio.core.model.FloatValues;
import com.ixvevio.core.model.IntegerValues;
import com.ixvevio.drawing.common.IAssetManager2D;
import com.ixvevio.drawing.common.ICanvasTexture2D;
import com.ixvevio.drawing.common.IRenderContext2D;
import com.ixvevio.drawing.common.ResourceId;
import com.ixvevio.drawing.utility.AssetManagerUtil;

import java.util.ArrayList;
import java.util.List;

public abstract class AxisTickLabelsRendererComponent extends AxisRendererComponent
{
    /**
     * Reused by every measure call; the axis's tick label style is written into textPaint and its
     * font metrics are read into fontMetrics before any label is built.
     */
    private final TextPaint textPaint = new TextPaint();
    private final Paint.FontMetricsInt fontMetrics = new Paint.FontMetricsInt();

    /**
     * Key for the canvas texture cached in the asset manager, so one texture is reused across
     * draws while the viewport size stays the same.
     */
    private final ResourceId canvasTextureId = new ResourceId();

    /**
     * One label per formatted tick string, in tick order: label i pairs with major tick coordinate
     * i and with labelRects entries 4*i to 4*i+3.
     */
    public final ArrayList<AxisTickLabel> tickLabels = new ArrayList<AxisTickLabel>();

    /**
     * Indices into tickLabels, not positions in it; arrange rebuilds this list, and after culling
     * it can skip labels.
     */
    public final IntegerValues labelsToDraw = new IntegerValues();
    /**
     * Flat rectangle storage, four floats per label in the order left, top, right, bottom.
     */
    public final FloatValues labelRects = new FloatValues();

    private final Action1<Canvas> drawAction = new Action1<Canvas>()
    {
        @Override
        public void execute(Canvas canvas)
        {
            // The texture is reused between frames, so it is cleared to transparent first;
            // otherwise labels drawn in an earlier frame would stay visible.
            canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);

            drawTickLabels(canvas);
        }
    };

    /**
     * Draws each label listed in labelsToDraw inside its stored rectangle, placed within that
     * rectangle by the label's gravity and margins.
     */
    private void drawTickLabels(Canvas canvas)
    {
        final int labelsCount = labelsToDraw.size();
        final int[] ltdArray = labelsToDraw.getItemsArray();
        final float[] labelRectsArray = labelRects.getItemsArray();

        for (int i = 0; i < labelsCount; i++)
        {
            final int labelIndex = ltdArray[i];
            final AxisTickLabel tickLabel = tickLabels.get(labelIndex);

            // The rectangle is looked up by label index rather than loop index, because culling
            // can leave gaps in labelsToDraw.
            final int labelRectIndex = labelIndex * 4;
            final float left = labelRectsArray[labelRectIndex];
            final float top = labelRectsArray[labelRectIndex + 1];
            final float right = labelRectsArray[labelRectIndex + 2];
            final float bottom = labelRectsArray[labelRectIndex + 3];

            final int gravity = tickLabel.getGravity();
            final float tickLabelWidth = tickLabel.getTextWidth();

            // Gravity is split into its two axes. LEFT and RIGHT apply a margin, and any other
            // horizontal value centres the label without margins. Example: left 10, right 90, text
            // width 40 gives x = (10 + 90 - 40) / 2 = 30, so the text spans 30 to 70.
            final int vertical = gravity & Gravity.VERTICAL_GRAVITY_MASK;
            final int horizontal = gravity & Gravity.HORIZONTAL_GRAVITY_MASK;

            float tickLabelX;

            switch (horizontal)
            {
                case Gravity.LEFT:
                    tickLabelX = left + tickLabel.getLeftMargin();
                    break;
                case Gravity.RIGHT:
                    tickLabelX = right - tickLabelWidth - tickLabel.getRightMargin();
                    break;
                default:
                    tickLabelX = (left + right - tickLabelWidth) / 2;
                    break;
            }

            float tickLabelY;

            // The vertical axis follows the same rule: TOP and BOTTOM apply margins, and anything
            // else centres the text height in the rectangle.
            switch (vertical)
            {
                case Gravity.TOP:
                    tickLabelY = top + tickLabel.getTopMargin();
                    break;
                case Gravity.BOTTOM:
                    tickLabelY = bottom - tickLabel.getTextHeight() - tickLabel.getBottomMargin();
                    break;
                default:
                    tickLabelY = (top + bottom - tickLabel.getTextHeight()) / 2;
                    break;
            }

            // save and restore in a finally block keep each label's translate from carrying over
            // to the next label, even if drawing the layout throws.
            canvas.save();

            try
            {
                canvas.translate(tickLabelX, tickLabelY);
                tickLabel.getTextLayout().draw(canvas);
            }
            finally
            {
                canvas.restore();
            }
        }
    }

    /**
     * The subclasses treat left and top as the far edges of the label area: the width for
     * horizontal labels and the height for vertical ones.
     */
    public void arrange(int left, int top, IAxis axis)
    {
        // Cleared first so that, when there are no labels, onDraw finds an empty list and draws
        // nothing.
        labelsToDraw.clear();

        final int numberOfLabels = tickLabels.size();
        if (numberOfLabels > 0)
        {
            placeTickLabels(left, top, axis);

            if (axis.getIsLabelCullingEnabled())
            {
                // Culling priorities are indexed per tick in the same order as the labels; the
                // native helper gets the rectangles and priorities and writes the indices of the
                // labels it keeps into labelsToDraw.
                final int[] ticksCullingPriorities = axis.getTickProvider().getTicks().getCullingPriorities().getItemsArray();
                AxisNativeHelpers.performCulling(labelsToDraw, labelRects.getItemsArray(), ticksCullingPriorities, numberOfLabels);
            }
            else
            {
                // With culling off, every label is drawn: labelsToDraw becomes 0, 1, ..., n-1.
                labelsToDraw.setSize(numberOfLabels);
                final int[] ltdArray = labelsToDraw.getItemsArray();
                for (int i = 0; i < numberOfLabels; i++)
                {
                    ltdArray[i] = i;
                }
            }
        }
    }

    public abstract void placeTickLabels(int left, int top, IAxis axis);

    @Override
    public void dispose()
    {
        AxisTickLabel.clearTickLabels(tickLabels);
        labelsToDraw.disposeItems();
        labelRects.disposeItems();
    }

    /**
     * Old labels are cleared before anything else, so if labels are turned off or there are no
     * formatted labels, tickLabels stays empty and the measured size is 0 by 0.
     */
    public void measure(IAxis axis)
    {
        AxisTickLabel.clearTickLabels(tickLabels);

        if (axis.getDrawLabels())
        {
            final List<CharSequence> formattedTickLabels = axis.getLabelProvider().getFormattedTickLabels();
            final AxisTickLabelStyle tickLabelStyle = axis.getAxisTickLabelStyle();
            if (formattedTickLabels.size() > 0)
            {
                // The paint comes from getTickLabelStyle, while the style passed on for each label
                // comes from getAxisTickLabelStyle.
                axis.getTickLabelStyle().initPaint(textPaint);
                textPaint.getFontMetricsInt(fontMetrics);
                measureTickLabels(formattedTickLabels, textPaint, fontMetrics, tickLabelStyle);
                // Returning here skips the zero-size fallback below, keeping the size the subclass
                // set.
                return;
            }
        }

        setMeasuredDimensions(0, 0);
    }

    public abstract void measureTickLabels(List<CharSequence> formattedTickLabels, TextPaint textPaint, Paint.FontMetricsInt fontMetrics, AxisTickLabelStyle tickLabelStyle);

    @Override
    public void onDraw(IRenderContext2D parentContext, IAssetManager2D assetManager)
    {
        // With nothing to draw, no texture is fetched or created.
        if (labelsToDraw.size() <= 0)
        {
            return;
        }

        final int viewportWidth = parentContext.getViewportWidth();
        final int viewportHeight = parentContext.getViewportHeight();

        // A cached texture is used only if it matches the viewport size; otherwise a new one is
        // created and stored under the same id.
        ICanvasTexture2D texture = AssetManagerUtil.tryGetTextureWithSize(assetManager, canvasTextureId, viewportWidth, viewportHeight, ICanvasTexture2D.class);
        if (texture == null)
        {
            texture = assetManager.createCanvasTexture(viewportWidth, viewportHeight);
            assetManager.storeResource(canvasTextureId, texture);
        }

        // The labels are first painted into the texture through drawAction, then the texture is
        // drawn over the whole viewport.
        parentContext.drawCanvasTexture(texture, drawAction);
        parentContext.drawTexture(texture, 0, 0, viewportWidth, viewportHeight);
    }

    /**
     * Labels lie along a horizontal axis: the measured height is the tallest label, and each label
     * is centred on its tick's x position.
     */
    public static class HorizontalAxisTickLabelsRendererComponent extends AxisTickLabelsRendererComponent
    {
        @Override
        public void measureTickLabels(List<CharSequence> formattedTickLabels, TextPaint textPaint, Paint.FontMetricsInt fontMetrics, AxisTickLabelStyle tickLabelStyle)
        {
            final int labelsCount = formattedTickLabels.size();
            tickLabels.ensureCapacity(labelsCount);

            float maxLabelHeight = 0;
            for (int i = 0; i < labelsCount; i++)
            {
                final CharSequence labelText = formattedTickLabels.get(i);
                final AxisTickLabel tickLabel = AxisTickLabel.create(labelText, textPaint, tickLabelStyle);
                maxLabelHeight = Math.max(tickLabel.getHeight(), maxLabelHeight);
                tickLabels.add(tickLabel);
            }

            // The float height is cut down to an int, so 17.8 becomes 17.
            setMeasuredDimensions(0, (int) maxLabelHeight);
        }

        @Override
        public void placeTickLabels(int left, int top, IAxis axis)
        {
            // Label i is placed at major tick coordinate i, so there must be at least as many
            // major tick coordinates as labels.
            final TickCoordinates tickCoordinates = axis.getTickCoordinatesProvider().getTickCoordinates();
            final float[] majorTicks = tickCoordinates.getMajorTickCoordinates().getItemsArray();

            final int labelsCount = tickLabels.size();
            labelRects.setSize(labelsCount * 4);
            final float[] rectsArray = labelRects.getItemsArray();

            final boolean labelFitMode = axis.getAutoFitMarginalLabels();
            final float axisOffset = axis.getAxisOffset();

            int rectsIndex = 0;

            for (int i = 0; i < labelsCount; i++)
            {
                final float labelWidth = tickLabels.get(i).getWidth();
                final float halfLabelWidth = labelWidth / 2;

                // The tick position is shifted by the axis offset and cut down to an int. Example:
                // tick 100.7 with offset 0.5 gives 100; a 40 wide label then spans 80 to 120.
                final int tickPosition = (int) (majorTicks[i] - axisOffset);

                float labelLeft = tickPosition - halfLabelWidth;
                float labelRight = tickPosition + halfLabelWidth;

                // Fit mode slides edge labels inside 0..left. Example: left 300, tick 290, width
                // 40 gives 270..310, which shifts by 10 to 260..300. The right-edge check runs
                // second, so a label wider than the area ends up flush right: width 400 at tick 0
                // goes from -200..200 to 0..400 to -100..300.
                if (labelFitMode)
                {
                    if (labelLeft < 0)
                    {
                        //move label from axis margin - right
                        final float offset = -labelLeft;
                        labelLeft += offset;
                        labelRight += offset;
                    }
                    if (labelRight > left)
                    {
                        //move label from axis margin - left
                        final float offset = labelRight - left;

                        labelLeft -= offset;
                        labelRight -= offset;
                    }
                }

                // Each rectangle spans the full label height, from 0 to top.
                rectsArray[rectsIndex++] = labelLeft;
                rectsArray[rectsIndex++] = 0;
                rectsArray[rectsIndex++] = labelRight;
                rectsArray[rectsIndex++] = top;
            }
        }
    }

    /**
     * Labels lie along a vertical axis: the measured width is the widest label, and each label is
     * centred on its tick's y position.
     */
    public static class VerticalAxisTickLabelsRendererComponent extends AxisTickLabelsRendererComponent
    {
        @Override
        public void measureTickLabels(List<CharSequence> formattedTickLabels, TextPaint textPaint, Paint.FontMetricsInt fontMetrics, AxisTickLabelStyle tickLabelStyle)
        {
            final int labelsCount = formattedTickLabels.size();
            tickLabels.ensureCapacity(labelsCount);

            float maxLabelWidth = 0;
            for (int i = 0; i < labelsCount; i++)
            {
                final CharSequence labelText = formattedTickLabels.get(i);
                final AxisTickLabel tickLabel = AxisTickLabel.create(labelText, textPaint, tickLabelStyle);
                maxLabelWidth = Math.max(tickLabel.getWidth(), maxLabelWidth);
                tickLabels.add(tickLabel);
            }

            // The float width is cut down to an int.
            setMeasuredDimensions((int) maxLabelWidth, 0);
        }

        @Override
        public void placeTickLabels(int left, int top, IAxis axis)
        {
            final TickCoordinates tickCoordinates = axis.getTickCoordinatesProvider().getTickCoordinates();
            final float[] majorTicks = tickCoordinates.getMajorTickCoordinates().getItemsArray();

            final int labelsCount = tickLabels.size();
            labelRects.setSize(labelsCount * 4);
            final float[] rectsArray = labelRects.getItemsArray();

            final boolean labelFitMode = axis.getAutoFitMarginalLabels();
            final float axisOffset = axis.getAxisOffset();

            int rectsIndex = 0;

            for (int i = 0; i < labelsCount; i++)
            {
                final float labelHeight = tickLabels.get(i).getHeight();
                final float halfLabelHeight = labelHeight / 2;

                // The tick position is shifted by the axis offset and cut down to an int. Example:
                // tick 50.9 with offset 0 gives 50; a 20 high label then spans 40 to 60.
                int tickPosition = (int) (majorTicks[i] - axisOffset);

                float labelTop = tickPosition - halfLabelHeight;
                float labelBottom = tickPosition + halfLabelHeight;

                // Fit mode keeps labels inside 0..top. Example: top 200, tick 195, height 20 gives
                // 185..205, which moves up by 5 to 180..200. The bottom check runs last, so it
                // wins when a label is taller than the area.
                if (labelFitMode)
                {
                    if (labelTop < 0)
                    {
                        //move label from axis margin - down
                        final float offset = -labelTop;
                        labelTop += offset;
                        labelBottom += offset;
                    }
                    if (labelBottom > top)
                    {
                        //move label from axis margin - up
                        final float offset = labelBottom - top;

                        labelTop -= offset;
                        labelBottom -= offset;
                    }
                }

                // Each rectangle spans the full label width, from 0 to left.
                rectsArray[rectsIndex++] = 0;
                rectsArray[rectsIndex++] = labelTop;
                rectsArray[rectsIndex++] = left;
                rectsArray[rectsIndex++] = labelBottom;
            }
        }
    }
}
