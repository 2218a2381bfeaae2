package com.ixvevio.charting.numerics.deltaCalculators;

/**
 * Deltas of a logarithmic axis, in exponents: the major delta is a whole number of powers of the
 * base (at least one) giving at most majorTicks major ticks; the minor delta is the step between
 * minor ticks as a fraction of the power below, so 1 puts base 10 minors at 20, 30 ... 90.
 */
final class LogarithmicDeltaComputation {
    private final double from;
    private final double to;
    private final double logBase;
    private final int majorTicks;
    private AxisDelta<Double> delta;

    LogarithmicDeltaComputation(double from, double to, double logBase, int minorTicks, int majorTicks) {
        this.from = from;
        this.to = to;
        this.logBase = logBase;
        this.majorTicks = Math.max(1, majorTicks);
    }

    void calculate() {
        if (from <= 0 || to <= 0) {
            delta = new AxisDelta<>(Double.NaN, Double.NaN);
            return;
        }
        final double exponentSpan = Math.abs(Math.log(to) - Math.log(from)) / Math.log(logBase);
        final double major = Math.max(1, Math.ceil(NiceNumbers.niceCeil(Math.max(exponentSpan, 1e-9) / majorTicks)));
        delta = new AxisDelta<>(1.0, major);
    }

    AxisDelta<Double> getDelta() {
        return delta;
    }
}
