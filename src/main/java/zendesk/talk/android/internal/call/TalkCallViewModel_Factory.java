/*
 * Builds TalkCallViewModel objects from four stored sources: a call interactor, a call starter, a
 * proximity sensor and an active call checker. create() only stores them. Each get() fetches one
 * value from every source, casts it, and passes all four to newInstance, which calls the view
 * model constructor with the arguments in the same order.
 */
package zendesk.talk.android.internal.call;

import Mg.c_2;

import zendesk.talk.android.internal.call.interactor.TalkCallInteractor;

public final class TalkCallViewModel_Factory implements Mg.b_2 {
  private final c_2 interactorProvider;

  private final c_2 talkCallStarterProvider;

  private final c_2 proximitySensorProvider;

  private final c_2 activeCallCheckerProvider;

  public TalkCallViewModel_Factory(c_2 interactorProvider,
      c_2 talkCallStarterProvider,
      c_2 proximitySensorProvider,
      c_2 activeCallCheckerProvider) {
    this.interactorProvider = interactorProvider;
    this.talkCallStarterProvider = talkCallStarterProvider;
    this.proximitySensorProvider = proximitySensorProvider;
    this.activeCallCheckerProvider = activeCallCheckerProvider;
  }

  @Override
  public TalkCallViewModel get() {
    // The four get() calls run left to right, once each per view model, so every new view model
    // receives whatever values its sources return at that moment.
    return newInstance((TalkCallInteractor) interactorProvider.get(), (TalkCallStarter) talkCallStarterProvider.get(), (ProximitySensor) proximitySensorProvider.get(), (ActiveCallChecker) activeCallCheckerProvider.get());
  }

  public static TalkCallViewModel_Factory create(c_2 interactorProvider,
      c_2 talkCallStarterProvider,
      c_2 proximitySensorProvider,
      c_2 activeCallCheckerProvider) {
    return new TalkCallViewModel_Factory(interactorProvider, talkCallStarterProvider, proximitySensorProvider, activeCallCheckerProvider);
  }

  public static TalkCallViewModel newInstance(TalkCallInteractor interactor,
      TalkCallStarter talkCallStarter, ProximitySensor proximitySensor,
      ActiveCallChecker activeCallChecker) {
    return new TalkCallViewModel(interactor, talkCallStarter, proximitySensor, activeCallChecker);
  }
}
