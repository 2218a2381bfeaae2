/*
 * A range calculation helper for Date axes, giving the shared base two Date ranges and the date
 * math.
 */
package com.ixvevio.charting.visuals.axes.rangeCalculators;

import com.ixvevio.data.model.DateRange;
import com.ixvevio.data.numerics.math.GenericMathFactory;

import java.util.Date;

public class DateRangeCalculationHelper extends RangeCalculationHelperBase<Date> {
    public DateRangeCalculationHelper() {
        super(new DateRange(), new DateRange(), GenericMathFactory.DATE_MATH);
    }
}
