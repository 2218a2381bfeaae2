/*
 * Lifecycle for parts that hold their owner's services between attachTo and detach.
 */
package com.ixvevio.core.framework;

import com.ixvevio.core.IServiceContainer;

/** An element that is attached to the services of its owner while it is in use. */
public interface IAttachable {
    void attachTo(IServiceContainer services);

    void detach();

    boolean isAttached();
}
