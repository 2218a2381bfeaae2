/*
 * Sends work to the Android main thread through a Handler on the main Looper. The four Runnable
 * classes each hold one view and apply a single invalidate, layout request or visibility change,
 * so any thread can post them.
 */
package com.ixvevio.core.utility;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

/** Runs work on the main thread, and the view updates that the library posts there. */
public final class Dispatcher {

    private Dispatcher() {
    }

    /** A handler of the current main looper (asked each time: a test host may replace the looper). */
    private static Handler mainHandler() {
        return new Handler(Looper.getMainLooper());
    }

    /** Runs action now when on the main thread, otherwise posts it there. */
    public static void runOnUiThread(Runnable action) {
        // On the main thread, action runs before this call returns. From any other thread it is
        // queued and runs later, in post order.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            action.run();
        } else {
            mainHandler().post(action);
        }
    }

    public static void postOnUiThread(Runnable action) {
        // Always queues, even on the main thread, so action runs only after the current
        // main-thread work finishes.
        mainHandler().post(action);
    }

    public static final class InvalidateRunnable implements Runnable {
        private final View view;

        public InvalidateRunnable(View view) {
            this.view = view;
        }

        @Override
        public void run() {
            view.invalidate();
        }
    }

    public static final class RequestLayoutRunnable implements Runnable {
        private final View view;

        public RequestLayoutRunnable(View view) {
            this.view = view;
        }

        @Override
        public void run() {
            view.requestLayout();
        }
    }

    public static final class VisibleRunnable implements Runnable {
        private final View view;

        public VisibleRunnable(View view) {
            this.view = view;
        }

        @Override
        public void run() {
            view.setVisibility(View.VISIBLE);
        }
    }

    public static final class InvisibleRunnable implements Runnable {
        private final View view;

        public InvisibleRunnable(View view) {
            this.view = view;
        }

        @Override
        public void run() {
            view.setVisibility(View.INVISIBLE);
        }
    }
}
