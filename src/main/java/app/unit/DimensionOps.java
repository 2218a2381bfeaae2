/*
 * Static-only holder: the private constructor blocks instances, and equality uses Float.compare
 * instead of ==.
 */
package app.unit;

/**
 * Comparisons of dimension values (Dp) held as plain floats.
 */
public final class DimensionOps {
    private DimensionOps() {
    }

    /** Dp equality: the floats compare equal bit for bit, so NaN equals NaN and 0 differs from -0. */
    public static boolean isEqual(float first, float second) {
        return Float.compare(first, second) == 0;
    }
}
