/*
 * Mutable holder for an annotation's computed screen geometry: two points, an integer offset and
 * the bounds of the annotation surface. clear() resets it to an empty state so one instance can be
 * reused, and equality and hashing compare all four fields by value.
 */
package com.ixvevio.charting.visuals.annotations;

import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.Rect;

import com.ixvevio.core.framework.ICleanable;

/**
 * Represents the visual parameters of an {@link IAnnotation}
 */
public final class AnnotationCoordinates implements ICleanable {
    /**
     * Contains the x and y of the floating point coordinate of the annotation.
     */
    public final PointF pt1 = new PointF();

    /**
     * The second point; one-point strategies such as the anchor-point one read only pt1.
     */
    public final PointF pt2 = new PointF();
    public final Point offset = new Point();
    public final Rect annotationsSurfaceBounds = new Rect();

    @Override
    public void clear() {
        // Points are reset to NaN, not zero, so a cleared instance cannot be taken for a real
        // position at the origin.
        pt1.set(Float.NaN, Float.NaN);
        pt2.set(Float.NaN, Float.NaN);
        offset.set(0, 0);
        annotationsSurfaceBounds.setEmpty();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        AnnotationCoordinates that = (AnnotationCoordinates) o;

        return pt1.equals(that.pt1) && pt2.equals(that.pt2) && offset.equals(that.offset) && annotationsSurfaceBounds.equals(that.annotationsSurfaceBounds);

    }

    @Override
    public int hashCode() {
        // The hash covers the same four fields as equals. Because they are mutable, the hash
        // changes whenever an instance is updated, so it must not be changed while used as a hash
        // key.
        int result = pt1.hashCode();
        result = 31 * result + pt2.hashCode();
        result = 31 * result + offset.hashCode();
        result = 31 * result + annotationsSurfaceBounds.hashCode();
        return result;
    }

    @Override
    public String toString() {
        return "AnnotationCoordinates{" +
                "pt1=" + pt1 +
                ", pt2=" + pt2 +
                ", offset=" + offset +
                ", annotationsSurfaceBounds=" + annotationsSurfaceBounds +
                '}';
    }
}
