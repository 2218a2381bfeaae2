package com.ixvevio.charting.numerics.deltaCalculators;

/** Rounds a step to a "nice" value: 1, 2 or 5 times a power of ten. */
final class NiceNumbers {
    private NiceNumbers() {
    }

    /** The smallest nice value not less than value (value must be positive). */
    static double niceCeil(double value) {
        final double exponent = Math.floor(Math.log10(value));
        final double power = Math.pow(10, exponent);
        final double fraction = value / power;
        final double nice;
        if (fraction <= 1) {
            nice = 1;
        } else if (fraction <= 2) {
            nice = 2;
        } else if (fraction <= 5) {
            nice = 5;
        } else {
            nice = 10;
        }
        return nice * power;
    }
}
