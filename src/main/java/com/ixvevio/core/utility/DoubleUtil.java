/*
 * Provides rounding and divisibility helpers that tolerate floating-point error. isDivisibleBy
 * accepts a quotient within a small relative distance of a whole number. The rounding methods rely
 * on it, and the power methods round the logarithm to 10 decimals.
 */
package com.ixvevio.core.utility;

/** Double helpers for tick and range arithmetic. */
public final class DoubleUtil {
    private static final double EPSILON = 1e-10;

    private DoubleUtil() {
    }

    public static boolean isRealNumber(double value) {
        return !Double.isNaN(value) && !Double.isInfinite(value);
    }

    /** Rounds half away from zero to the nearest whole number. */
    public static double roundOff(double value) {
        // Math.round would give -2 for -2.5; this gives -3, and 3 for 2.5.
        return value < 0 ? -Math.floor(-value + 0.5) : Math.floor(value + 0.5);
    }

    public static double round(double value, int decimals) {
        double factor = Math.pow(10, decimals);
        // round(1.2345, 2) scales to 123.45, rounds that to 123 and returns 1.23.
        return roundOff(value * factor) / factor;
    }

    public static double log(double value, double base) {
        return Math.log(value) / Math.log(base);
    }

    /** True when value / divisor is a whole number, allowing a relative rounding error. */
    public static boolean isDivisibleBy(double value, double divisor) {
        if (divisor == 0 || !isRealNumber(value) || !isRealNumber(divisor)) {
            return false;
        }
        double quotient = Math.abs(value / divisor);
        // The allowed error grows with the quotient: 1e-10 up to a quotient of 1, then 1e-10 times
        // the quotient.
        return Math.abs(quotient - roundOff(quotient)) <= EPSILON * Math.max(1, quotient);
    }

    /** The smallest multiple of factor that is not less than value. */
    public static double roundUp(double value, double factor) {
        double result = Math.ceil(value / factor) * factor;
        // Corrects ceil when division lands just above a whole number. 1.1 / 0.1 is
        // 11.000000000000002, so ceil alone gives 12 and 1.2. Because the value counts as
        // divisible, the result becomes 11 times 0.1 instead.
        if (isDivisibleBy(value, factor)) {
            result = roundOff(value / factor) * factor;
        }
        return result;
    }

    public static double roundDown(double value, double factor) {
        double result = Math.floor(value / factor) * factor;
        if (isDivisibleBy(value, factor)) {
            result = roundOff(value / factor) * factor;
        }
        return result;
    }

    /** True when value is an integral power of base (with the exponent a multiple of step). */
    public static boolean isPowerOf(double value, double power, double logBase) {
        if (value <= 0) {
            return false;
        }
        double exponent = log(value, logBase);
        // Rounding the exponent absorbs log error. log(1000, 10) is 2.9999999999999996, which
        // rounds to 3. A power of 10 divides it, but a power of 100, whose step is 2, does not.
        return isDivisibleBy(round(exponent, 10), log(power, logBase));
    }

    /** The smallest power of base (exponent a multiple of log(power)) not less than value. */
    public static double roundUpPower(double value, double power, double logBase) {
        double step = log(power, logBase);
        double exponent = round(log(value, logBase), 10);
        // For 500 with power and logBase 10, the exponent is about 2.699, which goes up to 3 and
        // gives 1000. roundDownPower gives 100.
        return Math.pow(logBase, Math.ceil(exponent / step) * step);
    }

    public static double roundDownPower(double value, double power, double logBase) {
        double step = log(power, logBase);
        double exponent = round(log(value, logBase), 10);
        return Math.pow(logBase, Math.floor(exponent / step) * step);
    }
}
