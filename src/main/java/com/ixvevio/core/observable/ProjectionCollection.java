/*
 * Mirrors a source ObservableCollection through a projection function. Any source change, whatever
 * its kind, triggers a full rebuild that projects every source item again. A rebuild replaces the
 * contents with clear and then addAll, so this collection's own observers see one removal of all
 * old items followed by one addition of all new ones.
 */
package com.ixvevio.core.observable;

import com.ixvevio.core.common.Func1;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps one projected item (made by the projection function) for each item of a source
 * collection, in the same order, following its changes.
 */
public class ProjectionCollection<TResult, TSource> extends ObservableCollection<TResult> {
    private final Func1<TSource, TResult> projection;
    private ObservableCollection<TSource> source;
    /**
     * A single fixed observer instance, so removeObserver on the old source finds the same object
     * that addObserver registered.
     */
    private final ICollectionObserver<TSource> sourceObserver = (sender, args) -> rebuild();

    public ProjectionCollection(Func1<TSource, TResult> projection) {
        this.projection = projection;
    }

    public ProjectionCollection(ObservableCollection<TSource> source, Func1<TSource, TResult> projection) {
        this(projection);
        setSourceCollection(source);
    }

    public final void setSourceCollection(ObservableCollection<TSource> newSource) {
        if (source == newSource) {
            return;
        }
        if (source != null) {
            source.removeObserver(sourceObserver);
        }
        source = newSource;
        if (source != null) {
            source.addObserver(sourceObserver);
        }
        rebuild();
    }

    private void rebuild() {
        // Projection runs before clear, so if it throws, the current contents stay in place.
        final List<TResult> projected = new ArrayList<>();
        if (source != null) {
            for (TSource item : source) {
                projected.add(projection.func(item));
            }
        }
        clear();
        addAll(projected);
    }
}
