/*
 * Builds StopwatchTimeFormatter objects that need no inputs. create() always returns the single
 * factory held by InstanceHolder, which the JVM sets up on first use, and get() returns a new
 * formatter on each call.
 */
package zendesk.talk.android.internal.call;

public final class StopwatchTimeFormatter_Factory implements Mg.b_2 {
  public static StopwatchTimeFormatter_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static StopwatchTimeFormatter newInstance() {
    return new StopwatchTimeFormatter();
  }

  @Override
  public StopwatchTimeFormatter get() {
    return newInstance();
  }

  public static final class InstanceHolder {
    static final StopwatchTimeFormatter_Factory INSTANCE = new StopwatchTimeFormatter_Factory();

    private InstanceHolder() {}
  }
}
