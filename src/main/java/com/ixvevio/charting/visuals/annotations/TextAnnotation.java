/*
 * A text annotation whose placement strategy, after the base placement, sets the view's minimum
 * width and height to the horizontal and vertical distance between the two anchor points. For
 * example, pt1.x 10 and pt2.x 70.5 give dx 60.5 and a minimum width of 60 after the int cast.
 * Either dimension is skipped when ComparableUtil.isDefined rejects it. The strategy is always
 * built with keepLabelsInsideViewport set to true.
 */
package com.ixvevio.charting.visuals.annotations;

import android.content.Context;
import android.util.AttributeSet;

import com.ixvevio.charting.strategyManager.CoordinateSystem;
import com.ixvevio.charting.visuals.layout.CanvasLayout;
import com.ixvevio.core.utility.ComparableUtil;

public class TextAnnotation extends TextAnnotationBase
{
    public TextAnnotation(Context context)
    {
        super(context);
    }

    public TextAnnotation(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public TextAnnotation(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
    }

    public TextAnnotation(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes)
    {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * The coordinate system argument is ignored, so this always returns the Cartesian strategy.
     */
    @Override
    public IAnnotationPlacementStrategy initPlacementStrategy(CoordinateSystem coordinateSystem)
    {
        return new CartesianAnnotationPlacementStrategy(this, true);
    }

    public static class CartesianAnnotationPlacementStrategy extends CartesianTextAnnotationPlacementStrategyBase<TextAnnotation>
    {
        public CartesianAnnotationPlacementStrategy(TextAnnotation annotation, boolean keepLabelsInsideViewport)
        {
            super(annotation, keepLabelsInsideViewport);
        }

        @Override
        public void placeAnnotation(AnnotationCoordinates coordinates, CanvasLayout.LayoutParams layoutParams)
        {
            super.placeAnnotation(coordinates, layoutParams);

            final float dx = Math.abs(coordinates.pt2.x - coordinates.pt1.x);
            if(ComparableUtil.isDefined(dx))
            {
                annotation.setMinimumWidth((int) dx);
            }

            final float dy = Math.abs(coordinates.pt2.y - coordinates.pt1.y);
            if(ComparableUtil.isDefined(dy))
            {
                annotation.setMinimumHeight((int) dy);
            }
        }
    }
}
