package com.ixvevio.charting.visuals.annotations;

import android.content.Context;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import com.ixvevio.charting.strategyManager.CoordinateSystem;

/**
 * CustomAnnotation allows the rendering of a custom UI layout responding CoordinateSystem transformations.
 *
 * @see AxisMarkerAnnotation
 * @see BoxAnnotation
 */
public class CustomAnnotation extends AnchorPointAnnotation {

    /**
     * Creates a new instance of {@link CustomAnnotation}
     */
    public CustomAnnotation(final Context context) {
        super(context);
    }

    /**
     * Creates a new instance of {@link CustomAnnotation}
     */
    public CustomAnnotation(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Creates a new instance of {@link CustomAnnotation}
     */
    public CustomAnnotation(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Creates a new instance of {@link CustomAnnotation}
     */
    public CustomAnnotation(final Context context, final AttributeSet attrs, final int defStyleAttr, final int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * A LayoutID of the View to be shown in the content placeholder
     */
    public void setContentId(final int value) {
        final Context context = getContext();
        final LayoutInflater inflater = LayoutInflater.from(context);
        // With no parent given, the layout_ attributes on the XML root are not applied.
        final View contentView = inflater.inflate(value, null, false);

        setContentView(contentView);
    }

    /**
     * Sets the content view
     */
    public void setContentView(final View contentView) {
        // Replaces any previous content, so only one child remains.
        removeAllViews();
        addView(contentView);
    }

    @Override
    public IAnnotationPlacementStrategy initPlacementStrategy(final CoordinateSystem coordinateSystem) {
        return new CartesianAnnotationPlacementStrategy(this, true);
    }

    public static class CartesianAnnotationPlacementStrategy extends CartesianAnchorPointAnnotationPlacementStrategyBase<CustomAnnotation> {
        public CartesianAnnotationPlacementStrategy(final CustomAnnotation annotation, final boolean allowRotation) {
            super(annotation, allowRotation);
        }

        @Override
        public boolean isInBounds(final AnnotationCoordinates coordinates, final IAnnotationSurface annotationSurface) {
            // Only the anchor point pt1 is tested, and the edges count as inside. On a 400-wide
            // surface, x=400 is in bounds while x=400.5 or any negative value is out.
            final PointF pt = coordinates.pt1;
            final float x = pt.x;
            final float y = pt.y;

            return !(x < 0 || x > annotationSurface.getLayoutWidth() || y < 0 || y > annotationSurface.getLayoutHeight());
        }
    }
}
