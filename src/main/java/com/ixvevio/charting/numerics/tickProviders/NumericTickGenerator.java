/*
 * Holds a static routine that appends ticks to the given list without clearing it, so callers must
 * clear it first; each value is rounded to drop floating-point noise.
 */
package com.ixvevio.charting.numerics.tickProviders;

import com.ixvevio.core.model.DoubleValues;
import com.ixvevio.core.utility.DoubleUtil;

/**
 * Adds to ticks every multiple of delta within min..max. When delta differs from majorDelta (minor
 * ticks), multiples of majorDelta are skipped, since major ticks are drawn there.
 */
final class NumericTickGenerator {
    private NumericTickGenerator() {
    }

    static void generateTicks(DoubleValues ticks, double min, double max, double delta, double majorDelta) {
        // Returns without adding anything when delta is zero, negative or NaN, or when min or max
        // fails DoubleUtil.isRealNumber.
        if (!(delta > 0) || !DoubleUtil.isRealNumber(min) || !DoubleUtil.isRealNumber(max)) {
            return;
        }
        final boolean skipMajor = delta != majorDelta;
        final double first = DoubleUtil.roundUp(min, delta);
        // With first 0.25, max 1 and delta 0.25, count is floor(3 + 1e-9) = 3, which gives four
        // ticks; the 1e-9 keeps a quotient such as 2.9999999999 from dropping the tick at max.
        final long count = (long) Math.floor((max - first) / delta + 1e-9);
        for (long i = 0; i <= count; i++) {
            // rounded to 12 significant places so that 0.1 steps give 0.3 and not 0.30000000000000004
            final double tick = roundToDelta(first + i * delta, delta);
            if (skipMajor && DoubleUtil.isDivisibleBy(tick, majorDelta)) {
                continue;
            }
            ticks.add(tick);
        }
    }

    private static double roundToDelta(double value, double delta) {
        // For delta 0.1, decimals is 12 - (-1) - 1 = 12, and for delta 100 it is 9; for delta 1e-5
        // it is 16, which is above 15, so the value is returned unrounded.
        final int decimals = Math.max(0, 12 - (int) Math.ceil(Math.log10(Math.abs(delta))) - 1);
        return decimals > 15 ? value : DoubleUtil.round(value, Math.min(decimals, 15));
    }
}
