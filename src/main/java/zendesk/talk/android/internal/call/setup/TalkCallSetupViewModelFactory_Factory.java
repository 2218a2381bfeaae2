/*
 * Builds a TalkCallSetupViewModelFactory around a source of TalkCallSetupViewModel objects rather
 * than around one view model.
 */
package zendesk.talk.android.internal.call.setup;

import Mg.b_2;
import Mg.c_2;

import javax.inject.Provider;

public final class TalkCallSetupViewModelFactory_Factory implements b_2<TalkCallSetupViewModelFactory> {
  private final c_2<TalkCallSetupViewModel> providerProvider;

  public TalkCallSetupViewModelFactory_Factory(
      c_2<TalkCallSetupViewModel> providerProvider) {
    this.providerProvider = providerProvider;
  }

  @Override
  public TalkCallSetupViewModelFactory get() {
    // The provider itself is handed over and get() is not called, so building the factory creates
    // no view model; this compiles because c_2 is assignable to the javax.inject.Provider that
    // newInstance takes.
    return newInstance(providerProvider);
  }

  public static TalkCallSetupViewModelFactory_Factory create(
      c_2<TalkCallSetupViewModel> providerProvider) {
    return new TalkCallSetupViewModelFactory_Factory(providerProvider);
  }

  public static TalkCallSetupViewModelFactory newInstance(
      Provider<TalkCallSetupViewModel> provider) {
    return new TalkCallSetupViewModelFactory(provider);
  }
}
