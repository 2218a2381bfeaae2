/*
 * Implements many single-method callback interfaces in one class, holding a kind code and two
 * untyped objects. What those objects mean depends on which callback runs and, in methods that
 * switch, on the kind. The constructor caller must pair each kind with objects of the cast types,
 * or the callback throws ClassCastException. The callbacks cover posting work to a still-live
 * activity, camera capture-session and focus futures, scope and transaction bookkeeping, counted
 * stream reads and writes, baggage filling, menu clicks, and loading stored events with their
 * metadata from SQLite.
 */
package com.ixrevan.sns.core.widget.applicantData;

import C0.r_2;

import L3.g_2;

import T0.v0_2;

import android.app.Activity;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.view.MenuItem;

import androidx.camera.camera2.internal.n_2;
import androidx.camera.core.FocusMeteringAction;
import androidx.camera.core.Logger;
import androidx.camera.core.impl.DeferrableSurface;
import androidx.camera.core.impl.ImmediateSurface;
import androidx.camera.core.impl.utils.executor.CameraXExecutors;
import androidx.camera.core.impl.utils.futures.AsyncFunction;
import androidx.camera.core.impl.utils.futures.Futures;

import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.ReadableMapKeySetIterator;
import com.google.android.datatransport.Priority;
import com.google.common.util.concurrent.ListenableFuture;

import app.tasks2.C_2;
import app.tasks2.G_2;
import app.tasks2.I_2;
import app.tasks2.o_2;
import app.tasks2.p_2;
import app.tasks2.y_2;

import io.sentry.C2_2;
import io.sentry.SentryLevel;
import io.sentry.W_2;
import io.sentry.android.core.ActivityLifecycleIntegration;
import io.sentry.android.core.internal.gestures.f_2;
import io.sentry.android.core.w0_2;
import io.sentry.i0_2;
import io.sentry.p1_2;
import io.sentry.protocol.B_2;
import io.sentry.protocol.F_2;
import io.sentry.protocol.v_2;
import io.sentry.r0_2;
import io.sentry.r1_2;
import io.sentry.react.h_2;
import io.sentry.u1_2;
import io.sentry.v2_2;

import j2.i_2;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

import app.media.util.l;

import o4.q_2;

import q.i1_2;

import s0.V_2;

import w5.k_2;

import x.o0_2;
import x.y0_2;

// Shared callback implementation; kind selects which behaviour runs for the held objects.
public final class MultiTypeCallbackHandler implements com.ixrevan.sns.internal.features.presentation.simplepicker.SimplePicker.SimplePickerListener, db.e_2, q_2, g_2, i1_2, r0_2, r1_2, u1_2, io.sentry.android.core.r0_2, io.sentry.instrumentation.file.a_2, p1_2, k_2, v0_2, AsyncFunction, j2.g_2 {
    /**
     * Only the methods that switch read the kind; a, accept, d, e, f, i, onMenuItemClick and
     * apply_2 ignore it.
     */
    public final int kind;
    /**
     * Every callback casts first and second to its own types, so their meaning is fixed only by
     * the callback used and the kind chosen at construction.
     */
    public final Object first;
    public final Object second;

    public MultiTypeCallbackHandler(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void a() {
        w0_2 handler = (w0_2) this.first;
        Activity activity = (Activity) ((WeakReference) this.second).get();
        // The activity is held through a weak reference, and work is posted only while it is still
        // reachable, not finishing and not destroyed. This avoids scheduling UI work on a dead
        // activity.
        if (activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
            activity.runOnUiThread(new G_2(12, handler, activity));
        }
    }

    @Override
    public final void accept(Object obj) {
        // The held pair's b and c fields are passed, together with the listener, to L on the
        // argument, which is cast to I_2.
        A1.a_2 pair = (A1.a_2) this.first;
        y_2 listener = (y_2) this.second;
        ((I_2) obj).L(pair.b, (C_2) pair.c, listener);
    }

    @Override
    public final ListenableFuture apply(Object obj) {
        switch (this.kind) {
            // Kind 21 ignores the Void result of the previous stage. It closes the capture session
            // and then the surface, and returns the session's release future so callers can chain
            // on the full release.
            case 21:
                n_2 captureSession = (n_2) this.first;
                ImmediateSurface immediateSurface = (ImmediateSurface) this.second;
                Void unused = (Void) obj;
                captureSession.close();
                immediateSurface.close();
                return captureSession.release();
            case 23:
                x.I_2 controller = (x.I_2) this.first;
                i_2 future = (i_2) this.second;
                // Kind 23 wraps the given future with a timeout of 3 seconds (3000 ms after
                // conversion), using the controller's c field as the scheduler.
                return Futures.makeTimeoutFuture(TimeUnit.SECONDS.toMillis(3), controller.c, null, true, future);
            default:
                y0_2 session = (y0_2) this.first;
                ArrayList surfaces = (ArrayList) this.second;
                List list = (List) obj;
                Logger.d("SyncCaptureSessionBase", "[" + session + "] getSurface done with results: " + list);
                // The default kind checks the resolved surfaces. An empty list fails with
                // IllegalArgumentException. A null entry fails with SurfaceClosedException, naming
                // the deferrable surface at the same index in the input list; for example, results
                // [s0, null] report surfaces.get(1). Otherwise the list is passed through
                // unchanged.
                return list.isEmpty() ? Futures.immediateFailedFuture(new IllegalArgumentException("Unable to open capture session without surfaces")) : list.contains((Object) null) ? Futures.immediateFailedFuture(new DeferrableSurface.SurfaceClosedException("Surface closed", (DeferrableSurface) surfaces.get(list.indexOf((Object) null)))) : Futures.immediateFuture(list);
        }
    }

    @Override
    public final Object attachCompleter(androidx.concurrent.futures.b_2 completer) {
        // Both branches return a fixed string tag at once and post the real work, with the
        // completer, to an executor. Kind 22 uses the main thread and other kinds use the focus
        // control's b executor.
        switch (this.kind) {
            case 22:
                x.I_2 controller = (x.I_2) this.first;
                AtomicReference atomicReference = (AtomicReference) this.second;
                CameraXExecutors.mainThreadExecutor().execute(new com.appsflyer.internal.d_2(controller, atomicReference, completer, 15));
                return "OnScreenFlashStart";
            default:
                o0_2 focusControl = (o0_2) this.first;
                FocusMeteringAction focusMeteringAction = (FocusMeteringAction) this.second;
                focusControl.b.execute(new com.appsflyer.internal.d_2(focusControl, completer, focusMeteringAction, 16));
                return "startFocusAndMetering";
        }
    }

    @Override
    public final void c(i0_2 transaction) {
        int kind = this.kind;
        Object second = this.second;
        Object first = this.first;
        // Each branch compares the incoming transaction by identity with a held one and calls D()
        // on the held scope only when they match. Any other transaction is ignored.
        switch (kind) {
            case 6:
                C2_2 tracer = (C2_2) first;
                W_2 tracerScope = (W_2) second;
                // getClass() here only forces an early NullPointerException if the tracer is null.
                tracer.getClass();
                if (transaction == tracer) {
                    tracerScope.D();
                    return;
                }
                return;
            case 7:
                i0_2 expectedTransaction = (i0_2) first;
                W_2 activityScope = (W_2) second;
                int ignored = ActivityLifecycleIntegration.v;
                if (transaction == expectedTransaction) {
                    activityScope.D();
                    return;
                }
                return;
            default:
                f_2 gestureListener = (f_2) first;
                W_2 gestureScope = (W_2) second;
                // The default kind compares against the gesture listener's e field instead of a
                // separately held transaction.
                if (transaction == gestureListener.e) {
                    gestureScope.D();
                    return;
                }
                return;
        }
    }

    @Override
    public final Object call() throws IOException {
        switch (this.kind) {
            case 13:
                // Kind 13 reads into the supplied buffer through the wrapped a stream and returns
                // read's int result, boxed.
                return Integer.valueOf(((io.sentry.instrumentation.file.c_2) this.first).a.read((byte[]) this.second));
            case 14:
                io.sentry.instrumentation.file.c_2 inputStream = (io.sentry.instrumentation.file.c_2) this.first;
                AtomicInteger atomicInteger = (AtomicInteger) this.second;
                // Kind 14 reads one value, stores it in the AtomicInteger for the caller, and
                // returns 1 unless the read gave -1. For example, reading 65 returns 1, and
                // reading -1 returns 0.
                int read = inputStream.a.read();
                atomicInteger.set(read);
                return Integer.valueOf(read != -1 ? 1 : 0);
            default:
                io.sentry.instrumentation.file.d_2 outputStream = (io.sentry.instrumentation.file.d_2) this.first;
                byte[] bytes = (byte[]) this.second;
                outputStream.a.write(bytes);
                // The default kind writes the whole array and reports its length as the count
                // written.
                return Integer.valueOf(bytes.length);
        }
    }

    @Override
    public final boolean d() {
        V_2 loader = (V_2) this.first;
        s0.b_2 span = (s0.b_2) this.second;
        // The step runs only while q is false. It updates span.a from loader.o, then stores in q
        // the negation of g applied to n and span.b + span.a. Once q becomes true, later calls
        // just return it.
        if (!loader.q) {
            loader.h();
            span.a = s0.b_2.a(loader.o, span.a);
            loader.q = !loader.g(loader.n, span.b + span.a);
        }
        return loader.q;
    }

    @Override
    public final o4.n_2[] e() {
        p_2 factory = (p_2) this.first;
        androidx.media3.common.b_2 format = (androidx.media3.common.b_2) this.second;
        // Returns a one-element array: an L4.g_2 built from c.f(format) when factory.c.g accepts
        // the format, otherwise an o_2 wrapping the format.
        return new o4.n_2[]{factory.c.g(format) ? new L4.g_2(factory.c.f(format), null) : new o_2(format)};
    }

    @Override
    public final Object f() {
        Kf.i_2 reader = (Kf.i_2) this.first;
        io.sentry.y0_2 objectReader = (io.sentry.y0_2) this.second;
        reader.getClass();
        double nextDouble = objectReader.nextDouble();
        // Whole numbers are narrowed to Integer: 3.0 returns 3, and 3.5 stays a Double.
        // Out-of-range values and NaN cast to an int that no longer equals the original, so they
        // also stay Double.
        int intValue = (int) nextDouble;
        if (intValue == nextDouble) {
            return intValue;
        }
        return nextDouble;
    }

    @Override
    public final void g(W_2 scope) {
        int kind = this.kind;
        Object second = this.second;
        Object first = this.first;
        switch (kind) {
            case 8:
                ActivityLifecycleIntegration activityLifecycleIntegration = (ActivityLifecycleIntegration) first;
                i0_2 transaction = (i0_2) second;
                int ignored = ActivityLifecycleIntegration.v;
                // Kinds 8 and 11 each register a callback on the scope through P, passing the held
                // object, the scope and the held transaction along.
                scope.P(new io.sentry.android.core.d_2(activityLifecycleIntegration, scope, transaction));
                return;
            case 11:
                f_2 gestureListener = (f_2) first;
                i0_2 gestureTransaction = (i0_2) second;
                scope.P(new S.c_2(gestureListener, scope, gestureTransaction, 21));
                return;
            case 16:
                ReadableMap readableMap = (ReadableMap) first;
                ReadableMap readableMap2 = (ReadableMap) second;
                io.sentry.react.c_2 logger = h_2.r;
                // Kind 16 sets the scope's user. When both maps are null the user is cleared.
                // Otherwise the first map, or an empty map, is deserialized into a user, and the
                // second map's string values are attached to that user's g field.
                if (readableMap == null && readableMap2 == null) {
                    scope.h((F_2) null);
                    return;
                }
                try {
                    F_2 user = B_2.b(new io.sentry.util.h_2(readableMap != null ? io.sentry.react.b_2.f(readableMap) : new HashMap()), logger);
                    if (readableMap2 != null) {
                        HashMap hashMap = new HashMap();
                        ReadableMapKeySetIterator keySetIterator = readableMap2.keySetIterator();
                        while (keySetIterator.hasNextKey()) {
                            String nextKey = keySetIterator.nextKey();
                            String string = readableMap2.getString(nextKey);
                            // Entries whose getString returns null are skipped, so only non-null
                            // strings reach the map.
                            if (string != null) {
                                hashMap.put(nextKey, string);
                            }
                        }
                        user.g = io.sentry.util.b_2.p(hashMap);
                    }
                    scope.h(user);
                    return;
                } catch (Exception e) {
                    logger.e(SentryLevel.ERROR, "Failed to deserialize user from map.", e);
                    scope.h((F_2) null);
                    return;
                }
            default:
                ReadableMap readableMap3 = (ReadableMap) first;
                String str = (String) second;
                // The default kind calls G with the key when the map is null. Otherwise it
                // converts the map to a HashMap and passes it with the key to K.
                if (readableMap3 == null) {
                    scope.G(str);
                    return;
                } else {
                    scope.K(readableMap3.toHashMap(), str);
                    return;
                }
        }
    }

    @Override
    public final void i(i8.c_2 holder) {
        W_2 scope = (W_2) this.first;
        v2_2 options = (v2_2) this.second;
        io.sentry.c_2 baggage = (io.sentry.c_2) holder.e;
        // The baggage is filled only while its f flag is set, and f is cleared at the end, so each
        // baggage object is written at most once here.
        if (baggage.f) {
            i8.c_2 propagation = scope.H();
            v_2 replayId = scope.n();
            // The trace id comes from the scope's propagation context, the public key from the
            // parsed DSN, and release, environment and org id from the options.
            baggage.d("sentry-trace_id", ((v_2) propagation.a).a());
            baggage.d("sentry-public_key", options.retrieveParsedDsn().b);
            baggage.d("sentry-release", options.getRelease());
            baggage.d("sentry-environment", options.getEnvironment());
            // The replay id is added only when it differs from v_2.b.
            if (!v_2.b.equals(replayId)) {
                baggage.d("sentry-replay_id", replayId.a());
            }
            baggage.d("sentry-org_id", options.getEffectiveOrgId());
            // The transaction and sampled keys are given null values, and c is set to null while f
            // is still true.
            baggage.d("sentry-transaction", (String) null);
            if (baggage.f) {
                baggage.c = null;
            }
            baggage.d("sentry-sampled", (String) null);
            baggage.f = false;
        }
    }

    @Override
    public final boolean onMenuItemClick(MenuItem menuItem) {
        Map map = (Map) this.first;
        r_2 onItemSelected = (r_2) this.second;
        // The string is looked up by the menu item's id, boxed as an Integer. Unmapped ids call
        // nothing, but the click is reported as handled either way.
        String str = (String) map.get(menuItem.getItemId());
        if (str != null) {
            onItemSelected.invoke(str, menuItem);
        }
        return true;
    }

    @Override
    public final Object apply_2(Object obj) {
        db.g_2 eventStore = (db.g_2) this.first;
        Wa.i_2 transportContext = (Wa.i_2) this.second;
        SQLiteDatabase sQLiteDatabase = (SQLiteDatabase) obj;
        db.a_2 config = eventStore.d;
        // First loads up to config.b events for the requested context's own priority.
        ArrayList loadEvents = eventStore.n(sQLiteDatabase, transportContext, config.b);
        // Then each other priority, in enum order, fills the remaining room until the limit is
        // reached. For example, a limit of 10 with 7 events already loaded asks the next priority
        // for at most 3.
        for (Priority priority : Priority.values()) {
            if (priority != transportContext.c) {
                int remaining = config.b - loadEvents.size();
                if (remaining <= 0) {
                    break;
                }
                l builder = Wa.i_2.a();
                builder.C(transportContext.a);
                if (priority != null) {
                    builder.d = priority;
                    // The builder copies the requested context's a and b values and changes only
                    // the priority.
                    builder.c = transportContext.b;
                    loadEvents.addAll(eventStore.n(sQLiteDatabase, builder.j(), remaining));
                } else {
                    throw new NullPointerException("Null priority");
                }
            }
        }
        HashMap hashMap = new HashMap();
        // Builds an IN clause from the loaded event ids, comma-separated with no trailing comma;
        // for example, ids 4 and 9 give event_id IN (4,9). With no events it becomes event_id IN
        // (), which SQLite accepts and which matches no rows.
        StringBuilder selection = new StringBuilder("event_id IN (");
        int index = 0;
        while (index < loadEvents.size()) {
            selection.append(((db.b_2) loadEvents.get(index)).a);
            if (index < loadEvents.size() - 1) {
                selection.append(',');
            }
            index++;
        }
        selection.append(')');
        Cursor cursor = sQLiteDatabase.query("event_metadata", new String[]{"event_id", "name", "value"}, selection.toString(), (String[]) null, (String) null, (String) null, (String) null);
        try {
            // Groups metadata rows by event id into sets of name/value pairs. The cursor is closed
            // in finally, even if a read throws.
            while (cursor.moveToNext()) {
                long metadataEventId = cursor.getLong(0);
                Set set = (Set) hashMap.get(metadataEventId);
                if (set == null) {
                    set = new HashSet();
                    hashMap.put(metadataEventId, set);
                }
                set.add(new db.f_2(cursor.getString(1), cursor.getString(2)));
            }
        } finally {
            cursor.close();
        }
        ListIterator listIterator = loadEvents.listIterator();
        while (listIterator.hasNext()) {
            db.b_2 event = (db.b_2) listIterator.next();
            long eventId = event.a;
            // Events that have metadata are replaced in place through the ListIterator with a copy
            // rebuilt from their builder after each pair is passed to l. Events without metadata
            // keep their original object.
            if (hashMap.containsKey(eventId)) {
                Ad.v_2 eventBuilder = event.c.c();
                for (db.f_2 metadata : (Set<db.f_2>) hashMap.get(eventId)) {
                    eventBuilder.l(metadata.a, metadata.b);
                }
                listIterator.set(new db.b_2(eventId, event.b, eventBuilder.q()));
            }
        }
        return loadEvents;
    }
}
