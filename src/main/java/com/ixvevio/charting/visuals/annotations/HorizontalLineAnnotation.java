/*
 * Draws a horizontal line whose horizontal extent comes from a gravity setting, with labels that
 * can shorten the line or sit on an axis. updateAnnotationCoordinates forces both points onto
 * pt1's y, then picks the x endpoints from the masked gravity. The nested placement strategy reads
 * the same masked gravity to decide which grips are drawn and hit-tested, and it positions labels
 * relative to the ordered endpoints. At draw time, the widest Left and Right labels are measured
 * and the line is trimmed by those widths before the base class draws it. Dragging a label moves
 * the annotation vertically only.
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

/**
 * An Annotation which draws a horizontal line. HorizontalLineAnnotation can be dragged/moved in vertical direction only.
 */
@SuppressWarnings("unused")
public class HorizontalLineAnnotation extends LineAnnotationWithLabelsBase {

    /**
     * Placement strategy whose grip and label behaviour follows the annotation's masked horizontal
     * gravity, read through getMaskedGravity.
     */
    public static class CartesianAnnotationPlacementStrategy extends CartesianAnnotationWithLabelsPlacementStrategyBase<HorizontalLineAnnotation> {

        public CartesianAnnotationPlacementStrategy(HorizontalLineAnnotation annotation, boolean hasAxisServices) {
            super(annotation, hasAxisServices);
        }

        @Override
        public void updateSelectionOverlay(Path overlayPath, AnnotationCoordinates coordinates) {
            // Nop
        }

        @Override
        public void drawResizingGrips(Canvas canvas, AnnotationCoordinates coordinates) {
            // With LEFT or RIGHT gravity only the grip at pt1 is drawn, offset by the surface
            // bounds because the coordinates are relative to the annotation surface.
            // CENTER_HORIZONTAL and FILL_HORIZONTAL draw both grips through the base strategy.
            int gravityHorizontal = getMaskedGravity(annotation);
            if ((gravityHorizontal != Gravity.CENTER_HORIZONTAL) &&
                    (gravityHorizontal != Gravity.FILL_HORIZONTAL)) {
                PointF pt1 = coordinates.pt1;
                float x = pt1.x + coordinates.annotationsSurfaceBounds.left;
                float y = pt1.y + coordinates.annotationsSurfaceBounds.top;
                annotation.getResizingGrip().onDraw(canvas, x, y);
            }
            else {
                super.drawResizingGrips(canvas, coordinates);
            }
        }

        @Override
        public int getResizingGripHitIndex(float touchPointX, float touchPointY, AnnotationCoordinates coordinates) {
            int gravityHorizontal = getMaskedGravity(annotation);

            // LEFT or RIGHT has a single grip at pt1, so a hit there returns index 0. As in the
            // base strategy, the touch point is compared without the surface offset.
            if ((gravityHorizontal == Gravity.LEFT) || (gravityHorizontal == Gravity.RIGHT)) {
                PointF pt = coordinates.pt1;
                float toX = pt.x;
                float toY = pt.y;
                return annotation.getResizingGrip().isHit(touchPointX, touchPointY, toX, toY) ? 0 : -1;
            }
            else if (gravityHorizontal == Gravity.CENTER_HORIZONTAL) {
                return super.getResizingGripHitIndex(touchPointX, touchPointY, coordinates);
            }
            else if (gravityHorizontal == Gravity.FILL_HORIZONTAL) {
                // a hit on either grip counts as the first grip
                return super.getResizingGripHitIndex(touchPointX, touchPointY, coordinates) != -1 ? 0 : -1;
            }

            // Any other masked gravity reports that no grip was hit.
            return -1;
        }

        @Override
        public void placeAnnotationLabel(AnnotationCoordinates coordinates, CanvasLayout.LayoutParams layoutParams, LabelPlacement labelPlacement) {
            // pt1.y is used for both ends because updateAnnotationCoordinates copies it into
            // pt2.y.
            int y = (int) coordinates.pt1.y;

            float x1 = coordinates.pt1.x;
            float x2 = coordinates.pt2.x;
            int fromX, toX;

            // Orders the endpoints so that fromX is the leftmost. For example, pt1.x=300 and
            // pt2.x=100 give fromX=100 and toX=300, and Top or Bottom labels are then anchored at
            // x=200.
            if (x1 < x2) {
                fromX = (int) x1;
                toX = (int) x2;
            } else {
                fromX = (int) x2;
                toX = (int) x1;
            }

            switch (labelPlacement) {
                case Top:
                    layoutParams.setLeftWithAlignment((fromX + toX) / 2, 1);
                    layoutParams.setTopWithAlignment(y, 8);
                    break;
                case Left:
                    layoutParams.setLeftWithAlignment(fromX, 0);
                    layoutParams.setTopWithAlignment(y, 4);
                    break;
                case Right:
                    layoutParams.setLeftWithAlignment(toX, 2);
                    layoutParams.setTopWithAlignment(y, 4);
                    break;
                case Bottom:
                    layoutParams.setLeftWithAlignment((fromX + toX) / 2, 1);
                    layoutParams.setTopWithAlignment(y, 0);
                    break;
                case TopLeft:
                    layoutParams.setLeftWithAlignment(fromX, 0);
                    layoutParams.setTopWithAlignment(y, 8);
                    break;
                case TopRight:
                    layoutParams.setLeftWithAlignment(toX, 2);
                    layoutParams.setTopWithAlignment(y, 8);
                    break;
                case BottomLeft:
                    layoutParams.setLeftWithAlignment(fromX, 0);
                    layoutParams.setTopWithAlignment(y, 0);
                    break;
                case BottomRight:
                    layoutParams.setLeftWithAlignment(toX, 2);
                    layoutParams.setTopWithAlignment(y, 0);
                    break;

                // Axis placement anchors the label at y and then hands the layout params to
                // AnnotationLayoutUtils.alignToAxis with the axis from getUsedAxis.
                case Axis:
                    layoutParams.setLeftWithAlignment(y, 1);
                    layoutParams.setTopWithAlignment(y, 4);
                    AnnotationLayoutUtils.alignToAxis(annotation.getUsedAxis(), layoutParams);
                    break;
                default:
                    // Any placement not handled above is rejected.
                    throw new UnsupportedOperationException("There was unsupported label placement");
            }
        }

        @Override
        public IAnnotationAdornerAction createAdornerActionForAnnotationLabel(AnnotationLabel label) {
            // Label drags ignore deltaX and move the whole annotation by deltaY only, which keeps
            // the line horizontal.
            return new IAnnotationAdornerAction() {
                @Override
                public void onAdornerDragStarted(float x, float y) {
                }

                @Override
                public void onAdornerDragDelta(float deltaX, float deltaY) {
                    annotation.moveAnnotation(0, deltaY);
                }

                @Override
                public void onAdornedDragEnded() {
                }
            };
        }
    }


    /**
     * Gravity which control the horizontal position of the HorizontalLineAnnotation if specific Annotation label Placement is used.
     */
    public final SmartPropertyInteger horizontalGravityProperty =
            new SmartPropertyInteger(
                    new SmartPropertyInteger.IPropertyChangeListener() {
                        // Empty listener: a new gravity is picked up the next time
                        // updateAnnotationCoordinates and resolveAutoPlacement run. The default
                        // value is FILL_HORIZONTAL.
                        @Override
                        public void onPropertyChanged(int oldValue, int newValue) {

                        }
                    }, Gravity.FILL_HORIZONTAL);

    /**
     * Get the horizontal gravity which controls the position of the HorizontalLineAnnotation if specific Annotation label Placement is used.
     *
     * @return Horizontal Gravity
     */
    public final int getHorizontalGravity() {
        return horizontalGravityProperty.getValue();
    }

    private int getHorizontalGravityMasked() {
        // Masking strips vertical and layout-direction bits, so, for example, LEFT|TOP compares
        // equal to LEFT in the switches.
        return getHorizontalGravity() & Gravity.HORIZONTAL_GRAVITY_MASK;
    }

    /**
     * Set the horizontal gravity which controls the position of the HorizontalLineAnnotation if specific Annotation label Placement is used.
     *
     * @param horizontalGravity Horizontal Gravity
     */
    public final void setHorizontalGravity(int horizontalGravity) {
        // Stored as a strong value.
        horizontalGravityProperty.setStrongValue(horizontalGravity);
    }

    /**
     * Pixel widths of the widest Left-placed and Right-placed labels, recomputed by
     * registerServices on every internalDraw.
     */
    private int leftLabelWidth, rightLabelWidth;

    /**
     * HorizontalLineAnnotation Constructor
     *
     * @param context Local context for current view. @see {@link Context}
     */
    public HorizontalLineAnnotation(Context context) {
        super(context);
    }

    /**
     * HorizontalLineAnnotation Constructor
     *
     * @param context Local context for current view. @see {@link Context}
     * @param attrs Xml view attributes
     */
    public HorizontalLineAnnotation(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * HorizontalLineAnnotation Constructor
     *
     * @param context Local context for current view. @see {@link Context}
     * @param attrs Xml view attributes
     * @param defStyle Resource id of default style which will be used if no concrete style attributes are mentioned in xml view description
     */
    public HorizontalLineAnnotation(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * HorizontalLineAnnotation Constructor
     *
     * @param context Local context for current view. @see {@link Context}
     * @param attrs Xml view attributes
     * @param defStyle Resource id of default style which will be used if no concrete style attributes are mentioned in xml view description
     * @param defStyleRes Resource of style
     */
    public HorizontalLineAnnotation(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
        super(context, attrs, defStyle, defStyleRes);
    }

    @Override
    public IAnnotationPlacementStrategy initPlacementStrategy(CoordinateSystem coordinateSystem) {
        // Replaces the generic line strategy so that grips and labels follow the gravity.
        return new CartesianAnnotationPlacementStrategy(this, true);
    }

    @Override
    public IAxis getUsedAxis() {
        IAxis xAxis = getXAxis();
        // Returns the vertical axis. If X is horizontal, the Y axis is used; otherwise the chart
        // is rotated and X is the vertical one.
        return xAxis.isHorizontalAxis() ? getYAxis() : xAxis;
    }

    @Override
    public LabelPlacement resolveAutoPlacement() {
        // Maps gravity to a label placement: FILL_HORIZONTAL uses Axis because the line spans the
        // whole width. Unlisted values fall back to Top.
        switch (getHorizontalGravityMasked()) {
            case Gravity.CENTER_HORIZONTAL:   return LabelPlacement.Top;
            case Gravity.LEFT:                return LabelPlacement.TopLeft;
            case Gravity.RIGHT:               return LabelPlacement.TopRight;
            case Gravity.FILL_HORIZONTAL:     return LabelPlacement.Axis;
            default:                          return LabelPlacement.Top;
        }
    }

    @Override
    public void updateAnnotationCoordinates(AnnotationCoordinates annotationCoordinates,
                                     IAnnotationSurface annotationSurface,
                                     ICoordinateCalculator xCoordinateCalculator,
                                     ICoordinateCalculator yCoordinateCalculator)
    {
        super.updateAnnotationCoordinates(annotationCoordinates, annotationSurface, xCoordinateCalculator, yCoordinateCalculator);
        // Forces the line to be horizontal at pt1's y, whatever Y2 resolved to.
        annotationCoordinates.pt2.y = annotationCoordinates.pt1.y;

        // Example with pt1.x=120 and a layout width of 800: LEFT gives 0..120, RIGHT gives
        // 120..800, CENTER_HORIZONTAL keeps pt1.x..pt2.x, and FILL_HORIZONTAL gives 0..800.
        float x1 = 0.0f;
        float x2 = 0.0f;
        switch (getHorizontalGravityMasked()) {
            case Gravity.LEFT:
                x1 = 0.0f;
                x2 = annotationCoordinates.pt1.x;
                break;
            case Gravity.RIGHT:
                x1 = annotationCoordinates.pt1.x;
                x2 = annotationSurface.getLayoutWidth();
                break;
            case Gravity.CENTER_HORIZONTAL:
                x1 = annotationCoordinates.pt1.x;
                x2 = annotationCoordinates.pt2.x;
                break;
            case Gravity.FILL_HORIZONTAL:
                x1 = 0.0f;
                x2 = annotationSurface.getLayoutWidth();
                break;
            default:
                // Reached for a masked gravity of 0 (no horizontal gravity). This path throws
                // rather than drawing.
                throw new UnsupportedOperationException("The only supported gravity is Gravity.LEFT, Gravity.RIGHT, Gravity.CENTER_HORIZONTAL and Gravity.FILL_HORIZONTAL");
        }

        annotationCoordinates.pt1.x = x1;
        annotationCoordinates.pt2.x = x2;
    }

    @Override
    public void internalDraw(Canvas canvas, PointF pt1, PointF pt2) {
        // Widths must be measured before the endpoints are trimmed. pt1 and pt2 are the buffers
        // that LineAnnotationBase.onDraw copies, so trimming them leaves annotationCoordinates,
        // grips and hit tests untouched.
        registerServices();
        // Trims whichever end is leftmost by the left width. Example: 0..800 with a left label of
        // 60 and a right label of 40 draws 60..760.
        if (pt1.x < pt2.x) {
            pt1.x += leftLabelWidth;
            pt2.x -= rightLabelWidth;
        } else {
            pt2.x += leftLabelWidth;
            pt1.x -= rightLabelWidth;
        }

        super.internalDraw(canvas, pt1, pt2);
    }

    // measures the widest labels placed left and right of the line
    private void registerServices() {
        // Resets both widths first so labels that were removed or moved leave no stale gap. Each
        // label's placement goes through resolvePlacement, and only labels that end up as Left or
        // Right count. Their getMeasuredWidth values come from the last measure pass.
        rightLabelWidth = leftLabelWidth = 0;
        for (int i = 0; i < annotationLabels.size(); i++) {
            AnnotationLabel annotationLabel = annotationLabels.get(i);
            LabelPlacement labelPlacement = resolvePlacement(annotationLabel.getLabelPlacement());
            if (labelPlacement == LabelPlacement.Left) {
                leftLabelWidth = Math.max(leftLabelWidth, annotationLabel.getMeasuredWidth());
            } else if (labelPlacement == LabelPlacement.Right) {
                rightLabelWidth = Math.max(rightLabelWidth, annotationLabel.getMeasuredWidth());
            }
        }
    }

    public static int getMaskedGravity(HorizontalLineAnnotation annotation) {
        // Static access to the private masked gravity for the nested strategy.
        return annotation.getHorizontalGravityMasked();
    }
}
