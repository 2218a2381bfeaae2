/*
 * Base for pie-chart modifier behaviors: it records the latest touch point of a begin, update and
 * end gesture and keeps an enabled flag. attachTo takes the owning modifier, checked against
 * modifierType, and the pie surface from the given service container. detach clears the point and
 * drops both references. Switching the flag calls onIsEnabledChanged, which either replays
 * onBeginUpdate from a recorded point or clears. The static attachTo helper does nothing unless
 * the modifier is attached; otherwise it attaches the behavior and then applies the enabled state.
 */
package com.ixvevio.charting.modifiers.behaviors;

import android.graphics.PointF;

import com.ixvevio.charting.modifiers.IPieChartModifier;
import com.ixvevio.charting.visuals.ISciPieChartSurface;
import com.ixvevio.core.AttachableServiceContainer;
import com.ixvevio.core.IServiceContainer;
import com.ixvevio.core.framework.IAttachable;
import com.ixvevio.core.utility.Guard;

public abstract class PieChartModifierBehavior<T extends IPieChartModifier> implements IAttachable
{
    public final Class<T> modifierType;

    public T modifier;
    public ISciPieChartSurface parentSurface;

    public final AttachableServiceContainer services = new AttachableServiceContainer();

    /**
     * A NaN in either coordinate means no point has been recorded; isLastPointValid tests for
     * exactly this.
     */
    public PointF lastUpdatePoint = new PointF(Float.NaN, Float.NaN);

    private boolean enabled;

    /**
     * @param modifierType The type of modifier this behavior works with
     */
    public PieChartModifierBehavior(Class<T> modifierType)
    {
        this.modifierType = modifierType;
    }

    @Override
    public void attachTo(IServiceContainer services)
    {
        this.services.attachTo(services);

        modifier = Guard.instanceOf(services.getService(IPieChartModifier.class), modifierType);
        parentSurface = services.getService(ISciPieChartSurface.class);

        resetLastUpdatePoint();
    }

    public void clear()
    {
        resetLastUpdatePoint();
    }

    @Override
    public void detach()
    {
        clear();

        modifier = null;
        parentSurface = null;

        services.detach();
    }

    @Override
    public final boolean isAttached()
    {
        return services.isAttached();
    }

    public boolean isLastPointValid()
    {
        return !Float.isNaN(lastUpdatePoint.x) && !Float.isNaN(lastUpdatePoint.y);
    }

    public void onBeginUpdate(final PointF startPoint, final boolean isMaster)
    {
        lastUpdatePoint.set(startPoint);
    }

    public void onEndUpdate(PointF endPoint, boolean isMaster)
    {
        lastUpdatePoint.set(endPoint);
    }

    public void onIsEnabledChanged(final boolean isEnabled)
    {
        // Reached through setIsEnabled, the point has just been reset to NaN, so that path always
        // ends in clear(). The replay branch runs only when this is called directly while a point
        // is still recorded.
        if (isEnabled && this.isLastPointValid())
        {
            this.onBeginUpdate(this.lastUpdatePoint, true);
        }
        else
        {
            this.clear();
        }
    }

    public void onUpdate(PointF currentPoint, boolean isMaster)
    {
        lastUpdatePoint.set(currentPoint);
    }

    public final void resetLastUpdatePoint()
    {
        lastUpdatePoint.set(Float.NaN, Float.NaN);
    }

    public final boolean getIsEnabled()
    {
        return enabled;
    }

    public final void setIsEnabled(final boolean isEnabled)
    {
        // An unchanged value returns here, so onIsEnabledChanged fires only on a real transition.
        if (this.enabled == isEnabled)
        {
            return;
        }

        this.enabled = isEnabled;
        // The recorded point is forgotten before subclasses are notified.
        this.lastUpdatePoint = new PointF(Float.NaN, Float.NaN);

        this.onIsEnabledChanged(isEnabled);
    }

    public static void attachTo(PieChartModifierBehavior<?> modifierBehavior, IPieChartModifier modifier, boolean isEnabled)
    {
        // An unattached modifier offers no services, so the behavior stays detached and its
        // enabled flag is left as it was.
        if(!modifier.isAttached())
        {
            return;
        }

        // Attach runs before enabling so that onIsEnabledChanged overrides already see modifier
        // and parentSurface set.
        modifierBehavior.attachTo(modifier.getServices());
        modifierBehavior.setIsEnabled(isEnabled);
    }
}
