/*
 * Pairs a cache key with the entry's own clone of a closeable reference, plus a use count starting
 * at zero and an eviction flag starting false.
 */
package app.dispatch5;

import app.core2.MultiAdapter;

import app.references.CloseableReference;

public final class CacheEntry {
   public final Object key;
   public final CloseableReference value;
   public final MultiAdapter owner;
   public int refCount;
   public boolean evicted;

   public CacheEntry(Object key, CloseableReference value, MultiAdapter owner, int size) {
      // Calling getClass on a null key throws NullPointerException, so an entry never holds a null
      // key.
      key.getClass();
      this.key = key;
      CloseableReference copy = CloseableReference.cloneOrNull(value);
      // A null value makes cloneOrNull return null, and this call then throws instead of storing
      // it.
      copy.getClass();
      this.value = copy;
      this.refCount = 0;
      this.evicted = false;
      this.owner = owner;
   }
}
