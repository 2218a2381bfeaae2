/*
 * Drives RequestBase through execute with hand-made Observables instead of a network, and uses
 * Probe to record what reaches the two hooks. A 200 reply stores the reply's token and ends
 * maintenance mode. A 503 turns maintenance mode on, keeps the old token and shows no toast. A 401
 * while signed in posts an UnauthorizedEvent on the default EventBus and logs a forced_logout
 * analytics event, while other failures end in a toast. The session and App instance are
 * process-wide, so each test sets the state it depends on.
 */
package com.galtedex.api.rest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import app.core.analytics.tracking.Analytics;

import com.galtedex.App;
import com.galtedex.models.base.BaseResponse;

import io.reactivex.Observable;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RequestBaseTest {

    /** Records what reaches the hooks. */
    static final class Probe extends RequestBase<String> {
        final List<BaseResponse<String>> results = new ArrayList<>();
        final List<Throwable> thrown = new ArrayList<>();
        /**
         * Read by runToEnd's wait loop; volatile so that a write from another thread is seen
         * there.
         */
        volatile boolean done;

        @Override
        public boolean handleResult(BaseResponse<String> response) {
            results.add(response);
            done = true;
            // Both hooks return false, and the tests below still see the base class's toasts and
            // events after them.
            return false;
        }

        @Override
        public boolean handleThrowable(Throwable throwable) {
            thrown.add(throwable);
            return false;
        }

        /**
         * Starts the call, then idles the main looper every 10 ms until handleResult sets done or
         * 5 s pass; the assert fails the test on a timeout.
         */
        void runToEnd(Observable<BaseResponse<String>> observable) throws InterruptedException {
            execute(observable);
            long end = System.currentTimeMillis() + 5000;
            while (!done && System.currentTimeMillis() < end) {
                Thread.sleep(10);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertTrue("the call did not finish", done);
        }
    }

    public static final class UnauthorizedCounter {
        int count;

        @Subscribe
        public void on(RequestBase.UnauthorizedEvent event) {
            count++;
        }
    }

    private final UnauthorizedCounter counter = new UnauthorizedCounter();

    @After
    public void tearDown() {
        if (EventBus.getDefault().isRegistered(counter)) {
            EventBus.getDefault().unregister(counter);
        }
    }

    private static BaseResponse<String> reply(int status, Object errors, String token) {
        // The reply's payload is "ok", with the given status, errors and session token, and null
        // for the two fields between.
        return new BaseResponse<>("ok", status, errors, null, null, token);
    }

    @Test
    public void successfulReplyStoresTokenAndClearsMaintenance() throws Exception {
        // Maintenance is switched on first, so the assert below shows that a 200 reply switches it
        // off.
        App.instance.setMaintenanceMode(true);
        Probe probe = new Probe();
        probe.runToEnd(Observable.just(reply(200, null, "tok-1")));

        assertEquals("tok-1", App.getSession().getToken());
        assertFalse(App.instance.isMaintenanceMode());
        assertFalse(probe.isInProgress());
        assertEquals("ok", probe.results.get(0).getResponse());
        assertNull(ShadowToast.getLatestToast());
    }

    @Test
    public void maintenanceReplyKeepsTokenAndShowsNothing() throws Exception {
        App.getSession().setToken("old");
        Probe probe = new Probe();
        // The reply offers the token "new", which must not replace "old" on a 503.
        probe.runToEnd(Observable.just(reply(503, Collections.singletonMap("x", Collections.singletonList("down")), "new")));

        assertTrue(App.instance.isMaintenanceMode());
        assertEquals("old", App.getSession().getToken());
        assertNull(ShadowToast.getLatestToast());
    }

    @Test
    public void unauthorizedWhileLoggedInForcesLogout() throws Exception {
        EventBus.getDefault().register(counter);
        App.getSession().setToken("t");
        // A 250-character message: the analytics parameter must be cut to its first 100
        // characters, while the toast shows the full text.
        String longError = new String(new char[250]).replace('\0', 'e');
        Map<String, List<String>> errors = Collections.singletonMap("auth", Collections.singletonList(longError));
        Probe probe = new Probe();
        probe.runToEnd(Observable.just(reply(401, errors, null)));

        assertEquals(1, counter.count);
        // get() throws if no forced_logout event was logged, failing the test.
        Analytics.Event event = Analytics.getInstance(RuntimeEnvironment.getApplication()).events()
                .stream().filter(e -> e.getName().equals("forced_logout")).findFirst().get();
        assertEquals(100, ((String) event.getParams().get("message")).length());
        assertEquals(longError, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void unauthorizedWhileLoggedOutDoesNotForceLogout() throws Exception {
        EventBus.getDefault().register(counter);
        // Signed out, the 401 must post no event; with no errors in the reply, the toast shows the
        // generic text.
        App.getSession().clear();
        Probe probe = new Probe();
        probe.runToEnd(Observable.just(reply(401, null, null)));

        assertEquals(0, counter.count);
        assertEquals("Something went wrong", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void failedCallReachesThrowableHookThenDefaultMessage() throws Exception {
        Probe probe = new Probe();
        probe.runToEnd(Observable.error(new IOException("no route")));

        assertEquals("no route", probe.thrown.get(0).getMessage());
        // After the error, handleResult is still called, with null, and that sets done and ends
        // runToEnd's wait.
        assertNull(probe.results.get(0));
        assertEquals("Something went wrong", ShadowToast.getTextOfLatestToast());
    }
}
