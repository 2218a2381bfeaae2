/*
 * Extends ArrayList so that each overridden mutator first changes the list through super and then
 * calls notifyChanged with the items it added or removed. notifyChanged builds one
 * CollectionChangedEventArgs and gives it to every observer in registration order. Observers
 * therefore always see the list as it is after the change.
 */
package com.ixvevio.core.observable;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

/**
 * A list that tells its observers which items each change added and removed. Adds and removes
 * through the list (add, addAll, remove, clear, set) are all reported.
 */
public class ObservableCollection<T> extends ArrayList<T> {
    /**
     * Keeps observers in registration order. addObserver skips duplicates, so one removeObserver
     * call unregisters an observer completely.
     */
    private final List<ICollectionObserver<T>> observers = new ArrayList<>();

    public ObservableCollection() {
    }

    public ObservableCollection(Collection<? extends T> items) {
        super(items);
    }

    public final void addObserver(ICollectionObserver<T> observer) {
        if (!observers.contains(observer)) {
            observers.add(observer);
        }
    }

    public final void removeObserver(ICollectionObserver<T> observer) {
        observers.remove(observer);
    }

    protected final void notifyChanged(List<T> newItems, List<T> oldItems) {
        if (observers.isEmpty()) {
            return;
        }
        final CollectionChangedEventArgs<T> args = new CollectionChangedEventArgs<>(newItems, oldItems);
        // The loop runs over a copy, so an observer may add or remove observers while being
        // notified. An exception from one observer ends the loop, and later observers miss this
        // change.
        for (ICollectionObserver<T> observer : new ArrayList<>(observers)) {
            try {
                observer.onCollectionChanged(this, args);
            } catch (RuntimeException e) {
                throw e;
            } catch (Exception e) {
                throw new IllegalStateException("A collection observer failed", e);
            }
        }
    }

    @Override
    public boolean add(T item) {
        super.add(item);
        notifyChanged(Collections.singletonList(item), null);
        return true;
    }

    @Override
    public void add(int index, T item) {
        super.add(index, item);
        notifyChanged(Collections.singletonList(item), null);
    }

    @Override
    public boolean addAll(Collection<? extends T> items) {
        // The input is copied first, so the reported list matches exactly what was appended even
        // if items changes afterwards.
        final List<T> added = new ArrayList<>(items);
        final boolean changed = super.addAll(added);
        if (changed) {
            notifyChanged(added, null);
        }
        return changed;
    }

    @Override
    public T set(int index, T item) {
        final T old = super.set(index, item);
        notifyChanged(Collections.singletonList(item), Collections.singletonList(old));
        return old;
    }

    @Override
    public T remove(int index) {
        final T old = super.remove(index);
        notifyChanged(null, Collections.singletonList(old));
        return old;
    }

    @Override
    @SuppressWarnings("unchecked")
    public boolean remove(Object item) {
        final int index = indexOf(item);
        if (index < 0) {
            return false;
        }
        // Removal goes through remove(int), which sends the single notification.
        remove(index);
        return true;
    }

    @Override
    public void clear() {
        // Clearing an empty list sends no event. Otherwise the items are copied first, because
        // super.clear() empties the list the event must report.
        if (isEmpty()) {
            return;
        }
        final List<T> old = new ArrayList<>(this);
        super.clear();
        notifyChanged(null, old);
    }
}
