/*
 * Supplies TalkCallSetupStateProcessor objects, which need no dependencies, so create hands every
 * caller one shared factory while get builds a new processor on each call.
 */
package zendesk.talk.android.internal.call.setup;

import Mg.b_2;

public final class TalkCallSetupStateProcessor_Factory implements b_2<TalkCallSetupStateProcessor> {
  @Override
  public TalkCallSetupStateProcessor get() {
    return newInstance();
  }

  public static TalkCallSetupStateProcessor_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static TalkCallSetupStateProcessor newInstance() {
    return new TalkCallSetupStateProcessor();
  }

  public static final class InstanceHolder {
    /**
     * Built when InstanceHolder is first initialized, which the JVM does at most once, on first
     * access such as a call to create.
     */
    static final TalkCallSetupStateProcessor_Factory INSTANCE = new TalkCallSetupStateProcessor_Factory();

    private InstanceHolder() {}
  }
}
