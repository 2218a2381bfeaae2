/*
 * Adapts a held color spec to ColorSupplier by returning that spec's c field on each getColor
 * call.
 */
package app.camera.bridge;

import graphics.ColorSupplier;

public final class ColorProvider implements ColorSupplier {
    public final androidx.compose.material3.B_2 colors;

    public ColorProvider(androidx.compose.material3.B_2 colorSpec) {
        this.colors = colorSpec;
    }

    @Override
    public final long getColor() {
        return colors.c;
    }
}
