package com.ixvevio.charting.modifiers;

import android.view.ScaleGestureDetector;

import com.ixvevio.core.IServiceContainer;
import com.ixvevio.core.utility.touch.ModifierTouchEventArgs;

/** A gesture modifier that also follows two-finger scale gestures. */
public abstract class ScaleModifierBase extends GestureModifierBase implements ScaleGestureDetector.OnScaleGestureListener {
    private ScaleGestureDetector scaleGestureDetector;

    @Override
    public void attachTo(IServiceContainer services) {
        super.attachTo(services);
        scaleGestureDetector = new ScaleGestureDetector(getParentSurface().getContext(), this);
    }

    @Override
    public void detach() {
        scaleGestureDetector = null;
        super.detach();
    }

    @Override
    public void onTouch(ModifierTouchEventArgs args) {
        super.onTouch(args);
        if (scaleGestureDetector != null) {
            scaleGestureDetector.onTouchEvent(args.e);
            args.isHandled |= scaleGestureDetector.isInProgress();
        }
    }
}
