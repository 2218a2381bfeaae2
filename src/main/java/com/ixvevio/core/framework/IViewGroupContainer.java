/*
 * Default add and remove for containers that are themselves ViewGroups; this is cast to ViewGroup,
 * so any other implementer throws ClassCastException.
 */
package com.ixvevio.core.framework;

import android.view.View;
import android.view.ViewGroup;

/** A view container that is itself a ViewGroup: views are added to and removed from it directly. */
public interface IViewGroupContainer extends IViewContainer {
    @Override
    default void safeAdd(View view) {
        // A view with any parent, including another group, is left where it is.
        if (view.getParent() == null) {
            ((ViewGroup) this).addView(view);
        }
    }

    @Override
    default void safeAdd(View view, ViewGroup.LayoutParams layoutParams) {
        if (view.getParent() == null) {
            ((ViewGroup) this).addView(view, layoutParams);
        }
    }

    @Override
    default void safeRemove(View view) {
        // A null view, or a view of another parent, is ignored.
        if (view != null && view.getParent() == this) {
            ((ViewGroup) this).removeView(view);
        }
    }
}
