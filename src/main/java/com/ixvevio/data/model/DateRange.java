/*
 * Handles dates as their millisecond times. A double becomes a Date by truncating toward zero, and
 * NaN becomes null.
 */
package com.ixvevio.data.model;

import java.util.Date;

public final class DateRange extends RangeBase<Date> {
    public DateRange() {
        // Both ends start null, which getIsDefined rejects.
        this(null, null);
    }

    public DateRange(Date min, Date max) {
        super(Date.class, min, max);
    }

    @Override
    protected Date fromDouble(double value) {
        return Double.isNaN(value) ? null : new Date((long) value);
    }

    @Override
    protected double toDouble(Date value) {
        return value.getTime();
    }

    @Override
    public DateRange clone() {
        return new DateRange(getMin(), getMax());
    }
}
