/*
 * Exposes the shared base spacing token as a static constant for layout code.
 */
package app.camera.bridge;

import app.tokens.SpacingTokens;

public abstract class Dimens {
    public static final float spacing = SpacingTokens.base;
}
