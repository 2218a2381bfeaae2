/*
 * Combines several hit providers into one: each call to update2D, updateVertical, attachTo or
 * detach goes to every provider in the order they were passed, and all of them share the same
 * HitTestInfo. With providers built on HitProviderBase, a later provider only tests while no
 * earlier one has set isHit, so the result is a hit when any of them hits.
 */
package com.ixvevio.charting.visuals.renderableSeries.hitTest;

import com.ixvevio.core.IServiceContainer;

/** Asks each of its providers in turn; the point is hit when any of them hits it. */
public class CompositeHitProvider implements IHitProvider {
    private final IHitProvider[] providers;
    private boolean attached;

    public CompositeHitProvider(IHitProvider... providers) {
        this.providers = providers;
    }

    @Override
    public void update2D(HitTestInfo hitTestInfo) {
        for (IHitProvider provider : providers) {
            provider.update2D(hitTestInfo);
        }
    }

    @Override
    public void updateVertical(HitTestInfo hitTestInfo) {
        for (IHitProvider provider : providers) {
            provider.updateVertical(hitTestInfo);
        }
    }

    @Override
    public void attachTo(IServiceContainer services) {
        for (IHitProvider provider : providers) {
            provider.attachTo(services);
        }
        // The flag is this object's own state; it does not ask the providers whether they are
        // attached.
        attached = true;
    }

    @Override
    public void detach() {
        for (IHitProvider provider : providers) {
            provider.detach();
        }
        attached = false;
    }

    @Override
    public boolean isAttached() {
        return attached;
    }
}
