/*
 * Numeric range helper that applies grow-by margins in logarithmic space rather than linear space.
 * The base is read from the attached axis, so growBy needs attachTo to have run first.
 */
package com.ixvevio.charting.visuals.axes.rangeCalculators;

import com.ixvevio.charting.visuals.axes.ILogarithmicNumericAxis;
import com.ixvevio.core.IServiceContainer;
import com.ixvevio.core.utility.DoubleUtil;
import com.ixvevio.core.utility.Guard;
import com.ixvevio.data.model.IRange;

public class LogarithmicRangeCalculationHelper extends NumericRangeCalculationHelper {

    private ILogarithmicNumericAxis logarithmicAxis;

    @Override
    public void attachTo(IServiceContainer services) {
        super.attachTo(services);

        // Kept as the logarithmic view of the same axis so that growBy can read the base; it is
        // cleared again in detach.
        logarithmicAxis = Guard.instanceOfAndNotNull(axis, ILogarithmicNumericAxis.class);
    }

    @Override
    public void detach() {
        super.detach();

        logarithmicAxis = null;
    }

    @Override
    public void growBy(IRange<Double> range, IRange<Double> growRange) {
        double logarithmicBase = logarithmicAxis.getLogarithmicBase();

        double minLog = DoubleUtil.log(range.getMin(), logarithmicBase);
        double maxLog = DoubleUtil.log(range.getMax(), logarithmicBase);

        // The margin is a fraction of the span in log units, so both ends grow by equal ratios on
        // screen.
        double diff = maxLog - minLog;

        // grow in logarithmic space
        double min = Math.pow(logarithmicBase, minLog - growRange.getMin() * diff);
        // Example: base 10, range [10, 1000] and grow 0.1 on each side give logs 1 and 3 with a
        // diff of 2, so min = 10^0.8 ≈ 6.31 and max = 10^3.2 ≈ 1585.
        double max = Math.pow(logarithmicBase, maxLog + growRange.getMax() * diff);
        range.setMinMaxDouble(min, max);
    }
}
