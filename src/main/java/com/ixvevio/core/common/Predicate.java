/*
 * Test on one item, returning true for items to select.
 */
package com.ixvevio.core.common;

public interface Predicate<T> {
    boolean select(T item);
}
