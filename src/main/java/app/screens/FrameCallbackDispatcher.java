/*
 * A single Choreographer frame callback serves three targets, chosen by type. The first two
 * branches clear the target's layoutEnqueued flag and then synchronously remeasure and relayout a
 * screen container or a screen at its current size and position. The remaining branch hands the
 * frame time to a JavaTimerManager by cancelling any previous timer frame callback, queuing a new
 * one, and passing this dispatcher with IDLE_EVENT to c.b.
 */
package app.screens;

import android.view.Choreographer;
import android.view.View;

import com.facebook.react.modules.core.JavaTimerManager;
import com.facebook.react.modules.core.ReactChoreographer$CallbackType;

import timers.TimerFrameCallback;

public final class FrameCallbackDispatcher implements Choreographer.FrameCallback {
    public final int type;
    public final Object target;

    public FrameCallbackDispatcher(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override // android.view.Choreographer.FrameCallback
    public final void doFrame(long frameTimeNanos) {
        switch (this.type) {
            case 0:
                ScreenContainer screenContainer = (ScreenContainer) this.target;
                screenContainer.layoutEnqueued = false;
                // 1073741824 is MeasureSpec.EXACTLY, so the container is measured at exactly its
                // current size.
                screenContainer.measure(View.MeasureSpec.makeMeasureSpec(screenContainer.getWidth(), 1073741824), View.MeasureSpec.makeMeasureSpec(screenContainer.getHeight(), 1073741824));
                screenContainer.layout(screenContainer.getLeft(), screenContainer.getTop(), screenContainer.getRight(), screenContainer.getBottom());
                return;
            case 1:
                Screen screen = (Screen) this.target;
                screen.layoutEnqueued = false;
                // This is the same exact-size measure and layout as the container branch, applied
                // to one screen.
                screen.measure(View.MeasureSpec.makeMeasureSpec(screen.getWidth(), 1073741824), View.MeasureSpec.makeMeasureSpec(screen.getHeight(), 1073741824));
                screen.layout(screen.getLeft(), screen.getTop(), screen.getRight(), screen.getBottom());
                return;
            default:
                JavaTimerManager javaTimerManager = (JavaTimerManager) this.target;
                // Returns without queuing anything or reaching the c.b call when h holds true and
                // i holds false.
                if (javaTimerManager.h.get() && !javaTimerManager.i.get()) {
                    return;
                }
                // The previous callback stored in l is flagged cancelled before a new one carrying
                // this frame's time replaces it and is passed to runOnJSQueueThread.
                TimerFrameCallback timerFrameCallback = javaTimerManager.l;
                if (timerFrameCallback != null) {
                    timerFrameCallback.cancelled = true;
                }
                JavaTimerManager javaTimerManager2 = (JavaTimerManager) this.target;
                TimerFrameCallback timerFrameCallback2 = new TimerFrameCallback(javaTimerManager2, frameTimeNanos);
                javaTimerManager2.l = timerFrameCallback2;
                javaTimerManager2.a.runOnJSQueueThread(timerFrameCallback2);
                ((JavaTimerManager) this.target).c.b(ReactChoreographer$CallbackType.IDLE_EVENT, this);
                return;
        }
    }
}
