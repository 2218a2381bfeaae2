/*
 * Gives access to an element's service container for its parts.
 */
package com.ixvevio.core;

/** An element that offers a service container to its parts. */
public interface IServiceProvider {
    IServiceContainer getServices();
}
