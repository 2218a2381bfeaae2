package com.ixvevio.charting.visuals.annotations;

import android.content.Context;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import com.ixvevio.charting.strategyManager.CoordinateSystem;
import com.ixvevio.charting.visuals.layout.CanvasLayout;

/**
 * A rectangle spanning the two anchor points, hosting at most one content view.
 */
public class BoxAnnotation extends AnnotationBase {

	/**
	 * Creates a new instance of {@link BoxAnnotation}
	 */
	public BoxAnnotation(final Context context) {
		super(context);
	}

	/**
	 * Creates a new instance of {@link BoxAnnotation}
	 */
	public BoxAnnotation(final Context context, final AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Creates a new instance of {@link BoxAnnotation}
	 */
	public BoxAnnotation(final Context context, final AttributeSet attrs, final int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * Creates a new instance of {@link BoxAnnotation}
	 */
	public BoxAnnotation(final Context context, final AttributeSet attrs, final int defStyleAttr, final int defStyleRes) {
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
		// Any previous content is removed first.
		removeAllViews();
		addView(contentView);
	}

	@Override
	public IAnnotationPlacementStrategy initPlacementStrategy(final CoordinateSystem coordinateSystem) {
		return new CartesianAnnotationPlacementStrategy(this, true);
	}

	public static class CartesianAnnotationPlacementStrategy extends CartesianAnnotationPlacementStrategyBase<BoxAnnotation> {
		public CartesianAnnotationPlacementStrategy(final BoxAnnotation annotation, final boolean allowRotation) {
			super(annotation, allowRotation);
		}

		@Override
		public void placeAnnotation(final AnnotationCoordinates coordinates, final CanvasLayout.LayoutParams params) {
			final PointF pt1 = coordinates.pt1;

			float x1 = pt1.x;
			float y1 = pt1.y;

			float x2 = coordinates.pt2.x;
			float y2 = coordinates.pt2.y;

			// Swaps the points so that x1 is the left edge.
			if (x2 < x1) {
				final float t = x1;
				x1 = x2;
				x2 = t;
			}

			// y1 becomes the larger value, y2 the smaller one
			if (!(y2 < y1)) {
				float t;
				t = y1;
				y1 = y2;
				y2 = t;
			}

			// The bounds count as inclusive pixels. For example, x from 10 to 20 gives a width of
			// 11, and y values 30 and 5 give top 5 and height 26. The casts truncate the
			// fractions.
			final float width = x2 - x1 + 1;
			final float height = y1 - y2 + 1;

			params.setTop((int) y2);
			params.setLeft((int) x1);
			params.setWidth((int) width);
			params.setHeight((int) height);
		}
	}
}
