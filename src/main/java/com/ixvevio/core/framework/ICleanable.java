/*
 * Contract for resetting an object's state so it can be reused.
 */
package com.ixvevio.core.framework;

/** An element whose state can be reset for reuse. */
public interface ICleanable {
    void clear();
}
