package com.ixvevio.charting.visuals.axes;

/** A data value on an axis with its label and cursor-label texts. */
public class AxisInfo {
    private final IAxis axis;
    public Comparable dataValue;
    public CharSequence formattedDataValue;
    public CharSequence cursorFormattedDataValue;

    public AxisInfo(IAxis axis) {
        this.axis = axis;
    }

    public static AxisInfo obtain(IAxis axis, Comparable dataValue) {
        final AxisInfo info = new AxisInfo(axis);
        info.update(dataValue);
        return info;
    }

    public final IAxis getAxis() {
        return axis;
    }

    public void update(Comparable dataValue) {
        this.dataValue = dataValue;
        this.formattedDataValue = axis.formatText(dataValue);
        this.cursorFormattedDataValue = axis.formatCursorText(dataValue);
    }

    public void clear() {
        dataValue = null;
        formattedDataValue = null;
        cursorFormattedDataValue = null;
    }
}
