/*
 * Builds TalkCallStateDistinctChecker objects that need no inputs. Every create() call shares one
 * factory held in InstanceHolder, which the JVM sets up on first use, while get() makes a new
 * checker each time.
 */
package zendesk.talk.android.internal.call;

public final class TalkCallStateDistinctChecker_Factory implements Mg.b_2 {
  public static TalkCallStateDistinctChecker_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static TalkCallStateDistinctChecker newInstance() {
    return new TalkCallStateDistinctChecker();
  }

  @Override
  public TalkCallStateDistinctChecker get() {
    return newInstance();
  }

  public static final class InstanceHolder {
    static final TalkCallStateDistinctChecker_Factory INSTANCE = new TalkCallStateDistinctChecker_Factory();

    private InstanceHolder() {}
  }
}
