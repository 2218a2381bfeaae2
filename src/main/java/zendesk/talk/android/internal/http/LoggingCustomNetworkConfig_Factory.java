/*
 * Supplies LoggingCustomNetworkConfig through Dagger's Factory. get() returns a new object on
 * every call via newInstance(), and create() returns one factory that InstanceHolder builds on
 * first use.
 */
package zendesk.talk.android.internal.http;

import dagger.internal.Factory;

public final class LoggingCustomNetworkConfig_Factory implements Factory {
  @Override
  public LoggingCustomNetworkConfig get() {
    return newInstance();
  }

  public static LoggingCustomNetworkConfig_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static LoggingCustomNetworkConfig newInstance() {
    return new LoggingCustomNetworkConfig();
  }

  public static final class InstanceHolder {
    static final LoggingCustomNetworkConfig_Factory INSTANCE = new LoggingCustomNetworkConfig_Factory();

    private InstanceHolder() {}
  }
}
