/*
 * Builds CallStopwatch objects from two stored sources, one for coroutine dispatchers and one for
 * system time. create() only stores the sources, and each get() asks both for a value and builds a
 * new stopwatch.
 */
package zendesk.talk.android.internal.call;

import Mg.c_2;

import zendesk.talk.android.internal.CoroutinesDispatchers;
import zendesk.talk.android.internal.SystemTimeProvider;

public final class CallStopwatch_Factory implements Mg.b_2 {
  private final c_2 coroutinesDispatchersProvider;

  private final c_2 systemTimeProvider;

  public CallStopwatch_Factory(c_2 coroutinesDispatchersProvider,
      c_2 systemTimeProvider) {
    this.coroutinesDispatchersProvider = coroutinesDispatchersProvider;
    this.systemTimeProvider = systemTimeProvider;
  }

  @Override
  public CallStopwatch get() {
    // Casts each fetched value to the type newInstance expects, so a source that yields another
    // type fails here with a ClassCastException.
    return newInstance((CoroutinesDispatchers) coroutinesDispatchersProvider.get(), (SystemTimeProvider) systemTimeProvider.get());
  }

  public static CallStopwatch_Factory create(c_2 coroutinesDispatchersProvider,
      c_2 systemTimeProvider) {
    return new CallStopwatch_Factory(coroutinesDispatchersProvider, systemTimeProvider);
  }

  public static CallStopwatch newInstance(CoroutinesDispatchers coroutinesDispatchers,
      SystemTimeProvider systemTimeProvider) {
    return new CallStopwatch(coroutinesDispatchers, systemTimeProvider);
  }
}
