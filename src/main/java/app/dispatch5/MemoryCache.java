/*
 * Marks a CacheStore as a memory cache without adding methods.
 */
package app.dispatch5;

public interface MemoryCache extends CacheStore {
}
