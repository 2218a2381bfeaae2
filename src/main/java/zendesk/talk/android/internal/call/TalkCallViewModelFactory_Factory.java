/*
 * Builds TalkCallViewModelFactory objects from one stored source.
 */
package zendesk.talk.android.internal.call;

import Mg.c_2;

import javax.inject.Provider;

public final class TalkCallViewModelFactory_Factory implements Mg.b_2 {
  private final c_2 providerProvider;

  public TalkCallViewModelFactory_Factory(c_2 providerProvider) {
    this.providerProvider = providerProvider;
  }

  @Override
  public TalkCallViewModelFactory get() {
    // Passes the stored source itself rather than calling get() on it, so no value is fetched from
    // the source when the factory is built.
    return newInstance(providerProvider);
  }

  public static TalkCallViewModelFactory_Factory create(
      c_2 providerProvider) {
    return new TalkCallViewModelFactory_Factory(providerProvider);
  }

  public static TalkCallViewModelFactory newInstance(
      Provider provider) {
    return new TalkCallViewModelFactory(provider);
  }
}
