package com.ixvevio.charting.numerics.labelProviders;

import com.ixvevio.charting.visuals.axes.NumericAxis;
import com.ixvevio.charting.visuals.axes.ScientificNotation;

/**
 * Provide abstract base class that automatically applies changes in {@link ScientificNotation} to an underlying
 * {@link ILabelFormatter}
 */
public abstract class NumericLabelFormatterBase<T extends NumericAxis> implements ILabelFormatter<T> {
    private ILabelFormatter<T> labelFormatter;
    private ScientificNotation scientificNotation;

    /**
     * Override to provide a {@link ILabelFormatter}
     * @param scientificNotation - the {@link ScientificNotation} that this formatter has been requested to support
     * @return - the {@link ILabelFormatter}
     */
    public abstract ILabelFormatter<T> createLabelFormatterFor(final ScientificNotation scientificNotation);

    /**
     * createLabelFormatterFor runs from this constructor, before subclass fields are initialized,
     * so implementations must not rely on their own instance fields. A new instance always starts
     * with the None notation.
     */
    public NumericLabelFormatterBase() {
        scientificNotation = ScientificNotation.None;
        labelFormatter = createLabelFormatterFor(scientificNotation);
    }

    @Override
    public final CharSequence formatCursorLabel(final Comparable dataValue) {
        return labelFormatter.formatCursorLabel(dataValue);
    }

    @Override
    public final CharSequence formatLabel(final Comparable dataValue) {
        return labelFormatter.formatLabel(dataValue);
    }

    @Override
    public void update(T axis) {
        final ScientificNotation newNotation = axis.getScientificNotation();

        // The delegate is rebuilt only when the axis notation changes. It is updated with the axis
        // on every call either way, so a fresh delegate is never used before its first update.
        if (scientificNotation != newNotation) {
            labelFormatter = createLabelFormatterFor(newNotation);
            scientificNotation = newNotation;
        }

        labelFormatter.update(axis);
    }
}
