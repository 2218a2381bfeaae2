/*
 * A single guard that throws ArithmeticException when the caller's exactness condition is false,
 * and otherwise returns without effect.
 */
package app.bridge.util;

/**
 * The checks of the integer-math helpers.
 */
public final class MathChecks {
    private MathChecks() {
    }

    /** Throws when a result that had to be exact (RoundingMode.UNNECESSARY) needed rounding. */
    public static void checkRoundingUnnecessary(boolean condition) {
        if (!condition) {
            throw new ArithmeticException("mode was UNNECESSARY, but rounding was necessary");
        }
    }
}
