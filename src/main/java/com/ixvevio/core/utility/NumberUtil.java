/*
 * Clamps values to [min, max] for three number types. min is tested first, so when min exceeds max
 * the result is always min or max. A NaN passes through unchanged.
 */
package com.ixvevio.core.utility;

public final class NumberUtil {
    private NumberUtil() {
    }

    public static int constrain(int value, int min, int max) {
        return value < min ? min : (value > max ? max : value);
    }

    public static double constrain(double value, double min, double max) {
        return value < min ? min : (value > max ? max : value);
    }

    public static float constrain(float value, float min, float max) {
        return value < min ? min : (value > max ? max : value);
    }
}
