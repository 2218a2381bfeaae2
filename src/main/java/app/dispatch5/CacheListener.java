/*
 * Callbacks told when a key is added, removed or evicted.
 */
package app.dispatch5;

public interface CacheListener {
   void onAdd(Object key);

   void onRemove(Object key);

   void onEvict(Object key);
}
