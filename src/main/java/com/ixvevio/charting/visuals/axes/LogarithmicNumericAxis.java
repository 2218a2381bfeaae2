/*
 * Specializes the numeric axis for logarithmic scaling. The constructor replaces the plain numeric
 * text formats and installs logarithmic range-calculation, animation, tick and label components.
 * Coordinate calculators are built with the current base, which is held in a property. A change to
 * that property rebuilds the calculator and invalidates the element, so later layout uses the new
 * base. The axis also rejects ranges whose two ends differ in sign.
 */
package com.ixvevio.charting.visuals.axes;

import android.content.Context;

import com.ixvevio.charting.numerics.coordinateCalculators.CoordinateCalculatorFactory;
import com.ixvevio.charting.numerics.coordinateCalculators.ICoordinateCalculator;
import com.ixvevio.charting.numerics.coordinateCalculators.ILogarithmicCoordinateCalculator;
import com.ixvevio.charting.numerics.labelProviders.LogarithmicNumericLabelProvider;
import com.ixvevio.charting.numerics.tickProviders.LogarithmicNumericTickProvider;
import com.ixvevio.charting.visuals.axes.rangeAnimators.LogarithmicVisibleRangeAnimator;
import com.ixvevio.charting.visuals.axes.rangeCalculators.LogarithmicRangeCalculationHelper;
import com.ixvevio.core.framework.SmartPropertyDouble;
import com.ixvevio.data.model.IRange;

public class LogarithmicNumericAxis extends NumericAxis implements ILogarithmicNumericAxis {

    /**
     * Scientific-style pattern applied in the constructor to both axis labels and cursor labels,
     * replacing the "0.###" and "0.##" defaults that NumericAxis sets.
     */
    public static final String DEFAULT_LOGARITHMIC_TEXT_FORMATTING = "0.##E+0";

    /**
     * Declared before logarithmicBaseProperty because field initializers run in textual order;
     * declared after it, the property would receive null here.
     */
    private final LogarithmicBaseChangedInvalidateCallback logarithmicBaseChangedCallback = new LogarithmicBaseChangedInvalidateCallback();

    /**
     * Starts at base 10, and changes are reported to the callback above.
     */
    public final SmartPropertyDouble logarithmicBaseProperty = new SmartPropertyDouble(logarithmicBaseChangedCallback, 10d);

    public LogarithmicNumericAxis(Context context) {
        super(context);

        // These setters run after super(context), so they override the defaults that NumericAxis
        // stores with setWeakValue.
        setTextFormatting(DEFAULT_LOGARITHMIC_TEXT_FORMATTING);
        setCursorTextFormatting(DEFAULT_LOGARITHMIC_TEXT_FORMATTING);

        // LogarithmicRangeCalculationHelper looks up the attached axis as ILogarithmicNumericAxis
        // to read the base, so it depends on this axis type.
        setRangeCalculationHelper(new LogarithmicRangeCalculationHelper());
        setVisibleRangeAnimator(new LogarithmicVisibleRangeAnimator());
        setTickProvider(new LogarithmicNumericTickProvider());
        setLabelProvider(new LogarithmicNumericLabelProvider());
    }

    @Override
    public ICoordinateCalculator createCoordinateCalculator(AxisParams params, double visibleRangeMin, double visibleRangeMax) {
        // Passes the base read at creation time, so a later base change only takes effect through
        // recreateCalculator in the callback below.
        return CoordinateCalculatorFactory.createLogarithmicCalculator(params, visibleRangeMin, visibleRangeMax, getLogarithmicBase());
    }

    @Override
    public IAxisInteractivityHelper createInteractivityHelper(ICoordinateCalculator coordinateCalculator) {
        // The cast throws ClassCastException for any calculator that does not implement
        // ILogarithmicCoordinateCalculator, such as one not produced by createCoordinateCalculator
        // above.
        return new LogarithmicAxisInteractivityHelper((ILogarithmicCoordinateCalculator)coordinateCalculator);
    }

    @Override
    public final double getLogarithmicBase() {
        return logarithmicBaseProperty.getValue();
    }

    @Override
    public boolean isValidRange(IRange rangeToCheck) {
        // Adds a sign test to the base check. For example, [1, 100] gives signums 1 and 1 and
        // passes, while [-5, 100] gives -1 and 1 and fails. [0, 10] also fails, because signum(0)
        // is 0.
        if (super.isValidRange(rangeToCheck)) {
            // both ends of the range must have the same sign
            return Math.signum(rangeToCheck.getMinAsDouble()) == Math.signum(rangeToCheck.getMaxAsDouble());
        }

        return false;
    }

    @Override
    public final void setLogarithmicBase(double logarithmicBase) {
        logarithmicBaseProperty.setStrongValue(logarithmicBase);
    }

    public final class LogarithmicBaseChangedInvalidateCallback implements SmartPropertyDouble.IPropertyChangeListener {
        @Override
        public void onPropertyChanged(double oldValue, double newValue) {
            // The calculator is rebuilt before invalidation so that the redraw it triggers uses
            // the new base.
            recreateCalculator();
            invalidateElement();
        }
    }
}
