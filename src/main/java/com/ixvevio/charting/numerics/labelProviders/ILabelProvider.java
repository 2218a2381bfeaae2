package com.ixvevio.charting.numerics.labelProviders;

import com.ixvevio.charting.numerics.IAxisProviderBase;

import java.util.List;

/** Formats the tick labels and cursor labels of the axis it is attached to. */
public interface ILabelProvider extends IAxisProviderBase {
    CharSequence formatLabel(Comparable dataValue);

    CharSequence formatCursorLabel(Comparable dataValue);

    /** The labels of the axis' current major ticks, in order. */
    List<CharSequence> getFormattedTickLabels();
}
