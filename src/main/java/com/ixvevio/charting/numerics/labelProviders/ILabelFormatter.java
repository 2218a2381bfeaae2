package com.ixvevio.charting.numerics.labelProviders;

/** Formats values for one kind of axis, with the axis' text formatting. */
public interface ILabelFormatter<T> {
    CharSequence formatLabel(Comparable dataValue);

    CharSequence formatCursorLabel(Comparable dataValue);

    /** Takes up the axis' current formatting. */
    void update(T axis);
}
