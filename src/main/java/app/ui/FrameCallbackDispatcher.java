/*
 * Choreographer frame callback whose kind picks one of four jobs for its target: posting a
 * ViewPager2 action, scheduling a delayed task for a context, running a one-shot frame request, or
 * draining a frame scheduler's callback queues. The last case runs the queued
 * Choreographer.FrameCallback instances in queue order with this frame's time.
 */
package app.ui;

import app.bridge.util.FrameCallbackHolder;
import app.frame.FrameRequest;
import app.handler.AsyncHandlers;
import app.logging.Logger;
import app.react.FrameScheduler;
import app.tasks.ActionRunnable;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.view.Choreographer;

import androidx.profileinstaller.ProfileInstallerInitializer;
import androidx.viewpager2.widget.ViewPager2;

import com.adjust.sdk.r_2;

import java.util.ArrayDeque;
import java.util.Random;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class FrameCallbackDispatcher implements Choreographer.FrameCallback {

    public final int kind;
    public final Object target;

    public FrameCallbackDispatcher(Object obj, int i) {

        this.kind = i;
        this.target = obj;
    }

    /**
     * The initializer argument is ignored; only the context is kept, with kind 1.
     */
    public FrameCallbackDispatcher(ProfileInstallerInitializer profileInstallerInitializer, Context context) {

        this.kind = 1;
        this.target = context;
    }

    @Override
    public final void doFrame(long frameTimeNanos) {

        switch (this.kind) {

            case 0:

                ViewPager2 viewPager2 = (ViewPager2) this.target;

                viewPager2.post(new ActionRunnable(viewPager2, 5));
                // FrameCallbackHolder.current is cleared once the pager action has been posted.
                FrameCallbackHolder.current = null;
                break;

            case 1:

                Context context = (Context) this.target;
                Handler handler;
                // API 28 and up get the handler from AsyncHandlers.create; older versions use a
                // plain main-looper Handler.
                if (Build.VERSION.SDK_INT >= 28) {
                    handler = AsyncHandlers.create(Looper.getMainLooper());
                } else {
                    handler = new Handler(Looper.getMainLooper());
                }
                // Math.max(1000, 1) is 1000, so nextInt gives 0 to 999 and the delay falls between
                // 5000 and 5999 ms.
                handler.postDelayed(new r_2(context, 1), new Random().nextInt(Math.max(1000, 1)) + 5000);
                break;

            case 2:

                FrameRequest request = (FrameRequest) this.target;
                // The flag is reset before the action runs, so the action may schedule the request
                // again.
                request.scheduled = false;
                ((Function0) request.action).invoke();
                break;

            default:

                FrameScheduler scheduler = (FrameScheduler) this.target;
                // The lock on the queue array covers the whole drain, and frameCallbackPosted is
                // cleared before any callback runs.
                synchronized (scheduler.callbackQueues) {
                    scheduler.frameCallbackPosted = false;
                    int length = scheduler.callbackQueues.length;
                    for (int i = 0; i < length; i++) {
                        ArrayDeque arrayDeque = scheduler.callbackQueues[i];
                        // Only the entries present when a queue is reached run; callbacks added
                        // during this pass wait for a later frame.
                        int size = arrayDeque.size();
                        for (int i2 = 0; i2 < size; i2++) {
                            Choreographer.FrameCallback frameCallback = (Choreographer.FrameCallback) arrayDeque.pollFirst();
                            if (frameCallback != null) {
                                frameCallback.doFrame(frameTimeNanos);
                                // callbackCount drops only for callbacks actually run; a null
                                // entry is logged and not counted down.
                                scheduler.callbackCount--;
                            } else {
                                Logger.warn("ReactNative", "Tried to execute non-existent frame callback");
                            }
                        }
                    }
                    // afterFrame runs once after every queue is drained, still under the lock.
                    scheduler.afterFrame();
                    Unit unit = Unit.a;
                }
                break;
        }
    }
}
