/*
 * Owns a single AxisTicks object and refreshes it in place, so getTicks returns the same object
 * across updates. update() clears the major and minor lists and lets the subclass fill them
 * through updateTicks. It then rebuilds the culling priorities and finally records whether the
 * first major tick is even. Subclasses supply only the tick values and may override the priority
 * and parity steps.
 */
package com.ixvevio.charting.numerics.tickProviders;

import com.ixvevio.charting.numerics.AxisProviderBase;
import com.ixvevio.charting.visuals.axes.IAxis;
import com.ixvevio.core.model.DoubleValues;
import com.ixvevio.core.model.IntegerValues;

import java.util.Arrays;

public abstract class TickProvider extends AxisProviderBase<IAxis> implements ITickProvider {

    private final AxisTicks axisTicks;

    public TickProvider() {
        super(IAxis.class);
        axisTicks = new AxisTicks();
    }

    @Override
    public final AxisTicks getTicks() {
        return axisTicks;
    }

    public boolean isFirstMajorTickEven(final DoubleValues majorTicks) {
        return true;
    }

    @Override
    public void update() {
        final DoubleValues majorTicks = axisTicks.getMajorTicks();
        final DoubleValues minorTicks = axisTicks.getMinorTicks();

        // The lists are cleared here, so updateTicks implementations always start from empty
        // lists.
        majorTicks.clear();
        minorTicks.clear();

        updateTicks(minorTicks, majorTicks);

        final IntegerValues cullingPriorities = axisTicks.getCullingPriorities();

        // Update culling priorities.
        cullingPriorities.clear();
        updateCullingPriorities(cullingPriorities, majorTicks);

        // Parity is taken after the ticks are filled, because overrides derive it from the first
        // major tick.
        final boolean firstMajorTickEven = isFirstMajorTickEven(majorTicks);

        axisTicks.setIsFirstMajorTickEven(firstMajorTickEven);
    }

    public abstract void updateTicks(final DoubleValues minorTicks, final DoubleValues majorTicks);


    public void updateCullingPriorities(final IntegerValues cullingPriorities, final DoubleValues majorTicks) {
        final int size = majorTicks.size();
        // setSize comes before the fill, so exactly one entry per major tick is set to -1, the
        // default priority.
        cullingPriorities.setSize(size);
        Arrays.fill(cullingPriorities.getItemsArray(), 0, size, -1);
    }
}
