/*
 * Declares a reference cache: get and put by key, a membership test through an adapter, and a size
 * count filtered by a predicate.
 */
package app.dispatch5;

import app.adapters.CallbackAdapter;

import app.internal.Predicate;
import app.references.CloseableReference;

public interface CacheStore {
   CloseableReference get(Object key);

   boolean contains2(CallbackAdapter adapter);

   CloseableReference put(Object key, CloseableReference value);

   int getSize(Predicate predicate);
}
