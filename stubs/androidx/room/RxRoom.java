// Stand-in for androidx.room.RxRoom of androidx.room:room-rxjava2 (not served at Room 2.6.1):
// only createSingle, which the DAOs call.
package androidx.room;

import io.reactivex.Single;

import java.util.concurrent.Callable;

public final class RxRoom {
    private RxRoom() {
    }

    /** A Single that runs the query on subscription and fails when it returns null. */
    public static <T> Single<T> createSingle(final Callable<T> callable) {
        return Single.create(emitter -> {
            try {
                T value = callable.call();
                // Null fails with IllegalStateException here; in Room's RxRoom, RxJava2 gives a
                // NullPointerException.
                if (value == null) {
                    emitter.tryOnError(new IllegalStateException("Query returned empty result set"));
                } else {
                    emitter.onSuccess(value);
                }
            } catch (Exception e) {
                emitter.tryOnError(e);
            }
        });
    }
}
