package com.ixvevio.charting.visuals.annotations;

import android.graphics.Canvas;
import android.graphics.Rect;

import com.ixvevio.charting.visuals.axes.AxisAlignment;
import com.ixvevio.charting.visuals.axes.IAxis;
import com.ixvevio.charting.visuals.layout.CanvasLayout;

/**
 * Layout of the annotations and labels that sit on an axis (axis markers, axis labels, a line's
 * axis label). Only the coordinate along the axis counts: across it, the annotation hugs the
 * axis edge that faces the series area, and its grip is drawn at the middle of the axis.
 */
public final class AnnotationLayoutUtils {
    private AnnotationLayoutUtils() {
    }

    /** Auto places x axes at the bottom and y axes on the right. */
    private static AxisAlignment alignmentOf(IAxis axis) {
        final AxisAlignment alignment = axis.getAxisAlignment();
        if (alignment == AxisAlignment.Auto) {
            return axis.isXAxis() ? AxisAlignment.Bottom : AxisAlignment.Right;
        }
        return alignment;
    }

    /** Puts the annotation against the axis edge next to the series area, keeping its position along the axis. */
    public static void alignToAxis(IAxis axis, CanvasLayout.LayoutParams params) {
        switch (alignmentOf(axis)) {
            case Left:
                params.setRight(0);
                break;
            case Top:
                params.setBottom(0);
                break;
            case Bottom:
                params.setTop(0);
                break;
            default:
                params.setLeft(0);
                break;
        }
    }

    public static void placeAnnotation(IAxis axis, CanvasLayout.LayoutParams params) {
        alignToAxis(axis, params);
    }

    public static void placeAxisLabel(IAxis axis, CanvasLayout.LayoutParams params) {
        alignToAxis(axis, params);
    }

    /** In bounds while its point lies on the axis (edges included). */
    public static boolean isInBounds(IAxis axis, AnnotationCoordinates coordinates, IAnnotationSurface surface) {
        final boolean horizontal = axis.isHorizontalAxis();
        final float position = horizontal ? coordinates.pt1.x : coordinates.pt1.y;
        final int size = horizontal ? surface.getLayoutWidth() : surface.getLayoutHeight();
        return position >= 0 && position <= size;
    }

    public static boolean isAxisInBounds(IAxis axis, AnnotationCoordinates coordinates, IAnnotationSurface surface) {
        return isInBounds(axis, coordinates, surface);
    }

    /** The grip's centre on the surface: the point's position along the axis, the middle across it. */
    private static float gripX(IAxis axis, AnnotationCoordinates coordinates) {
        return axis.isHorizontalAxis() ? coordinates.pt1.x : coordinates.annotationsSurfaceBounds.width() / 2f;
    }

    private static float gripY(IAxis axis, AnnotationCoordinates coordinates) {
        return axis.isHorizontalAxis() ? coordinates.annotationsSurfaceBounds.height() / 2f : coordinates.pt1.y;
    }

    public static void drawResizingGrip(IAxis axis, IResizingGrip grip, Canvas canvas, AnnotationCoordinates coordinates) {
        final Rect bounds = coordinates.annotationsSurfaceBounds;
        grip.onDraw(canvas, gripX(axis, coordinates) + bounds.left, gripY(axis, coordinates) + bounds.top);
    }

    public static void drawAxisResizingGrip(IAxis axis, IResizingGrip grip, Canvas canvas, AnnotationCoordinates coordinates) {
        drawResizingGrip(axis, grip, canvas, coordinates);
    }

    /** 0 if a touch (in surface coordinates) hits the one grip, else -1. */
    public static int hitTestResizingGrip(IAxis axis, IResizingGrip grip, float x, float y, AnnotationCoordinates coordinates) {
        return grip.isHit(x, y, gripX(axis, coordinates), gripY(axis, coordinates)) ? 0 : -1;
    }

    public static int getAxisResizingGripHitIndex(IAxis axis, IResizingGrip grip, float x, float y, AnnotationCoordinates coordinates) {
        return hitTestResizingGrip(axis, grip, x, y, coordinates);
    }

    /**
     * Moves the annotation along the axis by the delta in that direction, kept on the axis, and
     * writes the value there back to x1 (x axis) or y1. Its pixel position was taken relative to
     * the axis' start, so the axis offset is added back before asking the axis for the value.
     */
    public static void moveAnnotationTo(AnnotationBase annotation, IAxis axis, float dx, float dy, IAnnotationSurface surface, AnnotationCoordinates coordinates) {
        final boolean horizontal = axis.isHorizontalAxis();
        final int size = horizontal ? surface.getLayoutWidth() : surface.getLayoutHeight();
        final float moved = horizontal ? coordinates.pt1.x + dx : coordinates.pt1.y + dy;
        final float position = Math.max(0f, Math.min(size - 1, moved));
        final Comparable value = annotation.fromCoordinate(position + axis.getAxisOffset(), axis);
        if (axis.isXAxis()) {
            annotation.setX1(value);
        } else {
            annotation.setY1(value);
        }
    }

    public static void moveAxisLabelTo(AnnotationBase annotation, IAxis axis, float dx, float dy, IAnnotationSurface surface, AnnotationCoordinates coordinates) {
        moveAnnotationTo(annotation, axis, dx, dy, surface, coordinates);
    }
}
