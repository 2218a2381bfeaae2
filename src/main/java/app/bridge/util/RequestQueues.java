/*
 * Builds and starts a DispatchQueue backed by a DiskCache, and averages item sizes of a LazyItems
 * list. newRequestQueue stops any dispatchers the new queue already holds, then starts one
 * CacheWorker and one NetworkWorker for each slot in networkDispatchers. Each worker receives the
 * same queues, cache and delivery.
 */
package app.bridge.util;

import android.content.Context;

import java.util.List;

import app.cache.DiskCache;
import app.core.CacheDirSupplier;
import app.dispatch4.DispatchAdapter;
import app.http.BackoffPolicy;
import app.lazy.LazyItem;
import app.lazy.LazyItems;
import app.network.CacheWorker;
import app.network.DispatchQueue;
import app.network.NetworkWorker;

public abstract class RequestQueues {
    public static DispatchQueue newRequestQueue(final Context context) {
        final DispatchAdapter adapter = new DispatchAdapter(new BackoffPolicy(5));
        // The cache directory supplier keeps the application context rather than the context
        // passed in.
        final Context applicationContext = context.getApplicationContext();
        final CacheDirSupplier cacheDirSupplier = new CacheDirSupplier();
        cacheDirSupplier.context = applicationContext;
        cacheDirSupplier.cacheDir = null;
        final DispatchQueue queue = new DispatchQueue(new DiskCache(cacheDirSupplier), adapter);
        CacheWorker cacheDispatcher = queue.cacheDispatcher;

        // Stop any dispatchers that are already running.
        if (cacheDispatcher != null) {
            cacheDispatcher.quit = true;
            cacheDispatcher.interrupt();
        }

        final NetworkWorker[] curNetworkDispatchers = queue.networkDispatchers;
        for (final NetworkWorker networkDispatcher : curNetworkDispatchers) {
            if (networkDispatcher != null) {
                networkDispatcher.quit = true;
                networkDispatcher.interrupt();
            }
        }

        // Start the cache dispatcher and one network dispatcher per slot.
        queue.cacheDispatcher = new CacheWorker(
                queue.cacheQueue, queue.networkQueue, queue.cache, queue.delivery);
        queue.cacheDispatcher.start();

        // The number of network workers equals the length of the networkDispatchers array that
        // DispatchQueue created.
        for (int i = 0; i < queue.networkDispatchers.length; i++) {
            final NetworkWorker dispatcher =
                    new NetworkWorker(queue.networkQueue, queue.network, queue.cache, queue.delivery);
            queue.networkDispatchers[i] = dispatcher;
            dispatcher.start();
        }
        return queue;
    }

    public static final int computeAverageSize(LazyItems lazyItems) {
        final List<LazyItem> items = lazyItems.items;
        if(items.isEmpty()) {
            return 0;
        }

        int size = 0;

        for(int i = 0, n = items.size(); i < n; ++i) {
            size += items.get(i).size;
        }

        // Integer division truncates before spacing is added. For example, sizes 10 and 11 with
        // spacing 4 give 21 / 2 + 4 = 14. An empty list returns 0 without spacing.
        return size / items.size() + lazyItems.spacing;
    }
}
