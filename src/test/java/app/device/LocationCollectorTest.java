/*
 * Checks that LocationCollector blocks until the location client answers. It returns the location,
 * or null when permission or every provider is missing. setUp enables GPS with a current location.
 * collect() runs the collector on a worker thread and keeps idling the main looper, where the
 * client's callbacks run, until the worker finishes.
 */
package app.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import com.zalmeza.android.fpjs_pro_internal.LocationCollector;
import io.sentry.o1_2;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The current-location collector: it waits for the location client's answer, fix or failure. */
@RunWith(RobolectricTestRunner.class)
public class LocationCollectorTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final LocationManager manager = app.getSystemService(LocationManager.class);
    private final ExecutorService worker = Executors.newSingleThreadExecutor();

    @Before
    public void setUp() {
        // These coordinates are what the first test reads back; both the wall clock and the
        // elapsed-realtime clock are stamped with the current time.
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(48.1);
        fix.setLongitude(11.6);
        fix.setTime(System.currentTimeMillis());
        fix.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(manager).simulateLocation(fix);
    }

    @After
    public void tearDown() {
        // shutdownNow interrupts a worker that is still blocked in the collector, so it does not
        // keep running after the test.
        worker.shutdownNow();
    }

    /** Runs the blocking collector off the main thread; the Task's listeners run on the main looper. */
    private Location collect() throws Exception {
        Future<Location> result = worker.submit(() ->
                new LocationCollector(new o1_2(app, manager)).invoke(EmptyHolder.INSTANCE));
        // The client's callbacks run only when this loop idles the main looper, so the worker's
        // answer depends on it.
        while (!result.isDone()) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(2);
        }
        // get() rethrows a failure of the collector wrapped in ExecutionException, so an exception
        // fails the test instead of passing as null.
        return result.get();
    }

    @Test
    public void aDeviceThatGivesAFixYieldsIt() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);

        Location location = collect();

        assertEquals(48.1, location.getLatitude(), 1e-9);
    }

    @Test
    public void aDeviceThatRefusesYieldsNoLocation() throws Exception {
        // Both location permissions are refused, so no coarse route remains. Then, with permission
        // back, all three providers are switched off, so the second null comes from the providers
        // alone.
        shadowOf(app).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        Location withoutPermission = collect();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        shadowOf(manager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
        shadowOf(manager).setProviderEnabled(LocationManager.PASSIVE_PROVIDER, false);
        Location withoutProvider = collect();

        assertNull(withoutPermission);
        assertNull(withoutProvider);
    }
}
