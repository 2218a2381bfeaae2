/*
 * Carries the added and removed items of one collection change. A null list becomes an empty one,
 * so the getters never return null. Non-null lists are kept as given, not copied.
 */
package com.ixvevio.core.observable;

import java.util.Collections;
import java.util.List;

/** The items that one change of an observable collection added and removed. */
public final class CollectionChangedEventArgs<T> {
    private final List<T> newItems;
    private final List<T> oldItems;

    public CollectionChangedEventArgs(List<T> newItems, List<T> oldItems) {
        this.newItems = newItems == null ? Collections.<T>emptyList() : newItems;
        this.oldItems = oldItems == null ? Collections.<T>emptyList() : oldItems;
    }

    public List<T> getNewItems() {
        return newItems;
    }

    public List<T> getOldItems() {
        return oldItems;
    }
}
