/*
 * Sets the viewModelFactory field of a TalkCallSetupPermissionsFragment from a provider stored at
 * construction, so the permissions screen gets the same factory type as the other setup screens.
 */
package zendesk.talk.android.internal.call.setup.permissions;

import Lg.a_2;

import Mg.c_2;

import zendesk.talk.android.internal.call.setup.TalkCallSetupViewModelFactory;

public final class TalkCallSetupPermissionsFragment_MembersInjector implements a_2<TalkCallSetupPermissionsFragment> {
  private final c_2<TalkCallSetupViewModelFactory> viewModelFactoryProvider;

  public TalkCallSetupPermissionsFragment_MembersInjector(
      c_2<TalkCallSetupViewModelFactory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static a_2<TalkCallSetupPermissionsFragment> create(
      c_2<TalkCallSetupViewModelFactory> viewModelFactoryProvider) {
    return new TalkCallSetupPermissionsFragment_MembersInjector(viewModelFactoryProvider);
  }

  public static void injectViewModelFactory(TalkCallSetupPermissionsFragment instance,
      TalkCallSetupViewModelFactory viewModelFactory) {
    // Direct field assignment, so viewModelFactory must be visible in this package; a null
    // argument stores null.
    instance.viewModelFactory = viewModelFactory;
  }

  @Override
  public void injectMembers(TalkCallSetupPermissionsFragment instance) {
    // get() runs on each injection, so the fragment keeps whatever the provider yields at that
    // time.
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }
}
