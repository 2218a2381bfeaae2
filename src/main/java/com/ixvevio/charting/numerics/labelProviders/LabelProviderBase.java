/*
 * Keeps a list of formatted labels for the axis's current major ticks, rebuilt by
 * updateFormattedTickLabelsFor and read through getFormattedTickLabels.
 */
package com.ixvevio.charting.numerics.labelProviders;

import com.ixvevio.charting.numerics.AxisProviderBase;
import com.ixvevio.charting.visuals.axes.IAxis;
import com.ixvevio.core.model.DoubleValues;

import java.util.ArrayList;
import java.util.List;

public abstract class LabelProviderBase<T extends IAxis> extends AxisProviderBase<T> implements ILabelProvider {
    private final ArrayList<CharSequence> formattedTickLabels = new ArrayList<>();

    public LabelProviderBase(Class<T> axisType) {
        super(axisType);
    }

    /**
     * Requires an attached axis. Entry i of the list is the label for major tick i, and only the
     * first size items of the array are read.
     */
    public static void updateFormattedTickLabelsFor(LabelProviderBase<?> labelProvider) {
        labelProvider.formattedTickLabels.clear();
        DoubleValues majorTicks = labelProvider.axis.getTickProvider().getTicks().getMajorTicks();
        int size = majorTicks.size();
        double[] ticks = majorTicks.getItemsArray();
        for (int i = 0; i < size; i++) {
            CharSequence label = labelProvider.formatLabel(ticks[i]);
            labelProvider.formattedTickLabels.add(label);
        }
    }

    @Override
    public final List<CharSequence> getFormattedTickLabels() {
        // Returns the live list, which the next rebuild clears and refills.
        return this.formattedTickLabels;
    }
}
