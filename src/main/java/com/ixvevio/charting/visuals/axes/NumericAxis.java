/*
 * Axis over double values that defaults to a 0 to 10 range and installs numeric tick, label and
 * range-calculation components. The context-only constructor wraps the context in an
 * AxisModifierSurface and chains through to the range constructor, where all setup happens.
 * Scientific notation is kept in a property that starts at None and calls the element-invalidation
 * callback when it changes.
 */
package com.ixvevio.charting.visuals.axes;

import android.content.Context;

import com.ixvevio.charting.numerics.labelProviders.NumericLabelProvider;
import com.ixvevio.charting.numerics.tickProviders.NumericTickProvider;
import com.ixvevio.charting.visuals.axes.rangeCalculators.NumericRangeCalculationHelper;
import com.ixvevio.core.framework.SmartProperty;
import com.ixvevio.data.model.DoubleRange;
import com.ixvevio.data.model.IRange;

public class NumericAxis extends AxisBase<Double> {

    public static final String DEFAULT_TEXT_FORMATTING = "0.###";
    public static final String DEFAULT_CURSOR_TEXT_FORMATTING = "0.##";

    public final SmartProperty<ScientificNotation> scientificNotationProperty = new SmartProperty<>(invalidateElementCallback, ScientificNotation.None);

    public NumericAxis(Context context) {
        this(new AxisModifierSurface(context));
    }

    public NumericAxis(IAxisModifierSurface modifierSurface) {
        this(new DoubleRange(0.0, 10.0), modifierSurface);
    }

    /**
     * Every other constructor ends here, so this is the single place where defaults and components
     * are installed.
     */
    public NumericAxis(IRange<Double> defaultRange, IAxisModifierSurface modifierSurface) {
        super(defaultRange, modifierSurface);

        // Formats and minors-per-major are stored with setWeakValue, while the public setters use
        // setStrongValue; subclasses such as LogarithmicNumericAxis replace these formats after
        // this constructor returns.
        textFormattingProperty.setWeakValue(DEFAULT_TEXT_FORMATTING);
        cursorTextFormattingProperty.setWeakValue(DEFAULT_CURSOR_TEXT_FORMATTING);
        minorsPerMajorProperty.setWeakValue(5);

        // Subclass constructors run after this one, so any provider or helper they set replaces
        // these numeric ones.
        setTickProvider(new NumericTickProvider());
        setLabelProvider(new NumericLabelProvider());
        setRangeCalculationHelper(new NumericRangeCalculationHelper());
    }

    public final ScientificNotation getScientificNotation() {
        return scientificNotationProperty.getValue();
    }

    @Override
    public final Class<Double> getType() {
        return Double.class;
    }

    @Override
    public Class<? extends IRange<Double>> getVisibleRangeType() {
        // Matches getType: visible ranges of this axis hold Double bounds.
        return DoubleRange.class;
    }

    public final void setScientificNotation(ScientificNotation scientificNotation) {
        scientificNotationProperty.setStrongValue(scientificNotation);
    }
}
