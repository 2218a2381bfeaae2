/*
 * Builds ActiveCallChecker objects that need no inputs, through one shared factory kept in a
 * holder class that the JVM loads on first use; each get() call creates a new checker.
 */
package zendesk.talk.android.internal.call;

public final class ActiveCallChecker_Factory implements Mg.b_2 {
  public static ActiveCallChecker_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static ActiveCallChecker newInstance() {
    return new ActiveCallChecker();
  }

  @Override
  public ActiveCallChecker get() {
    return newInstance();
  }

  public static final class InstanceHolder {
    static final ActiveCallChecker_Factory INSTANCE = new ActiveCallChecker_Factory();

    private InstanceHolder() {}
  }
}
