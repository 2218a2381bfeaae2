/*
 * Sets the viewModelFactory field of a TalkCallSetupAgentOfflineFragment from a provider stored at
 * construction; create wraps the constructor, and the static inject method can set the field
 * without any provider.
 */
package zendesk.talk.android.internal.call.setup.errors;

import Lg.a_2;

import Mg.c_2;

import zendesk.talk.android.internal.call.setup.TalkCallSetupViewModelFactory;

public final class TalkCallSetupAgentOfflineFragment_MembersInjector implements a_2<TalkCallSetupAgentOfflineFragment> {
  private final c_2<TalkCallSetupViewModelFactory> viewModelFactoryProvider;

  public TalkCallSetupAgentOfflineFragment_MembersInjector(
      c_2<TalkCallSetupViewModelFactory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static a_2<TalkCallSetupAgentOfflineFragment> create(
      c_2<TalkCallSetupViewModelFactory> viewModelFactoryProvider) {
    return new TalkCallSetupAgentOfflineFragment_MembersInjector(viewModelFactoryProvider);
  }

  public static void injectViewModelFactory(TalkCallSetupAgentOfflineFragment instance,
      TalkCallSetupViewModelFactory viewModelFactory) {
    // Direct field assignment, so viewModelFactory must be visible in this package; a null
    // argument stores null.
    instance.viewModelFactory = viewModelFactory;
  }

  @Override
  public void injectMembers(TalkCallSetupAgentOfflineFragment instance) {
    // The provider is read once per injection, not cached here.
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }
}
