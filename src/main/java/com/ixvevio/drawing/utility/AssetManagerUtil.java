/*
 * Reuses stored textures only when they match a requested type and size.
 */
package com.ixvevio.drawing.utility;

import com.ixvevio.drawing.common.IAssetManager2D;
import com.ixvevio.drawing.common.ITexture2D;
import com.ixvevio.drawing.common.ResourceId;

public final class AssetManagerUtil {
    private AssetManagerUtil() {
    }

    /** The texture stored under id if it has the type and size asked for, else null. */
    public static <T extends ITexture2D> T tryGetTextureWithSize(IAssetManager2D assetManager, ResourceId id, int width, int height, Class<T> type) {
        final Object resource = assetManager.getResource(id);
        // isInstance is false for null, so an id with nothing stored gives null too.
        if (type.isInstance(resource)) {
            final T texture = type.cast(resource);
            // A size mismatch also gives null, so a texture of an old size is never returned.
            if (texture.getWidth() == width && texture.getHeight() == height) {
                return texture;
            }
        }
        return null;
    }
}
