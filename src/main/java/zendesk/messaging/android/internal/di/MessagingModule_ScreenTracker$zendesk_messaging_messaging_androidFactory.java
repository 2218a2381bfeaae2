/*
 * Supplies a VisibleScreenTracker for dependency injection by delegating to MessagingModule. The
 * factory holds only the module, so every get calls the module method and returns whatever that
 * method gives back.
 */
package zendesk.messaging.android.internal.di;

import S9.Factory;
import S9.Preconditions;

import zendesk.messaging.android.internal.VisibleScreenTracker;

public final class MessagingModule_ScreenTracker$zendesk_messaging_messaging_androidFactory implements Factory {
    private final MessagingModule module;

    public MessagingModule_ScreenTracker$zendesk_messaging_messaging_androidFactory(MessagingModule messagingModule) {
        this.module = messagingModule;
    }

    public static MessagingModule_ScreenTracker$zendesk_messaging_messaging_androidFactory create(MessagingModule messagingModule) {
        return new MessagingModule_ScreenTracker$zendesk_messaging_messaging_androidFactory(messagingModule);
    }

    public static VisibleScreenTracker screenTracker$zendesk_messaging_messaging_android(MessagingModule messagingModule) {
        // The module's result goes through Preconditions.d and is cast to VisibleScreenTracker.
        return (VisibleScreenTracker) Preconditions.d(messagingModule.screenTracker$zendesk_messaging_messaging_android());
    }

    @Override
    public VisibleScreenTracker get() {
        // Nothing is cached here, so whether callers share one tracker depends on the module
        // method.
        return screenTracker$zendesk_messaging_messaging_android(this.module);
    }
}
