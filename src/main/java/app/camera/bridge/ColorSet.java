/*
 * Immutable set of seven packed color values with value equality. equals compares the fields
 * through ColorOps.equalsColor rather than ==. hashCode folds the same seven fields in the same
 * order that equals checks them.
 */
package app.camera.bridge;

import app.runtime.HashHelper;
import app.ui.render.ColorOps;
import app.unsigned.UnsignedLong;
import app.unsigned.UnsignedLongCompanion;

public final class ColorSet {
    public final long primary;
    public final long secondary;
    public final long tertiary;
    public final long background;
    public final long surface;
    public final long error;
    public final long onSurface;

    public ColorSet(long l2, long l3, long l4, long l5, long l6, long l7, long l8) {
        this.primary = l2;
        this.secondary = l3;
        this.tertiary = l4;
        this.background = l5;
        this.surface = l6;
        this.error = l7;
        this.onSurface = l8;
    }

    public final boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (object == null || !(object instanceof ColorSet)) {
            return false;
        }
        ColorSet colorSet = (ColorSet)object;
        // Fields are checked in the order primary, background, secondary, surface, tertiary,
        // error, onSurface, and the first mismatch returns false.
        if (!ColorOps.equalsColor(this.primary, colorSet.primary)) {
            return false;
        }
        if (!ColorOps.equalsColor(this.background, colorSet.background)) {
            return false;
        }
        if (!ColorOps.equalsColor(this.secondary, colorSet.secondary)) {
            return false;
        }
        if (!ColorOps.equalsColor(this.surface, colorSet.surface)) {
            return false;
        }
        if (!ColorOps.equalsColor(this.tertiary, colorSet.tertiary)) {
            return false;
        }
        if (!ColorOps.equalsColor(this.error, colorSet.error)) {
            return false;
        }
        return ColorOps.equalsColor(this.onSurface, colorSet.onSurface);
    }

    public final int hashCode() {
        int stableFlag = ColorOps.stable;
        UnsignedLongCompanion companion = UnsignedLong.COMPANION;
        // Starts from primary's hash times 31. It then mixes in background, secondary, surface,
        // tertiary and error in turn, each with multiplier 31. onSurface's hash is added at the
        // end.
        int combined = HashHelper.mixHashLong(HashHelper.mixHashLong(HashHelper.mixHashLong(HashHelper.mixHashLong(HashHelper.mixHashLong(Long.hashCode(this.primary) * 31, 31, this.background), 31, this.secondary), 31, this.surface), 31, this.tertiary), 31, this.error);
        return Long.hashCode(this.onSurface) + combined;
    }
}
