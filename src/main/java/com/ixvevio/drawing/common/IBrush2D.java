package com.ixvevio.drawing.common;

import android.graphics.Paint;

/** A brush made by an asset manager from a BrushStyle, ready to fill with. */
public interface IBrush2D {
    Paint getPaint();
}
