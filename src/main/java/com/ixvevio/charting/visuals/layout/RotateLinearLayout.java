package com.ixvevio.charting.visuals.layout;

import android.content.Context;
import android.util.AttributeSet;

/** Holds an axis marker's text: upright beside a y axis, turned to read upwards on an x axis. */
public class RotateLinearLayout extends RotationLayout {
    public RotateLinearLayout(Context context) {
        super(context);
    }

    public RotateLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public final void setShouldRotate(boolean shouldRotate) {
        setRotationAngle(shouldRotate ? -90f : 0f);
    }
}
