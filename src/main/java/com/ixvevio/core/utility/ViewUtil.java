/*
 * Places views by getLocationInWindow, so offsets hold between any two views of one window,
 * whatever their parents. Every relative operation goes through offsetBetween. translatePoint and
 * the RectF bounds return false and leave their output untouched when either view is missing, such
 * as for an element that is neither a View nor an axis.
 */
package com.ixvevio.core.utility;

import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.View;

import com.ixvevio.charting.visuals.axes.IAxis;
import com.ixvevio.core.framework.IHitTestable;

/** Bounds and point translation between views, by their positions in the window. */
public final class ViewUtil {
    private ViewUtil() {
    }

    /** The view that a hit-testable element is shown in: itself, or an axis' view. */
    private static View viewOf(IHitTestable element) {
        if (element instanceof View) {
            return (View) element;
        }
        if (element instanceof IAxis) {
            return ((IAxis) element).getView();
        }
        // Any other element has no view, which makes every relative operation fail.
        return null;
    }

    /**
     * Writes from's window position minus the target's into offset: the shift that takes a point
     * relative to from into the target's coordinates. Example: from at (100, 50) and target at
     * (20, 10) give (80, 40).
     */
    private static boolean offsetBetween(View from, IHitTestable to, int[] offset) {
        final View target = viewOf(to);
        if (from == null || target == null) {
            return false;
        }
        final int[] fromLocation = new int[2];
        final int[] toLocation = new int[2];
        from.getLocationInWindow(fromLocation);
        target.getLocationInWindow(toLocation);
        offset[0] = fromLocation[0] - toLocation[0];
        offset[1] = fromLocation[1] - toLocation[1];
        return true;
    }

    /** Moves a point given relative to view into the coordinates of relativeTo. */
    public static boolean translatePoint(View view, PointF inOutPoint, IHitTestable relativeTo) {
        final int[] offset = new int[2];
        if (!offsetBetween(view, relativeTo, offset)) {
            return false;
        }
        // With the offset above, a point at (5, 5) in view becomes (85, 45) relative to the
        // target.
        inOutPoint.offset(offset[0], offset[1]);
        return true;
    }

    public static boolean getBoundsRelativeTo(View view, IHitTestable relativeTo, RectF outputBounds) {
        final int[] offset = new int[2];
        if (!offsetBetween(view, relativeTo, offset)) {
            return false;
        }
        // The view's own rectangle, placed at its origin's offset from the target.
        outputBounds.set(offset[0], offset[1], offset[0] + view.getWidth(), offset[1] + view.getHeight());
        return true;
    }

    public static boolean getBoundsRelativeTo(View view, IHitTestable relativeTo, Rect outputBounds) {
        final RectF bounds = new RectF();
        // Rounds each float edge to the nearest integer.
        final boolean result = getBoundsRelativeTo(view, relativeTo, bounds);
        bounds.round(outputBounds);
        return result;
    }

    public static boolean isPointWithinBounds(View view, float x, float y) {
        // Coordinates are in view's own space, starting at 0. Edges count as inside, so x equal to
        // the width is still within.
        return x >= 0 && y >= 0 && x <= view.getWidth() && y <= view.getHeight();
    }

    /** Whether a point given relative to relativeTo lies within view. */
    public static boolean isPointWithinBounds(View view, float x, float y, IHitTestable relativeTo) {
        final int[] offset = new int[2];
        if (!offsetBetween(view, relativeTo, offset)) {
            return false;
        }
        // Undoes the offset to bring the point from relativeTo's coordinates into view's: with
        // offset (80, 40), a point at (85, 45) is tested as (5, 5).
        return isPointWithinBounds(view, x - offset[0], y - offset[1]);
    }
}
