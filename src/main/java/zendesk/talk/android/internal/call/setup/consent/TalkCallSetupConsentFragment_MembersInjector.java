/*
 * Sets the viewModelFactory field of a TalkCallSetupConsentFragment from a provider stored at
 * construction, the same TalkCallSetupViewModelFactory type that the activity and the other setup
 * screens receive.
 */
package zendesk.talk.android.internal.call.setup.consent;

import Lg.a_2;

import Mg.c_2;

import zendesk.talk.android.internal.call.setup.TalkCallSetupViewModelFactory;

public final class TalkCallSetupConsentFragment_MembersInjector implements a_2<TalkCallSetupConsentFragment> {
  private final c_2<TalkCallSetupViewModelFactory> viewModelFactoryProvider;

  public TalkCallSetupConsentFragment_MembersInjector(
      c_2<TalkCallSetupViewModelFactory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static a_2<TalkCallSetupConsentFragment> create(
      c_2<TalkCallSetupViewModelFactory> viewModelFactoryProvider) {
    return new TalkCallSetupConsentFragment_MembersInjector(viewModelFactoryProvider);
  }

  public static void injectViewModelFactory(TalkCallSetupConsentFragment instance,
      TalkCallSetupViewModelFactory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  @Override
  public void injectMembers(TalkCallSetupConsentFragment instance) {
    // get() runs on each injection, so the fragment keeps whatever the provider yields at that
    // time; calling injectViewModelFactory directly bypasses the provider.
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }
}
