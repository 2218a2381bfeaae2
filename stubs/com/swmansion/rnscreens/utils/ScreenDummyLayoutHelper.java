// Stand-in for ScreenDummyLayoutHelper of react-native-screens (an npm package built by Gradle
// only, not on Maven): keeps the React context (weakly) in which the library lays out a dummy
// screen with a header to measure the header's height, and the layout mode it uses. Without the
// library's native views there is nothing to lay out, so b(context) records the context and
// the header height stays unknown (0).
package com.swmansion.rnscreens.utils;

import com.facebook.react.bridge.LifecycleEventListener;
import com.facebook.react.bridge.ReactApplicationContext;
import java.lang.ref.WeakReference;
import screenlayout.ScreenLayoutMode;

public final class ScreenDummyLayoutHelper implements LifecycleEventListener {
    /** The companion of the class, as Kotlin callers read it. */
    public static final Companion j = new Companion();

    /** The helper of the current React context, held weakly. */
    public static WeakReference<ScreenDummyLayoutHelper> k = new WeakReference<>(null);

    public ScreenLayoutMode f = ScreenLayoutMode.DEFAULT;
    public WeakReference<ReactApplicationContext> g = new WeakReference<>(null);
    private boolean initialised;

    /** Prepares the dummy layout in the given context, once. */
    public void b(ReactApplicationContext context) {
        if (initialised) {
            return;
        }
        g = new WeakReference<>(context);
        // Unlike the library, which builds and measures its dummy header layout here once an
        // activity exists, this stub only marks itself prepared.
        initialised = context.hasCurrentActivity();
    }

    @Override
    public void onHostResume() {
        ReactApplicationContext context = g.get();
        if (context != null) {
            b(context);
        }
    }

    @Override
    public void onHostPause() {}

    @Override
    public void onHostDestroy() {}

    public static final class Companion {
        private Companion() {}
    }
}
