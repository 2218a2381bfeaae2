/*
 * Contract for elements that can report their bounds relative to another element, test a point
 * against those bounds, and translate points between coordinate spaces. The bounds and translate
 * methods write their results into the object passed in.
 */
package com.ixvevio.core.framework;

import android.graphics.PointF;
import android.view.View;
import android.graphics.Rect;
import android.graphics.RectF;

/** An element with bounds that points can be tested against and translated between. */
public interface IHitTestable {
    boolean getBoundsRelativeTo(RectF outputBounds, IHitTestable relativeTo);

    boolean getBoundsRelativeTo(Rect outputBounds, IHitTestable relativeTo);

    boolean isPointWithinBounds(float x, float y);

    boolean isPointWithinBounds(float x, float y, IHitTestable relativeTo);

    /** Moves a point given relative to this element into the coordinates of relativeTo. */
    boolean translatePoint(PointF inOutPoint, IHitTestable relativeTo);

    /** The view that the element is shown in. */
    View getView();
}
