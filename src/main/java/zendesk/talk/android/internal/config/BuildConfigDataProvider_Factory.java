/*
 * Supplies BuildConfigDataProvider objects through Dagger's Factory interface: get() goes through
 * newInstance(), so each call builds a new object, while create() returns one shared factory held
 * in InstanceHolder.
 */
package zendesk.talk.android.internal.config;

import dagger.internal.Factory;

public final class BuildConfigDataProvider_Factory implements Factory {
  @Override
  public BuildConfigDataProvider get() {
    return newInstance();
  }

  public static BuildConfigDataProvider_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static BuildConfigDataProvider newInstance() {
    return new BuildConfigDataProvider();
  }

  public static final class InstanceHolder {
    static final BuildConfigDataProvider_Factory INSTANCE = new BuildConfigDataProvider_Factory();

    private InstanceHolder() {}
  }
}
