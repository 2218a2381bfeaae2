// Stand-in for io.sentry.n1_2, an obfuscated name in the decompiled code for the
// device-identification SDK's sensor reader (built with a kind number, the SensorManager and the
// sensor settings). No real Sentry class has this name; only the members the code calls are here.
package io.sentry;

import android.hardware.Sensor;
import android.hardware.SensorManager;
import app.device.SensorCollector;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public final class n1_2 {
    public final int kind;
    public final Object b;
    public final Object c;
    public final boolean d;

    public n1_2(int kind, Object sensorManager, Object settings, boolean d) {
        this.kind = kind;
        this.b = sensorManager;
        this.c = settings;
        this.d = d;
    }

    /**
     * Listens to one sensor at the given sampling period (microseconds) until limit events have
     * come or durationMillis has passed, and returns the readings (the first three values of each
     * event), at most limit of them. A sensor the device won't register gives an empty list.
     */
    public static List a(n1_2 reader, Sensor sensor, int samplingPeriodUs, long durationMillis, int limit) {
        SensorManager manager = (SensorManager) reader.b;
        if (manager == null || sensor == null || limit <= 0) {
            return Collections.emptyList();
        }
        CountDownLatch latch = new CountDownLatch(limit);
        LinkedList values = new LinkedList();
        SensorCollector listener = new SensorCollector(latch, values);
        if (!manager.registerListener(listener, sensor, samplingPeriodUs)) {
            return Collections.emptyList();
        }
        try {
            latch.await(durationMillis, TimeUnit.MILLISECONDS);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        } finally {
            manager.unregisterListener(listener);
        }
        // The listener is off, so no event adds to the list while it is copied.
        return new ArrayList(values.subList(0, Math.min(limit, values.size())));
    }
}
