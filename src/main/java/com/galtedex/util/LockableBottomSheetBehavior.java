package com.galtedex.util;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.ViewCompat;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

/**
 * When interactionEnabled is false, every override here returns false or skips its superclass
 * call, so the base behavior's handling never runs.
 */
public final class LockableBottomSheetBehavior<V extends View> extends BottomSheetBehavior<V> {

    /**
     * Read on every call, so changing it takes effect from the next call; defaults to true.
     */
    public boolean interactionEnabled = true;

    public LockableBottomSheetBehavior() {
    }

    public LockableBottomSheetBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean A(CoordinatorLayout parent, V child, MotionEvent event) {
        return interactionEnabled ? super.A(parent, child, event) : false;
    }

    @Override
    public boolean j(CoordinatorLayout parent, V child, MotionEvent event) {
        return interactionEnabled ? super.j(parent, child, event) : false;
    }

    @Override
    public boolean n(CoordinatorLayout
                             coordinatorLayout, V child, View target, float velocityX, float velocityY) {
        return interactionEnabled ? super.n(coordinatorLayout, child, target, velocityX, velocityY) : false;
    }

    @Override
    public void p(CoordinatorLayout coordinatorLayout, V child, View target, int dx, int dy, int[] consumed, int type) {
        if (interactionEnabled) {
            super.p(coordinatorLayout, child, target, dx, dy, consumed, type);
        }
    }

    @Override
    public void z(CoordinatorLayout coordinatorLayout, V child, View target, int type) {
        if (interactionEnabled) {
            super.z(coordinatorLayout, child, target, type);
        }
    }

    @Override
    public boolean x(CoordinatorLayout coordinatorLayout, V child, View directTargetChild, View target, int axes, int type) {
        // When disabled, B and C keep whatever values they already held.
        if (interactionEnabled) {
            // Reset the nested scroll state before accepting vertical scrolls
            B = 0;
            C = false;
        }
        // Only axes that include the vertical bit are accepted; horizontal-only scrolls get false
        // even when enabled.
        return interactionEnabled && ((axes & ViewCompat.SCROLL_AXIS_VERTICAL) != 0);
    }
}
