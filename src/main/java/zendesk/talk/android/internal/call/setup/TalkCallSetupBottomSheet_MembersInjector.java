/*
 * Sets the view-model factory field of a TalkCallSetupBottomSheet from a provider given at
 * construction; create is a static shortcut for the constructor.
 */
package zendesk.talk.android.internal.call.setup;

import Lg.a_2;

import Mg.c_2;

public final class TalkCallSetupBottomSheet_MembersInjector implements a_2<TalkCallSetupBottomSheet> {
  private final c_2<TalkCallSetupViewModelFactory> viewModelFactoryProvider;

  public TalkCallSetupBottomSheet_MembersInjector(
      c_2<TalkCallSetupViewModelFactory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static a_2<TalkCallSetupBottomSheet> create(
      c_2<TalkCallSetupViewModelFactory> viewModelFactoryProvider) {
    return new TalkCallSetupBottomSheet_MembersInjector(viewModelFactoryProvider);
  }

  /**
   * Assigns the field directly, so the bottom sheet's viewModelFactory must be visible in this
   * package, and passing null stores null.
   */
  public static void injectViewModelFactory(TalkCallSetupBottomSheet instance,
      TalkCallSetupViewModelFactory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  @Override
  public void injectMembers(TalkCallSetupBottomSheet instance) {
    // The provider is asked on every injection, not once when this injector is built.
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }
}
