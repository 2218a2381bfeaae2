package com.ixvevio.charting.numerics.deltaCalculators;

/**
 * Works out a nice major delta that gives at most majorTicks major ticks over from..to, and a
 * minor delta that splits it into minorTicks parts. A zero span is treated as a span of 1 around
 * the value.
 */
final class NumericDeltaComputation {
    private final double from;
    private final double to;
    private final int minorTicks;
    private final int majorTicks;
    private AxisDelta<Double> delta;

    NumericDeltaComputation(double from, double to, int minorTicks, int majorTicks) {
        this.from = from;
        this.to = to;
        this.minorTicks = Math.max(1, minorTicks);
        this.majorTicks = Math.max(1, majorTicks);
    }

    void calculate() {
        double span = Math.abs(to - from);
        if (span == 0) {
            span = from == 0 ? 1 : Math.abs(from);
        }
        final double major = NiceNumbers.niceCeil(span / majorTicks);
        delta = new AxisDelta<>(major / minorTicks, major);
    }

    AxisDelta<Double> getDelta() {
        return delta;
    }
}
