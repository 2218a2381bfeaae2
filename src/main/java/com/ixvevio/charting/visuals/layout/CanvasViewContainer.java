package com.ixvevio.charting.visuals.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.ixvevio.core.framework.IViewHitTestable;
import com.ixvevio.core.framework.IViewContainer;

/** A canvas layout that tooltips and overlays are put into, and that points can be tested on. */
public class CanvasViewContainer extends CanvasLayout implements IViewContainer, IViewHitTestable {
    public CanvasViewContainer(Context context) {
        super(context);
    }

    public CanvasViewContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CanvasViewContainer(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public final void safeAdd(View view) {
        if (view.getParent() == null) {
            addView(view);
        }
    }

    @Override
    public final void safeAdd(View view, ViewGroup.LayoutParams layoutParams) {
        if (view.getParent() == null) {
            addView(view, layoutParams);
        }
    }

    @Override
    public final void safeRemove(View view) {
        if (view != null && view.getParent() == this) {
            removeView(view);
        }
    }

    public View getView() {
        return this;
    }
}
