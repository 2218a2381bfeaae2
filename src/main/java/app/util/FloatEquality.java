/*
 * Compares floats within an absolute tolerance of 1e-5; two NaNs match, and a NaN never matches a
 * number.
 */
package app.util;

public abstract class FloatEquality {
    public static final boolean approxEquals(float f, float f2) {
        if (Float.isNaN(f) || Float.isNaN(f2)) {
            return Float.isNaN(f) && Float.isNaN(f2);
        } else {
            return Math.abs(f2 - f) < 1.0E-5f;
        }
    }
}
