/*
 * Builds TalkCallStateProcessor objects that take no inputs. Every create() call returns the one
 * factory kept in InstanceHolder, and each get() returns a new processor.
 */
package zendesk.talk.android.internal.call;

public final class TalkCallStateProcessor_Factory implements Mg.b_2 {
  public static TalkCallStateProcessor_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static TalkCallStateProcessor newInstance() {
    return new TalkCallStateProcessor();
  }

  @Override
  public TalkCallStateProcessor get() {
    return newInstance();
  }

  public static final class InstanceHolder {
    static final TalkCallStateProcessor_Factory INSTANCE = new TalkCallStateProcessor_Factory();

    private InstanceHolder() {}
  }
}
