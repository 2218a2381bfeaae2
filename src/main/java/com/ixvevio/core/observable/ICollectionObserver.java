/*
 * Receives ObservableCollection changes. A checked exception thrown here reaches the collection's
 * caller wrapped in IllegalStateException.
 */
package com.ixvevio.core.observable;

public interface ICollectionObserver<T> {
    void onCollectionChanged(ObservableCollection<T> sender, CollectionChangedEventArgs<T> args) throws Exception;
}
