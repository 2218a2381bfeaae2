/*
 * Builds TalkCallStarter objects from an Android Context fetched from a stored source on every
 * get() call. newInstance lets callers pass a Context directly and skip the source.
 */
package zendesk.talk.android.internal.call;

import Mg.c_2;

import android.content.Context;

public final class TalkCallStarter_Factory implements Mg.b_2 {
  private final c_2 contextProvider;

  public TalkCallStarter_Factory(c_2 contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public TalkCallStarter get() {
    return newInstance((Context) contextProvider.get());
  }

  public static TalkCallStarter_Factory create(c_2 contextProvider) {
    return new TalkCallStarter_Factory(contextProvider);
  }

  public static TalkCallStarter newInstance(Context context) {
    return new TalkCallStarter(context);
  }
}
