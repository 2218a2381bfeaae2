/*
 * Provides small query helpers over Iterable and Collection that stop at the first match where
 * they can. firstOrDefault, singleOrDefault and any treat a null sequence as empty, while where
 * needs a non-null one.
 */
package com.ixvevio.core.utility;

import com.ixvevio.core.common.Predicate;

import java.util.Collection;
import java.util.List;

public final class ListUtil {
    private ListUtil() {
    }

    public static boolean isNullOrEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    public static <T> T firstOrDefault(Iterable<T> items) {
        if (items != null) {
            for (T item : items) {
                return item;
            }
        }
        // null is returned both for an empty sequence and for one whose first item is null.
        return null;
    }

    public static <T> T firstOrDefault(Iterable<T> items, Predicate<T> predicate) {
        if (items != null) {
            for (T item : items) {
                if (predicate.select(item)) {
                    return item;
                }
            }
        }
        return null;
    }

    /** The only item that matches, or null when none does; throws when several do. */
    public static <T> T singleOrDefault(Iterable<T> items, Predicate<T> predicate) {
        T found = null;
        boolean hasFound = false;
        if (items != null) {
            // The scan continues after a match to detect a second one, so the whole sequence is
            // read unless a duplicate throws.
            for (T item : items) {
                if (predicate.select(item)) {
                    if (hasFound) {
                        throw new IllegalStateException("Sequence contains more than one matching element");
                    }
                    found = item;
                    hasFound = true;
                }
            }
        }
        return found;
    }

    public static <T> boolean any(Iterable<T> items, Predicate<T> predicate) {
        // A matching item that is itself null looks like no match here, so any returns false for
        // it.
        return firstOrDefault(items, predicate) != null;
    }

    /** The items that predicate selects, in order. */
    public static <T> java.util.ArrayList<T> where(Iterable<T> items, Predicate<T> predicate) {
        final java.util.ArrayList<T> selected = new java.util.ArrayList<>();
        for (T item : items) {
            if (predicate.select(item)) {
                selected.add(item);
            }
        }
        return selected;
    }
}
