/*
 * Adds a viewBox rectangle to the inherited preserveAspectRatio; both are public fields that stay
 * null until set.
 */
package velnonor;

import android.graphics.RectF;

/**
 * A container with its own viewBox, fitted into its viewport by a preserveAspectRatio setting.
 */
public abstract class SvgMarkerBase extends SvgImageBase {
   public RectF viewBox;
}
