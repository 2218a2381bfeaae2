/*
 * Creates PermissionHelper objects from an Android Context that is taken from the provider each
 * time get runs; create and newInstance are static shortcuts for building the factory or the
 * helper.
 */
package zendesk.talk.android.internal.call.setup.permissions;

import Mg.b_2;
import Mg.c_2;

import android.content.Context;

public final class PermissionHelper_Factory implements b_2<PermissionHelper> {
  private final c_2<Context> contextProvider;

  public PermissionHelper_Factory(c_2<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public PermissionHelper get() {
    // A new PermissionHelper is constructed on every call, around the Context the provider returns
    // then.
    return newInstance(contextProvider.get());
  }

  public static PermissionHelper_Factory create(c_2<Context> contextProvider) {
    return new PermissionHelper_Factory(contextProvider);
  }

  public static PermissionHelper newInstance(Context context) {
    return new PermissionHelper(context);
  }
}
