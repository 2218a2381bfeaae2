/*
 * Base for providers bound to one axis. attachTo takes the IAxis service from a container, passes
 * it through Guard.instanceOf with the axis type given to the constructor, and stores it in the
 * public axis field. detach clears that field, and isAttached reports the flag that these two
 * methods set.
 */
package com.ixvevio.charting.numerics;

import com.ixvevio.charting.visuals.axes.IAxis;
import com.ixvevio.core.IServiceContainer;
import com.ixvevio.core.utility.Guard;

public abstract class AxisProviderBase<T extends IAxis> implements IAxisProviderBase {
    private boolean attached;
    private final Class<T> axisType;
    public T axis;

    public AxisProviderBase(Class<T> axisType) {
        this.axisType = axisType;
    }

    @Override
    public void attachTo(IServiceContainer services) {
        IAxis service = services.getService(IAxis.class);
        // A repeat call with the same axis changes nothing, and so does a container that returns
        // null while no axis is held.
        if (this.axis != service) {
            this.axis = (T) Guard.instanceOf(service, this.axisType);
            this.attached = true;
        }
    }

    @Override
    public void detach() {
        this.axis = null;
        this.attached = false;
    }

    @Override
    public final boolean isAttached() {
        return this.attached;
    }
}
