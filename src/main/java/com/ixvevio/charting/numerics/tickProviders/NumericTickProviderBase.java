/*
 * Binds a delta tick provider to the calculator that NumericDeltaCalculator.instance() returns,
 * passed up through the constructor.
 */
package com.ixvevio.charting.numerics.tickProviders;

import com.ixvevio.charting.numerics.deltaCalculators.NumericDeltaCalculator;

/** A delta tick provider whose deltas come from the linear {@link NumericDeltaCalculator}. */
public abstract class NumericTickProviderBase extends DeltaTickProvider<NumericDeltaCalculator> {
    public NumericTickProviderBase() {
        super(NumericDeltaCalculator.instance());
    }
}
