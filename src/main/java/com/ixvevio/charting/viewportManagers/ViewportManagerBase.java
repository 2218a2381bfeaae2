/*
 * Shared base for viewport managers. It stores the surface taken from the service container in
 * attachTo and forwards zoom-extents and invalidate calls to that surface only while attached;
 * otherwise it drops them. The final update and auto-range entry points return early while this
 * manager is suspended. They also keep the axis's own updates suspended around the subclass hook
 * and send exceptions to the debug logger instead of rethrowing them.
 */
package com.ixvevio.charting.viewportManagers;

import com.ixvevio.charting.visuals.IIxveVioSurface;
import com.ixvevio.charting.visuals.axes.AutoRange;
import com.ixvevio.charting.visuals.axes.IAxis;
import com.ixvevio.core.IServiceContainer;
import com.ixvevio.core.framework.IUpdateSuspender;
import com.ixvevio.core.framework.UpdateSuspender;
import com.ixvevio.core.utility.IxveVioDebugLogger;
import com.ixvevio.data.model.IRange;

public abstract class ViewportManagerBase implements IViewportManager
{
    /**
     * Surface found at attach time and cleared on detach, which is why each forwarding method
     * checks attached first.
     */
    private IIxveVioSurface surface;
    private boolean attached;

    /**
     * Hooks called only from the final wrappers below, inside an axis update suspension and
     * exception handler.
     */
    public abstract void onApplyAutoRange(IAxis axis);
    public abstract void onUpdateXAxis(IAxis axis);
    public abstract void onUpdateYAxis(IAxis axis);

    @Override
    public final void animateZoomExtents(long durationMs)
    {
        if (attached)
        {
            surface.animateZoomExtents(durationMs);
        }
    }

    @Override
    public final void animateZoomExtentsX(long durationMs)
    {
        if (attached)
        {
            surface.animateZoomExtentsX(durationMs);
        }
    }

    @Override
    public final void animateZoomExtentsY(long durationMs)
    {
        if (attached)
        {
            surface.animateZoomExtentsY(durationMs);
        }
    }

    @Override
    public void attachTo(IServiceContainer services)
    {
        this.surface = services.getService(IIxveVioSurface.class);
        this.attached = true;
    }

    @Override
    public void decrementSuspend()
    {
    }

    @Override
    public void detach()
    {
        this.surface = null;
        this.attached = false;
    }

    @Override
    public final boolean getIsSuspended()
    {
        // Suspension is tracked by UpdateSuspender for this instance, not in a field of this
        // class.
        return UpdateSuspender.getIsSuspended(this);
    }

    @Override
    public final void invalidateElement()
    {
        if (attached)
        {
            surface.invalidateElement();
        }
    }

    @Override
    public void invalidateParentSurface()
    {
    }

    @Override
    public boolean isAttached()
    {
        return attached;
    }

    @Override
    public void onVisibleRangeChanged(IAxis axis, IRange oldRange, IRange newRange, boolean didSourceChange)
    {
    }

    @Override
    public void resumeUpdates(IUpdateSuspender suspender)
    {
    }

    @Override
    public final IUpdateSuspender suspendUpdates()
    {
        // The returned suspender is bound to this manager, which is what getIsSuspended asks
        // UpdateSuspender about.
        return new UpdateSuspender(this);
    }

    @Override
    public final void tryPerformAutoRange(IAxis axis)
    {
        // While suspended, auto-ranging is skipped outright rather than deferred; nothing here
        // replays it later.
        if (getIsSuspended())
        {
            return;
        }

        // Suspending the axis batches the visible-range changes made by onApplyAutoRange, and
        // try-with-resources closes the suspender even if the hook throws.
        try (IUpdateSuspender suspender = axis.suspendUpdates())
        {
            // The axis target is then not resumed on close, so closing does not fire an update
            // back on the axis.
            suspender.setResumeTargetOnClose(false);

            AutoRange autoRange = axis.getAutoRange();

            // && binds tighter than ||, so Always always applies, while Once applies only when the
            // visible range is invalid or still the default; for example, Once with a valid,
            // non-default range does nothing.
            final boolean needToAutoRange = autoRange == AutoRange.Always ||
                    autoRange == AutoRange.Once && (!axis.hasValidVisibleRange() || axis.hasDefaultVisibleRange());

            if (needToAutoRange)
            {
                onApplyAutoRange(axis);
            }
        }
        catch (Exception e)
        {
            // Failures in the hook or suspender are logged, not rethrown to the caller.
            IxveVioDebugLogger.instance().handleException(e);
        }
    }

    @Override
    public final void updateXAxis(IAxis axis)
    {
        if (getIsSuspended())
        {
            return;
        }

        // Same suspension pattern as tryPerformAutoRange, so the hook can change the axis without
        // intermediate updates.
        try (IUpdateSuspender suspender = axis.suspendUpdates())
        {
            suspender.setResumeTargetOnClose(false);

            onUpdateXAxis(axis);
        }
        catch (Exception e)
        {
            IxveVioDebugLogger.instance().handleException(e);
        }
    }

    @Override
    public final void updateYAxis(IAxis axis)
    {
        if (getIsSuspended())
        {
            return;
        }

        try (IUpdateSuspender suspender = axis.suspendUpdates())
        {
            suspender.setResumeTargetOnClose(false);

            onUpdateYAxis(axis);
        }
        catch (Exception e)
        {
            IxveVioDebugLogger.instance().handleException(e);
        }
    }

    @Override
    public final void zoomExtents()
    {
        // Zoom requests made before attachTo or after detach are ignored without error.
        if (attached)
        {
            surface.zoomExtents();
        }
    }

    @Override
    public final void zoomExtentsX()
    {
        if (attached)
        {
            surface.zoomExtentsX();
        }
    }

    @Override
    public final void zoomExtentsY()
    {
        if (attached)
        {
            surface.zoomExtentsY();
        }
    }
}
