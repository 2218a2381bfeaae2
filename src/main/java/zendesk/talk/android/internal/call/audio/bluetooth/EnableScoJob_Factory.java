/*
 * Creates EnableScoJob instances from a CoroutinesDispatchers source and an AudioManager source.
 * Both are read on each get() and passed to newInstance() in that order, producing a new job
 * object every time.
 */
package zendesk.talk.android.internal.call.audio.bluetooth;

import Mg.b_2;
import Mg.c_2;

import android.media.AudioManager;

import zendesk.talk.android.internal.CoroutinesDispatchers;

public final class EnableScoJob_Factory implements b_2 {
    private final c_2 audioManagerProvider;
    private final c_2 coroutinesDispatchersProvider;

    /**
     * The dispatchers source comes first and the AudioManager source second, the reverse of the
     * field declarations; swapping the arguments makes get() throw ClassCastException.
     */
    public EnableScoJob_Factory(c_2 coroutinesDispatchersProvider, c_2 audioManagerProvider) {
        this.coroutinesDispatchersProvider = coroutinesDispatchersProvider;
        this.audioManagerProvider = audioManagerProvider;
    }

    public static EnableScoJob_Factory create(c_2 coroutinesDispatchersProvider, c_2 audioManagerProvider) {
        return new EnableScoJob_Factory(coroutinesDispatchersProvider, audioManagerProvider);
    }

    public static EnableScoJob newInstance(CoroutinesDispatchers coroutinesDispatchers, AudioManager audioManager) {
        return new EnableScoJob(coroutinesDispatchers, audioManager);
    }

    @Override
    public EnableScoJob get() {
        return newInstance((CoroutinesDispatchers) this.coroutinesDispatchersProvider.get(), (AudioManager) this.audioManagerProvider.get());
    }
}
