/*
 * Memberless coroutine-context key that exposes a shared INSTANCE, though its constructor stays
 * public.
 */
package app.datastore.serializer;

public final class NoOpContext implements kotlin.coroutines.CoroutineContext.Key {
  public static final NoOpContext INSTANCE = new NoOpContext();

  public NoOpContext() {}
}
