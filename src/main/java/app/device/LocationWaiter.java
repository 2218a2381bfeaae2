/*
 * State shared by a waiting thread and location callbacks: a one-shot latch with a count of 1,
 * plus a volatile slot whose writes the waiter sees.
 */
package app.device;

import android.location.Location;

import java.util.concurrent.CountDownLatch;

/**
 * Ожидание результата геолокации: защёлка и полученное значение.
 */
public final class LocationWaiter {

    public final CountDownLatch latch;
    public final io.sentry.util.g_2 lock;

    public volatile Location location;

    public LocationWaiter() {
        this.latch = new CountDownLatch(1);
        this.lock = new io.sentry.util.g_2(
                29);
    }
}
