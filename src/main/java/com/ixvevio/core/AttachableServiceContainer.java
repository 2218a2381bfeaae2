/*
 * Service container that falls back to a parent: lookups try its own registrations first, then the
 * container given to attachTo. Own registrations shadow the parent's, and detach removes the
 * fallback.
 */
package com.ixvevio.core;

import com.ixvevio.core.framework.IAttachable;

/**
 * The services of an element: its own registrations, and, while attached, those of its parent
 * container as a fallback.
 */
public class AttachableServiceContainer extends ServiceContainer implements IAttachable {
    private IServiceContainer parent;

    @Override
    public <T> T getService(Class<T> type) {
        T own = super.getService(type);
        // A null own result, including a registered null, falls through to the parent.
        if (own == null && parent != null) {
            return parent.getService(type);
        }
        return own;
    }

    @Override
    public void attachTo(IServiceContainer services) {
        parent = services;
    }

    @Override
    public void detach() {
        parent = null;
    }

    @Override
    public boolean isAttached() {
        return parent != null;
    }
}
