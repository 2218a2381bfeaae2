/*
 * Cuts a segment down to its part inside a rectangle by moving one outside endpoint at a time to
 * where the line meets an edge line of the rectangle. outCode gives each point one bit per side it
 * lies beyond. clip uses those two codes on each pass to accept the segment, reject it, or choose
 * which end to move next. It writes the result back into the caller's points only when it accepts.
 */
package com.ixvevio.drawing.utility;

import android.graphics.PointF;
import android.graphics.RectF;

/**
 * Clips a line segment to a rectangle (Cohen-Sutherland): each end outside the rectangle is moved
 * along the line onto its edge. The rectangle's edges count as inside.
 */
public final class CohenSutherlandLineClipper {
    private static final int INSIDE = 0;
    private static final int LEFT = 1;
    private static final int RIGHT = 2;
    private static final int BOTTOM = 4;
    private static final int TOP = 8;

    public final RectF clipBounds;

    public CohenSutherlandLineClipper(RectF clipBounds) {
        this.clipBounds = clipBounds;
    }

    /**
     * LEFT and RIGHT come from x, TOP and BOTTOM from y, with TOP meaning y is less than
     * clipBounds.top (above it, as y grows downward). The comparisons are strict, so a point
     * exactly on an edge scores INSIDE.
     */
    private int outCode(float x, float y) {
        int code = INSIDE;
        if (x < clipBounds.left) {
            code |= LEFT;
        } else if (x > clipBounds.right) {
            code |= RIGHT;
        }
        if (y < clipBounds.top) {
            code |= TOP;
        } else if (y > clipBounds.bottom) {
            code |= BOTTOM;
        }
        return code;
    }

    /**
     * Moves p1 and p2 in place onto the part of their segment inside the bounds. Returns false,
     * leaving them unchanged, when no part of the segment is inside.
     */
    public boolean clip(PointF p1, PointF p2) {
        float x1 = p1.x, y1 = p1.y, x2 = p2.x, y2 = p2.y;
        int code1 = outCode(x1, y1);
        int code2 = outCode(x2, y2);
        while (true) {
            if ((code1 | code2) == 0) {
                p1.set(x1, y1);
                p2.set(x2, y2);
                return true;
            }
            // A shared bit means both ends lie beyond the same side, so no part can reach the
            // rectangle. It also keeps the divisions below non-zero: if out has TOP, the other end
            // lacks it, so y1 and y2 differ.
            if ((code1 & code2) != 0) {
                return false;
            }
            // Example with bounds 0,0 to 10,10, p1 (-5,5) and p2 (5,5): code1 is LEFT, so p1 moves
            // to (0,5), its code becomes 0, and the next pass returns true.
            final int out = code1 != 0 ? code1 : code2;
            float x;
            float y;
            // TOP and BOTTOM are tried before RIGHT and LEFT. A corner point first goes to the top
            // or bottom line and, if it is still beyond a side, moves again on a later pass.
            if ((out & TOP) != 0) {
                x = x1 + (x2 - x1) * (clipBounds.top - y1) / (y2 - y1);
                y = clipBounds.top;
            } else if ((out & BOTTOM) != 0) {
                x = x1 + (x2 - x1) * (clipBounds.bottom - y1) / (y2 - y1);
                y = clipBounds.bottom;
            } else if ((out & RIGHT) != 0) {
                y = y1 + (y2 - y1) * (clipBounds.right - x1) / (x2 - x1);
                x = clipBounds.right;
            } else {
                y = y1 + (y2 - y1) * (clipBounds.left - x1) / (x2 - x1);
                x = clipBounds.left;
            }
            if (out == code1) {
                x1 = x;
                y1 = y;
                code1 = outCode(x1, y1);
            } else {
                x2 = x;
                y2 = y;
                code2 = outCode(x2, y2);
            }
        }
    }
}
