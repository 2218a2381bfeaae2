/*
 * Feeds sensor events into a latch and a list that the caller supplies and keeps. Each event
 * counts the latch down and appends its first three readings as one list.
 */
package app.device;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.CountDownLatch;

/**
 * Слушатель датчика: снимает защёлку и сохраняет первые три значения события.
 */
public final class SensorCollector implements SensorEventListener {

    public final CountDownLatch latch;
    public final LinkedList values;

    public SensorCollector(CountDownLatch latch, LinkedList values) {
        this.latch = latch;
        this.values = values;
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
        // не интересует
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        // The latch is counted down before the null check, so even an event without values
        // releases a waiter.
        latch.countDown();

        float[] readings = event != null ? event.values : null;
        if (readings == null) return;

        // An event with fewer than three readings would throw ArrayIndexOutOfBoundsException here.
        List current = kotlin.collections.CollectionsKt.listOf(new Float[]{
                readings[0],
                readings[1],
                readings[2]
        });
        values.add(current);
    }
}
