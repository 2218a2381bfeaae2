/*
 * Runs SensorReadTask against Robolectric's shadow sensor manager to check what one sensor read
 * returns and that it unregisters afterwards. The task's last argument, 0 or 1, selects the
 * primary or secondary group of Settings2, and these settings turn the secondary group off. A read
 * that must receive events runs on a worker, and the test waits for its listener before sending.
 * Reads that need no events are called on the test thread.
 */
package app.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorManager;
import io.sentry.n1_2;
import java.util.Arrays;
import java.util.ConcurrentModificationException;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;

/** Reading one sensor with the primary or secondary sensor settings. */
@RunWith(RobolectricTestRunner.class)
public class SensorReadTaskTest {
    private final SensorManager manager = RuntimeEnvironment.getApplication().getSystemService(SensorManager.class);
    private final ShadowSensorManager shadow = shadowOf(manager);
    private final Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
    private final ExecutorService worker = Executors.newSingleThreadExecutor();
    // Primary: on, 2 s at most, 2 samples, 5000 us apart. Secondary: off.
    private final Settings2 settings = new Settings2(true, 2000L, 2, 5000, false, 1500L, 30, 5000, true, true, 100L, 1, false);

    @After
    public void tearDown() {
        worker.shutdownNow();
    }

    /** Whether the reader has registered; the shadow's listener map is not made for two threads. */
    private boolean registered() {
        try {
            return !shadow.getListeners().isEmpty();
        } catch (ConcurrentModificationException e) {
            return false;
        }
    }

    private SensorEvent event(float x, float y, float z) {
        return SensorEventBuilder.newBuilder(accelerometer, new float[] {x, y, z}).build();
    }

    @Test
    public void aSensorThatSendsIsReadUntilTheDurationEnds() throws Exception {
        // Three samples asked for and two sent: the read ends with the duration, after both are kept
        // (the listener counts an event down before it keeps it, so the limit can end a read early).
        Settings2 three = new Settings2(true, 2000L, 3, 5000, false, 1500L, 30, 5000, true, true, 100L, 1, false);
        // The task blocks for up to its duration, so it runs on the worker while this thread feeds
        // it events.
        Future<Object> readings = worker.submit(new SensorReadTask(new n1_2(15, manager, three, false), accelerometer, 0));
        while (!registered()) Thread.sleep(1);
        shadow.sendSensorEventToListeners(event(1f, 2f, 3f));
        shadow.sendSensorEventToListeners(event(4f, 5f, 6f));

        List<?> read = (List<?>) readings.get();

        // Each sample is kept as a list of its x, y and z values, in the order the events arrived.
        assertEquals(Arrays.asList(Arrays.asList(1f, 2f, 3f), Arrays.asList(4f, 5f, 6f)), read);
        assertTrue(shadow.getListeners().isEmpty());
    }

    @Test
    public void aDisabledGroupOrARefusingDeviceReadsNothing() throws Exception {
        // The secondary read runs before listeners are forced to fail, so its empty result comes
        // from the disabled group alone. The second read cannot register and also gives an empty
        // list.
        List<?> secondary = (List<?>) new SensorReadTask(new n1_2(15, manager, settings, false), accelerometer, 1).call();
        shadow.setForceListenersToFail(true);
        List<?> refused = (List<?>) new SensorReadTask(new n1_2(15, manager, settings, false), accelerometer, 0).call();

        assertTrue(secondary.isEmpty());
        assertTrue(refused.isEmpty());
    }

    @Test
    public void aSilentSensorEndsEmptyAfterTheDuration() throws Exception {
        // A 50 ms duration keeps the silent read short; with no events it returns empty and still
        // unregisters.
        Settings2 brief = new Settings2(true, 50L, 2, 5000, false, 1500L, 30, 5000, true, true, 100L, 1, false);
        List<?> read = (List<?>) new SensorReadTask(new n1_2(15, manager, brief, false), accelerometer, 0).call();

        assertTrue(read.isEmpty());
        assertTrue(shadow.getListeners().isEmpty());
    }
}
