/*
 * Creates a TalkCallSetupViewModel from a state processor and a Talk object, each pulled from its
 * own provider at the moment get is called.
 */
package zendesk.talk.android.internal.call.setup;

import Mg.b_2;
import Mg.c_2;

import zendesk.talk.android.Talk;

public final class TalkCallSetupViewModel_Factory implements b_2<TalkCallSetupViewModel> {
  private final c_2<TalkCallSetupStateProcessor> stateProcessorProvider;

  private final c_2<Talk> talkProvider;

  public TalkCallSetupViewModel_Factory(
      c_2<TalkCallSetupStateProcessor> stateProcessorProvider,
      c_2<Talk> talkProvider) {
    this.stateProcessorProvider = stateProcessorProvider;
    this.talkProvider = talkProvider;
  }

  @Override
  public TalkCallSetupViewModel get() {
    // Both providers are read on every get call, the state processor first and then Talk;
    // newInstance lets a caller that already holds both objects skip the providers.
    return newInstance(stateProcessorProvider.get(), talkProvider.get());
  }

  public static TalkCallSetupViewModel_Factory create(
      c_2<TalkCallSetupStateProcessor> stateProcessorProvider,
      c_2<Talk> talkProvider) {
    return new TalkCallSetupViewModel_Factory(stateProcessorProvider, talkProvider);
  }

  public static TalkCallSetupViewModel newInstance(TalkCallSetupStateProcessor stateProcessor,
      Talk talk) {
    return new TalkCallSetupViewModel(stateProcessor, talk);
  }
}
