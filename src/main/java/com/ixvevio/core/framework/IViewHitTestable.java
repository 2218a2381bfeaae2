/*
 * Hit testing for views by their window position: every default casts this to View and delegates
 * to ViewUtil, so only View subclasses may implement it, and getView returns the element itself.
 */
package com.ixvevio.core.framework;

import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.View;

import com.ixvevio.core.utility.ViewUtil;

/** Hit testing of a view by its position in the window; implemented by views only. */
public interface IViewHitTestable extends IHitTestable {
    @Override
    default boolean getBoundsRelativeTo(RectF outputBounds, IHitTestable relativeTo) {
        // The RectF and Rect overloads differ only in the output type passed to ViewUtil.
        return ViewUtil.getBoundsRelativeTo((View) this, relativeTo, outputBounds);
    }

    @Override
    default boolean getBoundsRelativeTo(Rect outputBounds, IHitTestable relativeTo) {
        return ViewUtil.getBoundsRelativeTo((View) this, relativeTo, outputBounds);
    }

    @Override
    default boolean isPointWithinBounds(float x, float y) {
        return ViewUtil.isPointWithinBounds((View) this, x, y);
    }

    @Override
    default boolean isPointWithinBounds(float x, float y, IHitTestable relativeTo) {
        return ViewUtil.isPointWithinBounds((View) this, x, y, relativeTo);
    }

    @Override
    default boolean translatePoint(PointF inOutPoint, IHitTestable relativeTo) {
        // inOutPoint is overwritten with the translated coordinates.
        return ViewUtil.translatePoint((View) this, inOutPoint, relativeTo);
    }

    @Override
    default View getView() {
        return (View) this;
    }
}
