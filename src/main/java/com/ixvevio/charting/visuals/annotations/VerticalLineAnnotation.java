/*
 * Draws a vertical annotation line at the x of its first point, with a vertical extent picked by a
 * gravity property. updateAnnotationCoordinates first lets the base class compute both points. It
 * then aligns pt2 under pt1 and replaces both y values according to the masked gravity.
 * internalDraw measures the tallest top and bottom labels and pulls the line ends in by those
 * heights before the base class draws. The nested placement strategy positions labels against the
 * line, draws and hit-tests resizing grips by gravity, and turns label drags into horizontal
 * moves.
 */
package com.ixvevio.charting.visuals.annotations;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.Gravity;

import com.ixvevio.charting.numerics.coordinateCalculators.ICoordinateCalculator;
import com.ixvevio.charting.strategyManager.CoordinateSystem;
import com.ixvevio.charting.visuals.axes.IAxis;
import com.ixvevio.charting.visuals.layout.CanvasLayout;
import com.ixvevio.core.framework.SmartPropertyInteger;

public class VerticalLineAnnotation extends LineAnnotationWithLabelsBase {

    /**
     * Define the gravity for this {@link VerticalLineAnnotation}. Supported values are Gravity.TOP,
     * Gravity.CENTER_VERTICAL, Gravity.BOTTOM, Gravity.FILL_VERTICAL
     */
    public final SmartPropertyInteger verticalGravityProperty = new SmartPropertyInteger(new SmartPropertyInteger.IPropertyChangeListener() {

        // Each change only posts an invalidate, so the annotation redraws with the new gravity on
        // a later pass; postInvalidate may be called off the UI thread.
        public void onPropertyChanged(int oldValue, int newValue) {
            postInvalidate();
        }
    }, Gravity.FILL_VERTICAL);

    /**
     * Height of the tallest label whose resolved placement is Top, or 0 if there is none.
     * registerServices recomputes it at the start of every internalDraw.
     */
    private int maxTopLabelHeight;
    /**
     * Same as maxTopLabelHeight, for labels resolved to Bottom.
     */
    private int maxBottomLabelHeight;

    public VerticalLineAnnotation(Context context) {
        super(context);
    }

    public VerticalLineAnnotation(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VerticalLineAnnotation(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public VerticalLineAnnotation(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public IAnnotationPlacementStrategy initPlacementStrategy(CoordinateSystem coordinateSystem) {
        // The placement strategy is the same for every coordinate system; true is passed as
        // highlightGripsEnabled.
        return new CartesianAnnotationPlacementStrategy(this, true);
    }

    @Override
    public void updateAnnotationCoordinates(AnnotationCoordinates coords, IAnnotationSurface surface, ICoordinateCalculator xCoordinateCalculator, ICoordinateCalculator yCoordinateCalculator) {
        super.updateAnnotationCoordinates(coords, surface, xCoordinateCalculator, yCoordinateCalculator);
        // Only pt1.x positions the line, so pt2 is forced onto the same x to keep it exactly
        // vertical.
        coords.pt2.x = coords.pt1.x;

        float top = 0f;
        float bottom = 0f;
        // Example with layout height 400 and base y values pt1=120 and pt2=300: TOP gives 120..0,
        // BOTTOM gives 120..400, CENTER_VERTICAL gives 120..300 and FILL_VERTICAL gives 0..400.
        // Any other masked value throws, including no vertical gravity at all.
        switch (getVerticalGravityMasked()) {
            case Gravity.TOP:
                top = coords.pt1.y;
                bottom = 0;
                break;
            case Gravity.BOTTOM:
                top = coords.pt1.y;
                bottom = surface.getLayoutHeight();
                break;
            case Gravity.CENTER_VERTICAL:
                top = coords.pt1.y;
                bottom = coords.pt2.y;
                break;
            case Gravity.FILL_VERTICAL:
                top = 0;
                bottom = surface.getLayoutHeight();
                break;
            default:
                throw new UnsupportedOperationException("The only supported gravity is Gravity.TOP, Gravity.BOTTOM, Gravity.CENTER_VERTICAL and Gravity.FILL_VERTICAL");
        }

        // The two ends can come out in either order; TOP leaves pt1 below pt2. For this reason
        // internalDraw and placeAnnotationLabel compare the y values instead of assuming which end
        // is on top.
        coords.pt1.y = top;
        coords.pt2.y = bottom;
    }

    @Override
    public void internalDraw(Canvas canvas, PointF annotationPt1, PointF annotationPt2) {
        // Heights must be refreshed before trimming, because label placements can change between
        // draws, for example when gravity changes the auto placement.
        registerServices();

        // The end with the smaller y is the top. It moves down by the top label height, and the
        // other end moves up by the bottom label height. Example: ends 0 and 400, top label 20,
        // bottom label 30 gives a line from 20 to 370. The points are changed in place before the
        // base class draws.
        if (annotationPt1.y < annotationPt2.y) {
            annotationPt1.y += maxTopLabelHeight;
            annotationPt2.y -= maxBottomLabelHeight;
        } else {
            annotationPt2.y += maxTopLabelHeight;
            annotationPt1.y -= maxBottomLabelHeight;
        }

        super.internalDraw(canvas, annotationPt1, annotationPt2);
    }

    private void registerServices() {
        // Both heights are reset on every call so removed or re-placed labels leave no stale
        // values. Labels resolved to any placement other than Top or Bottom add nothing.
        maxBottomLabelHeight = maxTopLabelHeight = 0;
        final int c = annotationLabels.size();
        for (int i = 0; i < c; i++) {
            final AnnotationLabel label = annotationLabels.get(i);
            final LabelPlacement labelPlacement = resolvePlacement(label.getLabelPlacement());
            if (labelPlacement == LabelPlacement.Top) {
                maxTopLabelHeight = Math.max(maxTopLabelHeight, label.getHeight());
            } else if (labelPlacement == LabelPlacement.Bottom) {
                maxBottomLabelHeight = Math.max(maxBottomLabelHeight, label.getHeight());
            }
        }
    }

    private int getVerticalGravityMasked() {
        // Masking drops horizontal bits, so a value like TOP | LEFT is treated as TOP.
        return getVerticalGravity() & Gravity.VERTICAL_GRAVITY_MASK;
    }

    public final void setVerticalGravity(int gravity) {
        // The raw value is stored with any horizontal bits; every reader in this class masks it
        // first.
        verticalGravityProperty.setStrongValue(gravity);
    }

    public final int getVerticalGravity() {
        return verticalGravityProperty.getValue();
    }

    @Override
    public LabelPlacement resolveAutoPlacement() {
        // A TOP line runs from pt1 up to the top edge, so its labels go to Bottom. CENTER_VERTICAL
        // puts labels to the Right. BOTTOM, FILL_VERTICAL and any unsupported value fall back to
        // Axis instead of throwing.
        switch (getVerticalGravityMasked()) {
            case Gravity.TOP:
                return LabelPlacement.Bottom;
            case Gravity.CENTER_VERTICAL:
                return LabelPlacement.Right;
            default:
                return LabelPlacement.Axis;
        }
    }

    @Override
    public IAxis getUsedAxis() {
        final IAxis xAxis = getXAxis();
        // The horizontal axis is returned even when axes are swapped and the Y axis is the
        // horizontal one.
        return xAxis.isHorizontalAxis() ? xAxis : getYAxis();
    }

    public static int getMaskedVerticalGravity(VerticalLineAnnotation annotation) {
        return annotation.getVerticalGravityMasked();
    }

    /**
     * Chart-side behaviour of the line: label layout, grips, hit-testing and label dragging. Every
     * branch reads the owning annotation's masked gravity.
     */
    public static class CartesianAnnotationPlacementStrategy extends CartesianAnnotationWithLabelsPlacementStrategyBase<VerticalLineAnnotation> {

        public CartesianAnnotationPlacementStrategy(VerticalLineAnnotation annotation, boolean highlightGripsEnabled) {
            super(annotation, highlightGripsEnabled);
        }

        @Override
        public void updateSelectionOverlay(Path selectionOverlayPath, AnnotationCoordinates coords) {
        }

        @Override
        public void drawResizingGrips(Canvas canvas, AnnotationCoordinates coords) {
            // CENTER_VERTICAL and FILL_VERTICAL use the base grips. TOP and BOTTOM draw one grip
            // at pt1, which holds the data y, shifted by the surface bounds into canvas
            // coordinates.
            final int verticalGravity = getMaskedVerticalGravity(annotation);
            if (verticalGravity == Gravity.CENTER_VERTICAL || verticalGravity == Gravity.FILL_VERTICAL) {
                super.drawResizingGrips(canvas, coords);
            } else {
                float x1 = coords.pt1.x + coords.annotationsSurfaceBounds.left;
                float y1 = coords.pt1.y + coords.annotationsSurfaceBounds.top;
                annotation.getResizingGrip().onDraw(canvas, x1, y1);
            }
        }

        @Override
        public int getResizingGripHitIndex(float xTouch, float yTouch, AnnotationCoordinates coords) {
            // TOP and BOTTOM test only the single grip at pt1, returning 0 or -1. CENTER_VERTICAL
            // passes the base index through unchanged. FILL_VERTICAL collapses any base hit to 0.
            // -1 means no grip was hit.
            switch (getMaskedVerticalGravity(annotation)) {
                case Gravity.BOTTOM: {
                    final float x1 = coords.pt1.x;
                    final float y1 = coords.pt1.y;
                    final boolean isHit = annotation.getResizingGrip().isHit(xTouch, yTouch, x1, y1);
                    return isHit ? 0 : -1;
                }
                case Gravity.CENTER_VERTICAL: {
                    return super.getResizingGripHitIndex(xTouch, yTouch, coords);
                }
                case Gravity.FILL_VERTICAL: {
                    return super.getResizingGripHitIndex(xTouch, yTouch, coords) != -1 ? 0 : -1;
                }
                case Gravity.TOP: {
                    final float x1 = coords.pt1.x;
                    final float y1 = coords.pt1.y;
                    final boolean isHit = annotation.getResizingGrip().isHit(xTouch, yTouch, x1, y1);
                    return isHit ? 0 : -1;
                }
                default:
                    return -1;
            }
        }

        @Override
        public void placeAnnotationLabel(AnnotationCoordinates coords, CanvasLayout.LayoutParams params, LabelPlacement placement) {
            // x and both y values are truncated to int. top and bottom are sorted, since pt1 may
            // be below pt2.
            final int x = (int) coords.pt1.x;
            int top, bottom;
            if (coords.pt1.y < coords.pt2.y) {
                top = (int) coords.pt1.y;
                bottom = (int) coords.pt2.y;
            } else {
                top = (int) coords.pt2.y;
                bottom = (int) coords.pt1.y;
            }

            // Right and Left break out of the switch to share the vertical centring below; every
            // other handled case sets both coordinates and returns. Axis placement is then
            // adjusted by AnnotationLayoutUtils.alignToAxis against the horizontal axis. Any
            // placement not listed throws.
            switch (placement) {
                case Right:
                    params.setLeftWithAlignment(x, 0);
                    break;
                case Left:
                    params.setLeftWithAlignment(x, 2);
                    break;
                case Top:
                    params.setLeftWithAlignment(x, 1);
                    params.setTopWithAlignment(top, 0);
                    return;
                case Bottom:
                    params.setLeftWithAlignment(x, 1);
                    params.setTopWithAlignment(bottom, 8);
                    return;
                case TopLeft:
                    params.setLeftWithAlignment(x, 2);
                    params.setTopWithAlignment(top, 0);
                    return;
                case TopRight:
                    params.setLeftWithAlignment(x, 0);
                    params.setTopWithAlignment(top, 0);
                    return;
                case BottomLeft:
                    params.setLeftWithAlignment(x, 2);
                    params.setTopWithAlignment(bottom, 8);
                    return;
                case BottomRight:
                    params.setLeftWithAlignment(x, 0);
                    params.setTopWithAlignment(bottom, 8);
                    return;
                case Axis:
                    params.setLeftWithAlignment(x, 1);
                    params.setTopWithAlignment(x, 4);
                    AnnotationLayoutUtils.alignToAxis(annotation.getUsedAxis(), params);
                    return;
                default:
                    throw new UnsupportedOperationException("There was unsupported label placement");
            }

            // Left and Right labels are centred vertically between the line ends
            params.setTopWithAlignment((top + bottom) / 2, 4);
        }

        @Override
        public IAnnotationAdornerAction createAdornerActionForAnnotationLabel(AnnotationLabel label) {
            // Dragging a label moves the whole annotation by deltaX only; the vertical delta is
            // dropped, and drag start and end do nothing.
            return new IAnnotationAdornerAction() {

                @Override
                public void onAdornerDragStarted(float x, float y) {
                }

                @Override
                public void onAdornerDragDelta(float deltaX, float deltaY) {
                    annotation.moveAnnotation(deltaX, 0f);
                }

                @Override
                public void onAdornedDragEnded() {
                }
            };
        }
    }
}
