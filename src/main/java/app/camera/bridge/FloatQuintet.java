/*
 * Value holder for four edge measurements plus a spacing, compared field by field with
 * DimensionOps.isEqual. hashCode mixes the same five fields, so equals and hashCode cover the same
 * data.
 */
package app.camera.bridge;

import app.runtime.HashHelper;
import app.unit.DimensionOps;

public final class FloatQuintet {
    public final float left;
    public final float top;
    public final float right;
    public final float bottom;
    public final float spacing;

    // The fifth argument is not stored; the sixth becomes the spacing.
    public FloatQuintet(float f2, float f3, float f4, float f5, float f6, float f7) {
        this.left = f2;
        this.top = f3;
        this.right = f4;
        this.bottom = f5;
        this.spacing = f7;
    }

    public final boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (object == null || !(object instanceof FloatQuintet)) {
            return false;
        }
        FloatQuintet floatQuintet = (FloatQuintet)object;
        // Order of checks is left, top, right, bottom, spacing, and the first difference returns
        // false.
        if (!DimensionOps.isEqual(this.left, floatQuintet.left)) {
            return false;
        }
        if (!DimensionOps.isEqual(this.top, floatQuintet.top)) {
            return false;
        }
        if (!DimensionOps.isEqual(this.right, floatQuintet.right)) {
            return false;
        }
        if (!DimensionOps.isEqual(this.bottom, floatQuintet.bottom)) {
            return false;
        }
        return DimensionOps.isEqual(this.spacing, floatQuintet.spacing);
    }

    /**
     * Starts from left's hash times 31, mixes in top, right and bottom with multiplier 31, and
     * adds spacing's hash last.
     */
    public final int hashCode() {
        return Float.hashCode(this.spacing) + HashHelper.mixHash(HashHelper.mixHash(HashHelper.mixHash(Float.hashCode(this.left) * 31, this.top, 31), this.right, 31), this.bottom, 31);
    }
}
