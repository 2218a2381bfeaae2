/*
 * Reacts to lifecycle events of the one activity held by a weak reference and ignores every other
 * activity. On resume and pause it calls into the integration's e field when e is non-null. On
 * destroy it calls e's a() and nulls e, then unregisters the integration's f callbacks from the
 * application of the activity found by unwrapping the integration's context, and nulls f either
 * way.
 */
package io.sentry.android.core;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;

import com.ixrevan.sns.core.widget.applicantData.MultiTypeCallbackHandler;

import java.lang.ref.WeakReference;

/**
 * Forwards the lifecycle events of one tracked activity to the owning {@link w0_2} and releases
 * the owner's tracker and callbacks once that activity is destroyed.
 */
public final class v0_2 implements Application.ActivityLifecycleCallbacks {

    public final w0_2 b;
    /**
     * Held weakly so this listener does not keep the tracked activity alive; once it is collected,
     * get() returns null and no non-null activity matches.
     */
    public final WeakReference a;

    public v0_2(w0_2 integration, WeakReference activityRef) {
        this.b = integration;
        this.a = activityRef;
    }

    @Override
    public final void onActivityCreated(Activity activity, Bundle bundle) {}

    @Override
    public final void onActivityStarted(Activity activity) {}

    private boolean isTrackedActivity(final Activity activity) {
        // Compares identity, so another instance of the same activity class does not match.
        return activity == a.get();
    }

    @Override
    public final void onActivityResumed(Activity activity) {
        if (isTrackedActivity(activity)) {
            final w0_2 integration = this.b;
            if (integration.e != null) {
                // Builds a new handler on each resume, passing the same weak reference rather than
                // the activity itself.
                integration.e.c(activity, new MultiTypeCallbackHandler(10, integration, a));
            }
        }
    }

    @Override
    public final void onActivityPaused(Activity activity) {
        if (isTrackedActivity(activity) && b.e != null) {
            b.e.d();
        }
    }

    @Override
    public final void onActivityStopped(Activity activity) {}

    @Override
    public final void onActivitySaveInstanceState(Activity activity, Bundle bundle) {}

    @Override
    public final void onActivityDestroyed(Activity activity) {
        if (isTrackedActivity(activity)) {
            final w0_2 integration = this.b;
            if (integration.e != null) {
                integration.e.a();
                // Nulling e makes later resume or pause events skip it, and a second destroy does
                // not call a() again.
                integration.e = null;
            }
            if (integration.f != null) {
                // Unwrap the context until the hosting activity is found, if any.
                Context context = integration.getContext();
                Activity hostActivity;
                while (true) {
                    // The loop ends with no activity when the chain reaches a context that is not
                    // a wrapper; in that case nothing is unregistered.
                    if (!(context instanceof ContextWrapper)) {
                        hostActivity = null;
                        break;
                    }
                    if (context instanceof Activity) {
                        hostActivity = (Activity) context;
                        break;
                    }
                    context = ((ContextWrapper) context).getBaseContext();
                }
                if (hostActivity != null) {
                    hostActivity.getApplication().unregisterActivityLifecycleCallbacks(integration.f);
                }
                // Cleared even when no activity was found, so unregistration is attempted at most
                // once.
                integration.f = null;
            }
        }
    }
}
