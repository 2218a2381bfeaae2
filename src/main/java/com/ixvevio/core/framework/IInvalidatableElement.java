/*
 * Lets an element request that it be drawn again.
 */
package com.ixvevio.core.framework;

/** An element that can ask to be drawn again. */
public interface IInvalidatableElement {
    void invalidateElement();
}
