package com.ixvevio.drawing.utility;

import android.graphics.PointF;
import android.graphics.RectF;

import com.ixvevio.core.common.Size;

public class PointUtil {

    /**
     * Twice the signed area of the triangle; positive when (x,y) is counter-clockwise from the
     * line in a y-up frame. Example: line (0,0)->(4,0) and point (0,3) give 4*3 - 0*0 = 12.
     */
    private static float crossProduct(float x1, float y1, float x2, float y2, float x, float y) {
        return (x2 - x1) * (y - y1) - (x - x1) * (y2 - y1);
    }

    private static float crossProduct(PointF lineStartPoint, PointF lineEndPoint, PointF point) {
        return (lineEndPoint.x - lineStartPoint.x) * (point.y - lineStartPoint.y) - (point.x - lineStartPoint.x) * (lineEndPoint.y - lineStartPoint.y);
    }

    private static boolean isNearlyEqual(PointF p1, PointF p2) {
        // Float.MIN_NORMAL is about 1.2e-38, so this is almost exact equality; points one unit
        // apart never count as equal.
        final float minimumDistance = Float.MIN_NORMAL;

        return Math.abs(p1.x - p2.x) < minimumDistance &&
                Math.abs(p1.y - p2.y) < minimumDistance;
    }

    /**
     * Shared by both public intersection methods. Degenerate and collinear inputs are handled
     * before the general solve, and those branches always test against the segments, even when
     * infinite lines are requested. Output is written only when true is returned.
     */
    private static boolean intersect(PointF output, PointF firstPoint, PointF secondPoint, PointF thirdPoint, PointF fourthPoint, boolean shouldIntersectInfiniteLines) {
        final boolean isPolygon = isNearlyEqual(firstPoint, secondPoint);
        final boolean isClip = isNearlyEqual(thirdPoint, fourthPoint);

        if (isPolygon && isClip) {
            // polygon and clip are a true point

            boolean polygonEqualsClip = Float.compare(distance(firstPoint, thirdPoint), 0) == 0;

            if (polygonEqualsClip) {
                output.set(firstPoint);
            }

            return polygonEqualsClip;
        }

        // The other segment is not a point here, since that case returned above, so the segment
        // distance never divides by zero length. Only an exact zero distance counts as lying on
        // it.
        if (isPolygon) {
            // polygon is a true point

            boolean pointInsideClip = Float.compare(distanceFromLineSegment(firstPoint, thirdPoint, fourthPoint), 0) == 0;

            if (pointInsideClip) {
                output.set(firstPoint);
            }

            return pointInsideClip;
        }

        // Mirrors the case above with roles swapped: output receives the clip point.
        if (isClip) {
            // clip is a true point

            boolean pointInsidePolygon = Float.compare(distanceFromLineSegment(thirdPoint, firstPoint, secondPoint), 0) == 0;

            if (pointInsidePolygon) {
                output.set(thirdPoint);
            }

            return pointInsidePolygon;
        }

        // The denominator is the cross product of the two direction vectors and is zero when they
        // are parallel. t and u are the unscaled positions along the first and second segment.
        float denominator = (secondPoint.x - firstPoint.x) * (fourthPoint.y - thirdPoint.y) - (secondPoint.y - firstPoint.y) * (fourthPoint.x - thirdPoint.x);
        float t = (firstPoint.y - thirdPoint.y) * (fourthPoint.x - thirdPoint.x) - (firstPoint.x - thirdPoint.x) * (fourthPoint.y - thirdPoint.y);
        float u = (firstPoint.y - thirdPoint.y) * (secondPoint.x - firstPoint.x) - (firstPoint.x - thirdPoint.x) * (secondPoint.y - firstPoint.y);

        // A zero numerator with a zero denominator means the segments lie on one line, which covers
        // collinear overlap. The second segment's ends become positions along the first, clamped
        // to 0..1, and the start of the overlap is returned. Example: (0,0)-(4,0) against
        // (2,0)-(6,0) gives positions 0.5 and 1.5, clamped to 0.5..1, so output is (2,0).
        if (denominator == 0 && (t == 0 || u == 0)) {
            // project the second segment onto the first one along its dominant axis

            float differenceX = secondPoint.x - firstPoint.x;
            float differenceY = secondPoint.y - firstPoint.y;

            float clipLineT1;
            float clipLineT2;

            // Dividing by the larger delta keeps vertical and horizontal first segments working.
            // That delta is nonzero because the first segment is not a point.
            if (Math.abs(differenceX) > Math.abs(differenceY)) {

                clipLineT1 = (thirdPoint.x - firstPoint.x) / differenceX;
                clipLineT2 = (fourthPoint.x - firstPoint.x) / differenceX;

            } else {

                clipLineT1 = (thirdPoint.y - firstPoint.y) / differenceY;
                clipLineT2 = (fourthPoint.y - firstPoint.y) / differenceY;
            }

            float minT = Math.min(clipLineT1, clipLineT2);
            float maxT = Math.max(clipLineT1, clipLineT2);

            float minimum = Math.max(0f, minT);
            float maximum = Math.min(1f, maxT);

            if (minimum > maximum) {
                return false;
            }

            float outX = firstPoint.x * (1 - minimum) + secondPoint.x * minimum;
            float outY = firstPoint.y * (1 - minimum) + secondPoint.y * minimum;
            output.set(outX, outY);

            return true;
        }

        // Parallel and, since t and u are nonzero, not on one line, so they have no intersection.
        if (denominator == 0) {
            return false;
        }

        // After dividing, t and u are fractions along each segment, and 0..1 on both means the
        // crossing lies within both. Example: (0,0)-(2,2) with (0,2)-(2,0) gives denominator -8
        // and t = u = -4/-8 = 0.5, so output is (1,1).
        t /= denominator;
        u /= denominator;

        if (!shouldIntersectInfiniteLines && !(t >= 0 && t <= 1 && u >= 0 && u <= 1)) {
            return false;
        }

        float outX = (secondPoint.x - firstPoint.x) * t + firstPoint.x;
        float outY = (secondPoint.y - firstPoint.y) * t + firstPoint.y;

        output.set(outX, outY);

        return true;
    }

    /**
     * Twice the signed triangle area is compared with exactly zero, so a point off the line only
     * by rounding returns false.
     */
    public static boolean arePointsOnSameLine(PointF comparisonPoint, PointF startPoint, PointF endPoint) {
        return Float.compare((comparisonPoint.y - startPoint.y) * endPoint.x + ((endPoint.y - comparisonPoint.y) * startPoint.x + (startPoint.y - endPoint.y) * comparisonPoint.x), 0) == 0;
    }

    /**
     * Positive when the third point lies past the second, along the direction from the first to
     * the second.
     */
    private static float dotProduct(float x1, float y1, float x2, float y2, float x3, float y3) {
        return (x2 - x1) * (x3 - x2) + (y2 - y1) * (y3 - y2);
    }

    private static float dotProduct(PointF a, PointF b, PointF c) {
        return (b.x - a.x) * (c.x - b.x) + (b.y - a.y) * (c.y - b.y);
    }

    /**
     * Clamps into 0..max inclusive. The upper clamp runs first, so a negative max yields 0. NaN
     * passes through unchanged because every comparison is false.
     */
    public static void clipToBounds(PointF point, int maxBoundsX, int maxBoundsY) {

        point.x = point.x > maxBoundsX ? maxBoundsX : point.x;
        point.x = point.x < 0 ? 0 : point.x;
        point.y = point.y > maxBoundsY ? maxBoundsY : point.y;
        point.y = point.y < 0 ? 0 : point.y;
    }

    /**
     * Gets distance between two points.
     *
     * @param x1 Coordinate X of the first point.
     * @param y1 Coordinate Y of the first point.
     * @param x2 Coordinate X of the second point.
     * @param y2 Coordinate Y of the second point.
     */
    public static float distance(float x1, float y1, float x2, float y2) {
        // Squares are computed in float before widening, so differences beyond about 1.8e19
        // overflow to infinity.
        return (float) Math.sqrt(((x1 - x2) * (x1 - x2)) + ((y1 - y2) * (y1 - y2)));
    }

    /**
     * Gets distance between two points.
     *
     * @param firstPoint  The first point.
     * @param secondPoint The second point.
     */
    public static float distance(PointF firstPoint, PointF secondPoint) {
        return distance(firstPoint.x, firstPoint.y, secondPoint.x, secondPoint.y);
    }

    /**
     * Gets the minimum distance from the point to line.
     *
     * @param x  Coordinate X of the point.
     * @param y  Coordinate Y of the point.
     * @param x1 Coordinate X of the first line point.
     * @param y1 Coordinate Y of the first line point.
     * @param x2 Coordinate X of the second line point.
     * @param y2 Coordinate Y of the second line point.
     * @return the minimum distance
     */
    public static float distanceFromLine(float x, float y, float x1, float y1, float x2, float y2) {
        // Perpendicular distance to the infinite line, the cross product divided by segment
        // length. Equal line points divide by zero and give NaN or infinity.
        return Math.abs(crossProduct(x1, y1, x2, y2, x, y) / distance(x1, y1, x2, y2));
    }

    /**
     * Gets the minimum distance from the point to line.
     *
     * @param point          Coordinates of the point.
     * @param lineStartPoint The first point of the line segment.
     * @param lineEndPoint   The second point of the line segment.
     * @return the minimum distance
     */
    public static float distanceFromLine(PointF point, PointF lineStartPoint, PointF lineEndPoint) {
        return Math.abs(crossProduct(lineStartPoint, lineEndPoint, point) / distance(lineStartPoint, lineEndPoint));
    }

    /**
     * Gets the minimum distance from the point to line segment.
     *
     * @param point          Coordinates of the point.
     * @param lineStartPoint The first point of the line segment.
     * @param lineEndPoint   The second point of the line segment.
     * @return the minimum distance
     */
    public static float distanceFromLineSegment(PointF point, PointF lineStartPoint, PointF lineEndPoint) {

        float pointDistanceFromSegment = crossProduct(lineStartPoint, lineEndPoint, point) / distance(lineStartPoint, lineEndPoint);

        // The point projects past the end, so the end is the nearest point on the segment.
        if (dotProduct(lineStartPoint, lineEndPoint, point) > 0) {
            return distance(lineEndPoint, point);
        }

        // The point projects before the start.
        if (dotProduct(lineEndPoint, lineStartPoint, point) > 0) {
            return distance(lineStartPoint, point);
        }

        return Math.abs(pointDistanceFromSegment);
    }

    /**
     * Gets the minimum distance from the point to line segment.
     *
     * @param x  Coordinate X of the point.
     * @param y  Coordinate Y of the point.
     * @param x1 Coordinate X of the first line point.
     * @param y1 Coordinate Y of the first line point.
     * @param x2 Coordinate X of the second line point.
     * @param y2 Coordinate Y of the second line point.
     * @return the minimum distance
     */
    public static float distanceFromLineSegment(float x, float y, float x1, float y1, float x2, float y2) {

        if (dotProduct(x1, y1, x2, y2, x, y) > 0) {

            return distance(x2, y2, x, y);
        }

        if (dotProduct(x2, y2, x1, y1, x, y) > 0) {

            return distance(x1, y1, x, y);
        }

        return distanceFromLine(x, y, x1, y1, x2, y2);
    }

    /**
     * Compares the point coordinates with a bounding rectangle coordinates.
     *
     * @param pointX      The x-coordinate of the point to compare with the bounding rectangle.
     * @param pointY      The y-coordinate of the point to compare with the bounding rectangle.
     * @param boundsLeft  The left-most bound of the bounding rectangle.
     * @param boundsTop   The top-most bound of the bounding rectangle.
     * @param boundsRight The right-most bound of the bounding rectangle.
     * @param boundsBot   The bottom bound of the bounding rectangle.
     * @return `true` when point coordinates are inside the bounding rectangle;
     * otherwise `false`
     */
    public static boolean isInBounds(float pointX, float pointY, float boundsLeft, float boundsTop, float boundsRight, float boundsBot) {

        // Inclusive on every edge and assumes left <= right and top <= bottom; an inverted
        // rectangle or NaN coordinate gives false.
        return pointX >= boundsLeft && pointX <= boundsRight && pointY >= boundsTop && pointY <= boundsBot;
    }

    /**
     * Compares the point coordinates with a bounding rectangle coordinates.
     *
     * @param pointX        The x-coordinate of the point to compare with the bounding rectangle.
     * @param pointY        The y-coordinate of the point to compare with the bounding rectangle.
     * @param boundingRect The bounding rectangle.
     * @return `true` when point coordinates are inside the bounding rectangle;
     * otherwise `false`
     */
    public static boolean isInBounds(float pointX, float pointY, RectF boundingRect) {

        return isInBounds(pointX, pointY, boundingRect.left, boundingRect.top, boundingRect.right, boundingRect.bottom);
    }

    /**
     * Checks when point['s] coordinates inside the bounding rectangle.
     *
     * @param pointX        The x-coordinate of the point to compare with the bounding rectangle.
     * @param pointY        The y-coordinate of the point to compare with the bounding rectangle.
     * @param boundingSize The bounding rectangle size.
     *                      The top-left coordinate is assumed to be at (0, 0),
     *                      the bottom-right coordinate will be calculated for provided width and height.
     * @return `true` when point['s] coordinates are inside the bounding rectangle;
     * otherwise `false`
     */
    public static boolean isInBounds(float pointX, float pointY, Size boundingSize) {

        return pointX >= 0 && pointX <= boundingSize.width && pointY >= 0 && pointY <= boundingSize.height;
    }

    /**
     * Checks when point['s] inside the bounding rectangle.
     *
     * @param point        The point to compare with the bounding rectangle.
     * @param boundingSize The bounding rectangle size.
     *                      The top-left coordinate is assumed to be at (0, 0),
     *                      the bottom-right coordinate will be calculated for provided width and height.
     * @return `true` when point is inside the bounding rectangle;
     * otherwise `false`
     */
    public static boolean isInBounds(PointF point, Size boundingSize) {

        return isInBounds(point.x, point.y, boundingSize);
    }

    /**
     * Compares the point coordinates with a triangle area.
     *
     * @param point      The point to compare with the triangle.
     * @param firstPoint  The first point of the triangle.
     * @param secondPoint The second point of the triangle.
     * @param thirdPoint  The third point of the triangle.
     * @return `true` if point is inside the triangle;
     * `false` otherwise
     */
    public static boolean isPointInTriangle(PointF point, PointF firstPoint, PointF secondPoint, PointF thirdPoint) {
        // Exact equality through PointF.equals. Coinciding vertices collapse the triangle to a
        // point or segment: A,A,C and A,C,C both reduce to segment A-C.
        boolean ab = firstPoint.equals(secondPoint), bc = secondPoint.equals(thirdPoint);

        if (ab && bc) {
            return point.equals(firstPoint);
        }

        if (ab || bc) {
            return distanceFromLineSegment(point, firstPoint, thirdPoint) < Float.MIN_NORMAL;
        }

        if (firstPoint.equals(thirdPoint)) {
            return distanceFromLineSegment(point, firstPoint, secondPoint) < Float.MIN_NORMAL;
        }

        // Each product gives the point's side of one edge, and matching signs mean inside for
        // either winding. A zero product counts with the negatives, so a point exactly on an edge
        // passes only when the other two products are also below Float.MIN_NORMAL, which depends
        // on vertex order.
        final boolean b1, b2, b3;
        b1 = crossProduct(point, firstPoint, secondPoint) < Float.MIN_NORMAL;
        b2 = crossProduct(point, secondPoint, thirdPoint) < Float.MIN_NORMAL;
        b3 = crossProduct(point, thirdPoint, firstPoint) < Float.MIN_NORMAL;

        return b1 == b2 && b2 == b3;
    }

    /**
     * Checks when the point is located to the left of the line defined by two points.
     *
     * @param point       The point to check.
     * @param lineStartPoint The first point of the line.
     * @param lineEndPoint  The second point of the line.
     * @return `true` if the point is located to the left of the line defined by two points;
     * `false` otherwise.
     */
    public static boolean liesToTheLeft(PointF point, PointF lineStartPoint, PointF lineEndPoint) {
        // For line (0,0)->(1,0) the point (0,1) gives 1 and counts as left. Points on the line
        // give false.
        return crossProduct(lineStartPoint, lineEndPoint, point) > 0;
    }

    /**
     * Finds intersection between two lines.
     *
     * @param output    An object that will receive the intersection coordinates.
     * @param firstPoint First point of the first line.
     * @param secondPoint Second point of the first line.
     * @param thirdPoint  First point of the second line.
     * @param fourthPoint Second point of the second line.
     * @return `true` when two lines are intersect;
     * otherwise `false`
     */
    public static boolean lineIntersection2D(PointF output, PointF firstPoint, PointF secondPoint, PointF thirdPoint, PointF fourthPoint) {
        // Only the general crossing uses infinite lines; degenerate and collinear inputs are still
        // tested as segments.
        return intersect(output, firstPoint, secondPoint, thirdPoint, fourthPoint, true);
    }

    /**
     * Finds intersection between two line segments.
     *
     * @param output    An object that will receive the intersection coordinates.
     * @param firstPoint First point of the first line segment.
     * @param secondPoint Second point of the first line segment.
     * @param thirdPoint  First point of the second line segment.
     * @param fourthPoint Second point of the second line segment.
     * @return `true` when two line segments are intersecting;
     * otherwise `false`
     */
    public static boolean lineSegmentsIntersection2D(PointF output, PointF firstPoint, PointF secondPoint, PointF thirdPoint, PointF fourthPoint) {
        return intersect(output, firstPoint, secondPoint, thirdPoint, fourthPoint, false);
    }
}
