/*
 * Ends a LocationWaiter's wait when a Play services task fails. The index picks a switch branch,
 * but both branches run the same steps.
 */
package app.device;

import com.google.android.gms.tasks.OnFailureListener;

/**
 * Обработчик неудачи геолокационного клиента: если ожидание ещё не завершено,
 * сбрасывает результат и снимает защёлку.
 */
public final class LocationFailureHandler implements OnFailureListener {

    public final int index;
    public final LocationWaiter waiter;

    public LocationFailureHandler(LocationWaiter waiter, int index) {
        this.index = index;
        this.waiter = waiter;
    }

    @Override
    public void onFailure(Exception e) {
        switch (index) {
            case 0: {
                LocationWaiter w = waiter;
                // A count of zero means the latch was already released, so the stored location is
                // left as is; getClass() on lock throws only if lock is null.
                if (w.latch.getCount() == 0L) {
                    w.lock.getClass();
                } else {
                    // location is cleared before countDown, so a thread returning from await()
                    // sees null.
                    w.location = null;
                    w.latch.countDown();
                }
                return;
            }
            default: {
                LocationWaiter w = waiter;
                if (w.latch.getCount() == 0L) {
                    w.lock.getClass();
                } else {
                    w.location = null;
                    w.latch.countDown();
                }
                return;
            }
        }
    }
}
