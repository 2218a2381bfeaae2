/*
 * Shows a text label on an axis at the annotation's X1 or Y1 data value, drawn as a box with a
 * pointed tip on one side. Each update hit-tests the axis at that value to refresh the cached
 * AxisInfo, then formats it through the formatted value provider into formattedValueProperty,
 * whose listener posts the text to the TextView on the UI thread. The same update derives padding
 * and rotation from the axis alignment. Drawing then clips the view to a path built from that
 * padding, so the padded side becomes a triangular tip. Initialize runs in every constructor,
 * after super, because it inflates child views into this view and looks them up.
 */
package com.ixvevio.charting.visuals.annotations;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.TextView;

import com.ixvevio.charting.Direction2D;
import com.ixvevio.charting.R;
import com.ixvevio.charting.numerics.coordinateCalculators.ICoordinateCalculator;
import com.ixvevio.charting.strategyManager.CoordinateSystem;
import com.ixvevio.charting.themes.IThemeProvider;
import com.ixvevio.charting.visuals.axes.AxisAlignment;
import com.ixvevio.charting.visuals.axes.AxisInfo;
import com.ixvevio.charting.visuals.axes.IAxis;
import com.ixvevio.charting.visuals.layout.CanvasLayout;
import com.ixvevio.charting.visuals.layout.RotateLinearLayout;
import com.ixvevio.core.framework.SmartProperty;
import com.ixvevio.core.framework.SmartPropertyInteger;
import com.ixvevio.core.utility.Dispatcher;
import com.ixvevio.core.utility.Guard;
import com.ixvevio.drawing.common.FontStyle;

/**
 * AxisMarkerAnnotation displays a single label on a chart axis.
 *
 * @see BoxAnnotation
 * @see CustomAnnotation
 */
public class AxisMarkerAnnotation extends AnchorPointAnnotation {

	/**
	 * Creates a new instance of {@link AxisMarkerAnnotation}
	 */
	public AxisMarkerAnnotation(final Context context) {
		super(context);
		initialize(context);
	}

	/**
	 * Creates a new instance of {@link AxisMarkerAnnotation}
	 */
	public AxisMarkerAnnotation(final Context context, final AttributeSet attrs) {
		super(context, attrs);
		initialize(context);
	}

	/**
	 * Creates a new instance of {@link AxisMarkerAnnotation}
	 */
	public AxisMarkerAnnotation(final Context context, final AttributeSet attrs, final int defStyle) {
		super(context, attrs, defStyle);
		initialize(context);
	}

	/**
	 * Creates a new instance of {@link AxisMarkerAnnotation}
	 */
	public AxisMarkerAnnotation(final Context context, final AttributeSet attrs, final int defStyleAttr, final int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
		initialize(context);
	}

	/**
	 * Both are looked up by initialize from the inflated layout, so they are null only before
	 * initialize runs.
	 */
	private TextView textView;
	private RotateLinearLayout rotateLayout;

	/**
	 * Cached hit-test result for the current axis, reused while the axis stays the same; null
	 * until the first update.
	 */
	private AxisInfo axisInfo;
	/**
	 * Written by setLayoutFlags and handed to rotateLayout at the end of update.
	 */
	private boolean shouldRotate;
	/**
	 * Reused on every draw and rewound after a clipped draw, so each buildClipPath call starts
	 * from an empty path.
	 */
	private final Path clipPath = new Path();

	/**
	 * The IFormattedValueProvider used to format the label from the current axis info.
	 */
	public final SmartProperty<IFormattedValueProvider> formattedValueProviderProperty = new SmartProperty<IFormattedValueProvider>(
			new SmartProperty.IPropertyChangeListener() {
				@Override
				public void onPropertyChanged(final Object oldValue, final Object newValue) {
					final IFormattedValueProvider valueProvider = ((IFormattedValueProvider) newValue);
					// A null provider is ignored, so the label keeps whatever text it last had.
					if (valueProvider != null) {
						applyFormattedValueProvider(AxisMarkerAnnotation.this, valueProvider);
					}
				}
			}, new DefaultFormattedValueProvider());

	/**
	 * String representation of the current label.
	 */
	public final CharSequence getFormattedValue() {
		return formattedValueProperty.getValue();
	}

	/**
	 * String representation of the current label.
	 */
	public final void setFormattedValue(final CharSequence value) {
		formattedValueProperty.setStrongValue(value);
	}

	public final SmartProperty<CharSequence> formattedValueProperty = new SmartProperty<CharSequence>(new SmartProperty.IPropertyChangeListener() {
		@Override
		public void onPropertyChanged(final Object oldValue, final Object newValue) {
			// The TextView is changed only inside a runnable posted through
			// Dispatcher.runOnUiThread, whatever thread set the property.
			Dispatcher.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					getTextView(AxisMarkerAnnotation.this).setText((CharSequence) newValue);
				}
			});
		}
	});

	/**
	 * A reference to a FontStyle instance, which describes current label Font, Size and Color.
	 */
	public final SmartProperty<FontStyle> fontStyleProperty = new SmartProperty<FontStyle>(new SmartProperty.IPropertyChangeListener() {
		@Override
		public void onPropertyChanged(final Object oldValue, final Object newValue) {
			final FontStyle fontStyle = Guard.as(newValue, FontStyle.class);
			if (fontStyle != null) {
				// Only a non-null result of Guard.as is applied to the TextView; otherwise the
				// label's font is left as it was.
				fontStyle.initTextView(getTextView(AxisMarkerAnnotation.this));
			}
		}
	});

	/**
	 * A width of Axis Marker Annotation Point Label in pixels.
	 */
	public final SmartPropertyInteger markerPointWidthProperty = new SmartPropertyInteger(new SmartPropertyInteger.IPropertyChangeListener() {
		@Override
		public void onPropertyChanged(final int oldValue, final int newValue) {
			// Defaults to 8. A change only invalidates the view; the padding that uses this width
			// is recomputed in setLayoutFlags on the next update.
			Dispatcher.runOnUiThread(invalidateRunnable);
		}
	}, 8);

	/**
	 * Current IFormattedValueProvider instance for formatting the label.
	 */
	public final IFormattedValueProvider getFormattedValueProvider() {
		return formattedValueProviderProperty.getValue();
	}

	/**
	 * Current IFormattedValueProvider instance for formatting the label.
	 */
	public final void setFormattedValueProvider(final IFormattedValueProvider value) {
		formattedValueProviderProperty.setStrongValue(value);
	}

	/**
	 * A reference to a FontStyle instance, which describes current label Font, Size and Color.
	 */
	public final FontStyle getFontStyle() {
		return fontStyleProperty.getValue();
	}

	/**
	 * A reference to a FontStyle instance, which describes current label Font, Size and Color.
	 */
	public final void setFontStyle(final FontStyle value) {
		fontStyleProperty.setStrongValue(value);
	}

	/**
	 * A width of Axis Marker Annotation Point Label in pixels.
	 */
	public final int getMarkerPointWidth() {
		return markerPointWidthProperty.getValue();
	}

	/**
	 * A width of Axis Marker Annotation Point Label in pixels.
	 */
	public final void setMarkerPointWidth(final int value) {
		markerPointWidthProperty.setStrongValue(value);
	}

	private void initialize(final Context context) {
		final LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		// attachToRoot is true, so the inflated children become children of this view and the
		// findViewById calls below can find them.
		inflater.inflate(R.layout.axis_marker_annotation_layout, this, true);

		textView = (TextView) findViewById(R.id.text);
		rotateLayout = (RotateLinearLayout) findViewById(R.id.rotateLayout);

		// Weak defaults: the marker sits on the Y axis, centred on its anchor point in both
		// directions.
		annotationSurfaceProperty.setWeakValue(AnnotationSurfaceEnum.YAxis);
		horizontalAnchorPointProperty.setWeakValue(HorizontalAnchorPoint.Center);
		verticalAnchorPointProperty.setWeakValue(VerticalAnchorPoint.Center);
	}

	/**
	 * Notifies the axis marker to update the formatted value
	 */
	public static void applyFormattedValueProvider(final AxisMarkerAnnotation annotation, final IFormattedValueProvider valueProvider) {
		annotation.updateFormattedValue(valueProvider);
	}

	public final AxisInfo getAxisInfo() {
		return axisInfo;
	}

	private void updateFormattedValue(final IFormattedValueProvider valueProvider) {
		if (valueProvider != null) {
			// Reads the axisInfo cached by updateAxisInfo, so update must refresh axisInfo before
			// calling this.
			formattedValueProperty.setWeakValue(valueProvider.formatValue(axisInfo));
		}
	}

	private void updateAxisInfo(final IAxis axis) {
		// X axes are positioned by X1, every other axis by Y1.
		final Comparable position = axis.isXAxis() ? getX1() : getY1();
		// The check is by reference: the same axis updates the cached info in place, while a first
		// call or a different axis replaces it with a fresh hitTest.
		if (axisInfo != null && axisInfo.getAxis() == axis) {
			axisInfo.update(position);
		} else {
			axisInfo = axis.hitTest(position);
		}
	}

	public static TextView getTextView(final AxisMarkerAnnotation annotation) {
		return annotation.textView;
	}

	public final IAxis getAxis() {
		// Only the YAxis surface selects the Y axis; every other surface falls back to the X axis.
		return getAnnotationSurface() == AnnotationSurfaceEnum.YAxis ? getYAxis() : getXAxis();
	}

	@Override
	public IAnnotationPlacementStrategy initPlacementStrategy(final CoordinateSystem coordinateSystem) {
		// Axis markers are placed with rotation disallowed, unlike the custom and box annotations.
		return new CartesianAnnotationPlacementStrategy<AxisMarkerAnnotation>(this, false);
	}

	public static class CartesianAnnotationPlacementStrategy<T extends AxisMarkerAnnotation> extends CartesianAnchorPointAnnotationPlacementStrategyBase<T> {
		public CartesianAnnotationPlacementStrategy(final T annotation, final boolean allowRotation) {
			super(annotation, allowRotation);
		}

		@Override
		public IAnnotationAdornerAction createAdornerActionForResizingGripWithIndex(final int index, final int positionX, final int positionY) {
			// Every grip index returns the same hit action built from the annotation; the index
			// and position are not used.
			return new AnnotationHitAdornerAction(annotation);
		}

		@Override
		public void drawResizingGrips(final Canvas canvas, final AnnotationCoordinates coordinates) {
			AnnotationLayoutUtils.drawResizingGrip(annotation.getAxis(), annotation.getResizingGrip(), canvas, coordinates);
		}

		@Override
		public int getResizingGripHitIndex(final float x, final float y, final AnnotationCoordinates coordinates) {
			return AnnotationLayoutUtils.hitTestResizingGrip(annotation.getAxis(), annotation.getResizingGrip(), x, y, coordinates);
		}

		@Override
		public void internalMoveAnnotationTo(final AnnotationCoordinates coordinates, final float offsetX, final float offsetY, final IAnnotationSurface annotationSurface) {
			AnnotationLayoutUtils.moveAnnotationTo(annotation, annotation.getAxis(), offsetX, offsetY, annotationSurface, coordinates);
		}

		@Override
		public boolean isInBounds(final AnnotationCoordinates coordinates, final IAnnotationSurface annotationSurface) {
			return AnnotationLayoutUtils.isInBounds(annotation.getAxis(), coordinates, annotationSurface);
		}

		@Override
		public void placeAnnotation(final AnnotationCoordinates coordinates, final CanvasLayout.LayoutParams params) {
			// The base class sets the anchor-point layout first, then the axis-specific helper
			// adjusts those same params.
			super.placeAnnotation(coordinates, params);
			AnnotationLayoutUtils.placeAnnotation(annotation.getAxis(), params);
		}
	}

	@Override
	public void tryUpdate(final ICoordinateCalculator xCalc, final ICoordinateCalculator yCalc) {
		// Only the calculator for the marker's own axis must be non-null; the other may still be
		// passed to update as null.
		final boolean canUpdate = getAxis().isXAxis() ? xCalc != null : yCalc != null;
		if (canUpdate) {
			this.update(xCalc, yCalc);
		}
	}

	private void setLayoutFlags(final IAxis axis) {
		final AxisAlignment axisAlignment = axis.getAxisAlignment();
		// Padding of markerPointWidth goes on one side, which becomes the tip in buildClipPath:
		// Right gets left padding, Left right padding, Bottom top padding, Top bottom padding.
		// Auto behaves like Bottom on an X axis and falls through to Right otherwise. Horizontal
		// placements set rotation on.
		switch (axisAlignment) {
			case Auto:
				if (axis.isXAxis()) {
					shouldRotate = true;
					setPadding(0, getMarkerPointWidth(), 0, 0);
					break;
				}
				//$FALL-THROUGH$
			case Right:
				shouldRotate = false;
				setPadding(getMarkerPointWidth(), 0, 0, 0);
				break;
			case Bottom:
				shouldRotate = true;
				setPadding(0, getMarkerPointWidth(), 0, 0);
				break;
			case Left:
				shouldRotate = false;
				setPadding(0, 0, getMarkerPointWidth(), 0);
				break;
			case Top:
				shouldRotate = true;
				setPadding(0, 0, 0, getMarkerPointWidth());
				break;
			default:
				// Any other alignment value throws.
				throw new IllegalArgumentException();
		}

	}

	@Override
	public void update(final ICoordinateCalculator xCalc, final ICoordinateCalculator yCalc) {
		// The order matters: axis info is refreshed before formatting because formatting reads it,
		// and the flags are computed before they are passed to rotateLayout.
		super.update(xCalc, yCalc);

		final IAxis axis = getAxis();
		updateAxisInfo(axis);
		final IFormattedValueProvider valueProvider = getFormattedValueProvider();
		updateFormattedValue(valueProvider);
		setLayoutFlags(axis);
		rotateLayout.setShouldRotate(shouldRotate);
	}

	@Override
	public float toCoordinate(final Comparable y, final int axisId, final ICoordinateCalculator yCalc, final Direction2D direction) {
		// The base coordinate is shifted back by the calculator's coordinates offset.
		return super.toCoordinate(y, axisId, yCalc, direction) - yCalc.getCoordinatesOffset();
	}

	@Override
	public void applyThemeProvider(final IThemeProvider themeProvider) {
		super.applyThemeProvider(themeProvider);
		// The theme colour is applied only when no background is set, so a background set earlier
		// is kept.
		if (getBackground() == null) {
			setBackgroundColor(themeProvider.getRubberBandStrokeStyle().getColor());
		}
	}

	@Override
	public void draw(final Canvas canvas) {
		// The canvas state is saved before clipping and restored after drawing, so the clip does
		// not leak into later drawing.
		if (buildClipPath(clipPath)) {
			canvas.save();
			canvas.clipPath(clipPath);
			super.draw(canvas);
			canvas.restore();
			clipPath.rewind();
		} else {
			super.draw(canvas);
		}
	}

	private boolean buildClipPath(final Path path) {
		// A width of zero or less skips clipping, and the view draws as a plain rectangle.
		if (getMarkerPointWidth() <= 0) {
			return false;
		}

		final int paddingLeft = getPaddingLeft();
		final int paddingTop = getPaddingTop();
		final int paddingRight = getPaddingRight();
		final int paddingBottom = getPaddingBottom();
		final int w = getWidth();
		final int h = getHeight();
		// Example for a Right axis with width 8, w=60 and h=20, so paddingLeft=8: the path runs
		// from (8,0) to (60,0), then to (60,20) and (8,20), then to the tip at (0,10), and closes
		// back to (8,0).
		final int wMinusPaddingRight = w - paddingRight;
		final int hMinusPaddingBottom = h - paddingBottom;

		// LEFT-TOP corner
		path.moveTo(paddingLeft, paddingTop);

		// TOP-RIGHT
		if (paddingTop != 0) {
			// The tip sits at the midpoint of the padded edge and reaches the view's outer border.
			path.lineTo(w / 2, 0);
		}
		path.lineTo(wMinusPaddingRight, paddingTop);

		// RIGHT-BOTTOM
		if (paddingRight != 0) {
			path.lineTo(w, h / 2);
		}

		path.lineTo(wMinusPaddingRight, hMinusPaddingBottom);

		// BOTTOM-LEFT
		if (paddingBottom != 0) {
			path.lineTo(w / 2, h);
		}
		path.lineTo(paddingLeft, hMinusPaddingBottom);

		// Left-TOP
		if (paddingLeft != 0) {
			path.lineTo(0, h / 2);
		}

		// Closing joins the last point back to the first corner.
		path.close();

		return true;
	}
}
