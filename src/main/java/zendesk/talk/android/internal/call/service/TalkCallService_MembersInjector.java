/*
 * Fills the four dependency fields of a TalkCallService that already exists, rather than
 * constructing one. injectMembers resolves each provider once and writes the result straight into
 * the service's fields through the static inject methods. Those methods can also be called one at
 * a time with ready objects. The service's fields stay unset until injection runs.
 */
package zendesk.talk.android.internal.call.service;

import dagger.MembersInjector;

import dagger.internal.Provider;

import zendesk.talk.android.internal.call.ActiveCallChecker;
import zendesk.talk.android.internal.call.interactor.TalkCallInteractor;

public final class TalkCallService_MembersInjector implements MembersInjector {
    private final Provider activeCallCheckerProvider;
    private final Provider pendingIntentFactoryProvider;
    private final Provider talkCallInteractorProvider;
    private final Provider talkCallNotificationProvider;

    /**
     * The provider order is notification, pending-intent factory, interactor, then active-call
     * checker, which is not the field order.
     */
    public TalkCallService_MembersInjector(Provider provider, Provider provider2, Provider provider3, Provider provider4) {
        this.talkCallNotificationProvider = provider;
        this.pendingIntentFactoryProvider = provider2;
        this.talkCallInteractorProvider = provider3;
        this.activeCallCheckerProvider = provider4;
    }

    public static MembersInjector create(Provider provider, Provider provider2, Provider provider3, Provider provider4) {
        return new TalkCallService_MembersInjector(provider, provider2, provider3, provider4);
    }

    public static void injectActiveCallChecker(TalkCallService talkCallService, ActiveCallChecker activeCallChecker) {
        talkCallService.activeCallChecker = activeCallChecker;
    }

    public static void injectPendingIntentFactory(TalkCallService talkCallService, PendingIntentFactory pendingIntentFactory) {
        talkCallService.pendingIntentFactory = pendingIntentFactory;
    }

    public static void injectTalkCallInteractor(TalkCallService talkCallService, TalkCallInteractor talkCallInteractor) {
        talkCallService.talkCallInteractor = talkCallInteractor;
    }

    public static void injectTalkCallNotification(TalkCallService talkCallService, TalkCallNotification talkCallNotification) {
        talkCallService.talkCallNotification = talkCallNotification;
    }

    @Override // dagger.MembersInjector
    public void injectMembers(Object obj) {
        injectMembers((TalkCallService) obj);
    }

    /**
     * Assigns the notification, pending-intent factory, interactor and active-call checker in that
     * order, resolving each provider once per call. Injecting the same service twice therefore
     * overwrites every field with whatever the providers return at that moment.
     */
    public void injectMembers(TalkCallService talkCallService) {
        injectTalkCallNotification(talkCallService, (TalkCallNotification) this.talkCallNotificationProvider.get());
        injectPendingIntentFactory(talkCallService, (PendingIntentFactory) this.pendingIntentFactoryProvider.get());
        injectTalkCallInteractor(talkCallService, (TalkCallInteractor) this.talkCallInteractorProvider.get());
        injectActiveCallChecker(talkCallService, (ActiveCallChecker) this.activeCallCheckerProvider.get());
    }
}
