/*
 * Contract for releasing what an object holds once it is no longer needed.
 */
package com.ixvevio.core.framework;

public interface IDisposable {
    void dispose();
}
