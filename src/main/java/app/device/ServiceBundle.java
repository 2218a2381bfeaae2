/*
 * Groups five collaborators, among them a ComponentHolder, into public final fields set once in
 * the constructor, so they travel as one argument. Arguments are stored as given, without checks
 * or copies.
 */
package app.device;

public final class ServiceBundle {
    public final app.viewmodel2.ViewModelLazy viewModel;
    public final ComponentHolder component;
    public final com.google.firebase.messaging.s_2 messenger;
    public final io.sentry.util.g_2 lock;
    public final app.adapter2.WrappedTarget target;

    public ServiceBundle(app.viewmodel2.ViewModelLazy viewModel, ComponentHolder component,
                         com.google.firebase.messaging.s_2 messenger, io.sentry.util.g_2 lock,
                         app.adapter2.WrappedTarget target) {
        this.viewModel = viewModel;
        this.component = component;
        this.messenger = messenger;
        this.lock = lock;
        this.target = target;
    }
}
