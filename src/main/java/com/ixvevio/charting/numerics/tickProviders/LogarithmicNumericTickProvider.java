package com.ixvevio.charting.numerics.tickProviders;

import com.ixvevio.charting.numerics.coordinateCalculators.ILogarithmicCoordinateCalculator;
import com.ixvevio.charting.numerics.deltaCalculators.LogarithmicDeltaCalculator;
import com.ixvevio.charting.visuals.axes.ILogarithmicNumericAxis;
import com.ixvevio.core.IServiceContainer;
import com.ixvevio.core.model.DoubleValues;
import com.ixvevio.core.utility.DoubleUtil;
import com.ixvevio.core.utility.Guard;

public class LogarithmicNumericTickProvider extends DeltaTickProvider<LogarithmicDeltaCalculator> {

    public ILogarithmicNumericAxis logAxis;

    public LogarithmicNumericTickProvider() {
        super(LogarithmicDeltaCalculator.instance());
    }

    @Override
    public void attachTo(IServiceContainer services) {
        super.attachTo(services);
        // Every use of logAxis relies on this assignment, so methods that read it need attachTo to
        // have run first.
        logAxis = Guard.instanceOfAndNotNull(axis, ILogarithmicNumericAxis.class);
    }

    /**
     * The index is taken from the exponent, not the value. With base 10 and a major delta of 1,
     * the value 1000 has exponent 3 and gives index 3.
     */
    @Override
    public int getMajorTickIndex(double value) {
        ILogarithmicCoordinateCalculator logCalculator = (ILogarithmicCoordinateCalculator) logAxis.getCurrentCoordinateCalculator();
        return super.getMajorTickIndex(logCalculator.toExponent(value));
    }

    @Override
    public void updateTicks(final DoubleValues minorTicks, final DoubleValues majorTicks) {
        final ILogarithmicCoordinateCalculator logCalculator = (ILogarithmicCoordinateCalculator)logAxis.getCurrentCoordinateCalculator();
        final double logBase = logAxis.getLogarithmicBase();
        final double visibleRangeMin = currentVisibleRangeMin;
        final double visibleRangeMax = currentVisibleRangeMax;
        final double majorDelta = currentMajorDelta;
        final double minorDelta = currentMinorDelta;


        // Calculate an "exponent" value for visibleRangeMin and then round to closest multiple of majorDelta
        double exponentMin = DoubleUtil.round(logCalculator.toExponent(
                !DoubleUtil.isPowerOf(visibleRangeMin, logBase, logBase)
                        ? DoubleUtil.roundUpPower(visibleRangeMin, logBase, logBase)
                        : visibleRangeMin
        ), 10);
        // The exponent is rounded to 10 digits above so floating error does not fail this
        // divisibility test. A value that is not a multiple is moved up to the next multiple of
        // majorDelta.
        if (!DoubleUtil.isDivisibleBy(exponentMin, majorDelta)) {
            exponentMin = DoubleUtil.roundUp(exponentMin, majorDelta);
        }

        double minTick = logCalculator.fromExponent(exponentMin);//logBase ^ exponentMin

        double exponent = exponentMin;
        // Cycle ticks from current exponent to max gridline (termination condition based on TICK VALUE)
        int i = 0;
        // The loop ends on tick value, not exponent.
        while (minTick <= visibleRangeMax) {
            // We are at a major tick
            // Add major tick if is valid major tick (exponent is a multiple of delta)
            if (DoubleUtil.isDivisibleBy(exponent, majorDelta)) {
                majorTicks.add(minTick);
            }

            // Update tick value, exponent for LOG to find next tick.
            i++;
            // The exponent is recomputed from the step count rather than accumulated, so repeated
            // additions do not drift.
            exponent = i * majorDelta + exponentMin;
            minTick = logCalculator.fromExponent(exponent);
        }



        // minor ticks for minorsPerMajor
        // Multiplier between consecutive major ticks
        final double powerTick = logCalculator.fromExponent(majorDelta);

        // Minor ticks are filled below each major tick, down to the previous power.
        int ticksSize = majorTicks.size();
        if (ticksSize > 0) {
            // The loop runs ticksSize + 1 times. Index ticksSize synthesizes one major tick past
            // the last, so minors above the last real major are generated. Index 0 covers the band
            // below the first major.
            int lastTickIndex = ticksSize;

            while (lastTickIndex >= 0) {
                double lastTick;
                if (lastTickIndex < majorTicks.size()) {
                    lastTick = majorTicks.get(lastTickIndex);
                } else {
                    lastTick = majorTicks.get(lastTickIndex - 1) * powerTick;
                }
                lastTickIndex--;
                // i.e. fromPow = lastTick / power^1
                double fromPow = lastTick / powerTick; // e.g.       100 / 10        =                       10
                double increment = fromPow * minorDelta; //                                      10 * 0.5        =                       5
                fromPow = fromPow + increment;  //                                              10 + 5          =                       15
                // While our # minor ticks is less that next major tick value, add minor tick to list
                while (fromPow < lastTick) {
                    // Minors outside the visible range are dropped. The inner loop advances only
                    // because isParamsValid requires minorDelta to be at least
                    // MIN_MINOR_DELTA_VALUE.
                    if (fromPow >= visibleRangeMin && fromPow <= visibleRangeMax) {
                        minorTicks.add(fromPow);
                    }
                    fromPow += increment;
                }
            }
        }
    }
}
