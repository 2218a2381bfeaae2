/*
 * Builds TalkCallListener objects around an AudioFocusFacade taken from one stored source.
 * create() only stores the source, and each get() fetches a facade, casts it and constructs a new
 * listener through newInstance.
 */
package zendesk.talk.android.internal.call;

import Mg.c_2;

import zendesk.talk.android.internal.call.audio.AudioFocusFacade;

public final class TalkCallListener_Factory implements Mg.b_2 {
  private final c_2 audioFocusFacadeProvider;

  public TalkCallListener_Factory(c_2 audioFocusFacadeProvider) {
    this.audioFocusFacadeProvider = audioFocusFacadeProvider;
  }

  @Override
  public TalkCallListener get() {
    return newInstance((AudioFocusFacade) audioFocusFacadeProvider.get());
  }

  public static TalkCallListener_Factory create(
      c_2 audioFocusFacadeProvider) {
    return new TalkCallListener_Factory(audioFocusFacadeProvider);
  }

  public static TalkCallListener newInstance(AudioFocusFacade audioFocusFacade) {
    return new TalkCallListener(audioFocusFacade);
  }
}
