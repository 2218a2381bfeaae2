/*
 * A BottomSheetBehavior whose touch, fling and nested-scroll handling can be switched off through
 * a public flag. While the flag is true, every override passes straight to the superclass. While
 * it is false, touch and fling callbacks report the event as unhandled, pre-scroll and stop-scroll
 * do nothing, and nested scrolls are refused. The flag is read on each callback, so changing it
 * takes effect on the next event.
 */
package com.galtedex.util;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.ViewCompat;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

public final class LockableBottomSheetBehavior<V extends View> extends BottomSheetBehavior<V> {

    /**
     * Set false to stop user gestures from moving the sheet; state changes made in code are not
     * routed through these overrides and stay possible.
     */
    public boolean interactionEnabled = true;

    public LockableBottomSheetBehavior() {
    }

    /**
     * CoordinatorLayout uses this constructor when the behavior is named in layout XML, and the
     * attributes go to the superclass.
     */
    public LockableBottomSheetBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(CoordinatorLayout parent, V child, MotionEvent event) {
        // Returning false tells CoordinatorLayout the sheet did not consume the event.
        return interactionEnabled ? super.onTouchEvent(parent, child, event) : false;
    }

    @Override
    public boolean onInterceptTouchEvent(CoordinatorLayout parent, V child, MotionEvent event) {
        return interactionEnabled ? super.onInterceptTouchEvent(parent, child, event) : false;
    }

    @Override
    public boolean onNestedPreFling(CoordinatorLayout
                             coordinatorLayout, V child, View target, float velocityX, float velocityY) {
        return interactionEnabled ? super.onNestedPreFling(coordinatorLayout, child, target, velocityX, velocityY) : false;
    }

    @Override
    public void onNestedPreScroll(CoordinatorLayout coordinatorLayout, V child, View target, int dx, int dy, int[] consumed, int type) {
        // Skipping super leaves consumed untouched, so the scrolling child keeps the whole dy.
        if (interactionEnabled) {
            super.onNestedPreScroll(coordinatorLayout, child, target, dx, dy, consumed, type);
        }
    }

    @Override
    public void onStopNestedScroll(CoordinatorLayout coordinatorLayout, V child, View target, int type) {
        if (interactionEnabled) {
            super.onStopNestedScroll(coordinatorLayout, child, target, type);
        }
    }

    @Override
    public boolean onStartNestedScroll(CoordinatorLayout coordinatorLayout, V child, View directTargetChild, View target, int axes, int type) {
        // When disabled, the nested scroll state keeps whatever values it already held.
        if (interactionEnabled) {
            // Reset the nested scroll state before accepting vertical scrolls (its fields are
            // private to BottomSheetBehavior, whose own onStartNestedScroll resets them)
            super.onStartNestedScroll(coordinatorLayout, child, directTargetChild, target, axes, type);
        }
        // Enabled with a vertical axis gives true; a horizontal-only scroll gives false even when
        // enabled, so no nested pre-scroll or stop-scroll callbacks follow for it.
        return interactionEnabled && ((axes & ViewCompat.SCROLL_AXIS_VERTICAL) != 0);
    }
}
