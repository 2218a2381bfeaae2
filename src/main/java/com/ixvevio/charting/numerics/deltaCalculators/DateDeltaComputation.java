package com.ixvevio.charting.numerics.deltaCalculators;

/** The nice-number delta of {@link NumericDeltaComputation} in whole units (at least 1). */
final class DateDeltaComputation {
    private final long from;
    private final long to;
    private final int minorTicks;
    private final int majorTicks;

    DateDeltaComputation(long from, long to, int minorTicks, int majorTicks) {
        this.from = from;
        this.to = to;
        this.minorTicks = minorTicks;
        this.majorTicks = majorTicks;
    }

    AxisDelta<Long> calculate() {
        NumericDeltaComputation computation = new NumericDeltaComputation(from, to, minorTicks, majorTicks);
        computation.calculate();
        AxisDelta<Double> delta = computation.getDelta();
        long major = Math.max(1L, (long) Math.ceil(delta.getMajorDelta()));
        long minor = Math.max(1L, (long) Math.ceil(delta.getMinorDelta()));
        return new AxisDelta<>(minor, major);
    }
}
