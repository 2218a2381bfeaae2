/*
 * Exposes Dimens.spacing as a static float, copied once at class initialization.
 */
package app.camera.bridge;

import tokens.Dimens;

public abstract class SpacingDefaults {
    public static final float spacing = Dimens.spacing;
}
