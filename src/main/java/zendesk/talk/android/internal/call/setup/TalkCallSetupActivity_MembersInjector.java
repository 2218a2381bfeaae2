/*
 * Fills the two injectable fields of a TalkCallSetupActivity, a view-model factory and a
 * permission helper, each fetched with get() from a provider kept since construction.
 * injectMembers is the usual entry point and calls the two static inject methods in turn. Those
 * static methods can also be called alone to set one field directly, with no provider involved.
 */
package zendesk.talk.android.internal.call.setup;

import Lg.a_2;

import Mg.c_2;

import zendesk.talk.android.internal.call.setup.permissions.PermissionHelper;

public final class TalkCallSetupActivity_MembersInjector implements a_2<TalkCallSetupActivity> {
  private final c_2<TalkCallSetupViewModelFactory> viewModelFactoryProvider;

  private final c_2<PermissionHelper> permissionHelperProvider;

  public TalkCallSetupActivity_MembersInjector(
      c_2<TalkCallSetupViewModelFactory> viewModelFactoryProvider,
      c_2<PermissionHelper> permissionHelperProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.permissionHelperProvider = permissionHelperProvider;
  }

  public static a_2<TalkCallSetupActivity> create(
      c_2<TalkCallSetupViewModelFactory> viewModelFactoryProvider,
      c_2<PermissionHelper> permissionHelperProvider) {
    return new TalkCallSetupActivity_MembersInjector(viewModelFactoryProvider, permissionHelperProvider);
  }

  /**
   * Writes the activity's field directly, so permissionHelper must not be private to
   * TalkCallSetupActivity, and a null argument stores null.
   */
  public static void injectPermissionHelper(TalkCallSetupActivity instance,
      PermissionHelper permissionHelper) {
    instance.permissionHelper = permissionHelper;
  }

  public static void injectViewModelFactory(TalkCallSetupActivity instance,
      TalkCallSetupViewModelFactory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  @Override
  public void injectMembers(TalkCallSetupActivity instance) {
    // The view-model factory is set before the permission helper, and each provider's get() runs
    // once per injection, so every injected activity keeps what its providers return at that
    // moment.
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
    injectPermissionHelper(instance, permissionHelperProvider.get());
  }
}
