/*
 * Runnable that tears down the splash dialog kept in static state on HybridAppSplashModule. It
 * cancels the watchdog callback, detaches the first-frame listener, and clears the static dialog
 * reference. It then dismisses the dialog, either at once or after a 250 ms fade.
 */
package com.jalderix.nitro.galtedex;

import android.app.Dialog;
import android.view.View;
import android.view.Window;

import kotlin.Result;
import kotlin.Unit;

public final class SplashDismissTask implements Runnable {
    public final boolean animate;

    public SplashDismissTask(boolean animate) {
        this.animate = animate;
    }

    @Override // java.lang.Runnable
    public final void run() {
        HybridAppSplashModule.Companion companion = HybridAppSplashModule.Companion;
        // The watchdog is removed and the listener detached before the null check, so this cleanup
        // happens even when no dialog is showing.
        HybridAppSplashModule.handler.removeCallbacks(HybridAppSplashModule.watchdog);
        SplashViewCleaner.detachFirstFrameListener();
        Dialog dialog = HybridAppSplashModule.dialog;
        if (dialog == null) {
            return;
        }
        // The field is cleared before dismissal, so a second run returns at the null check.
        HybridAppSplashModule.dialog = null;
        Window window = dialog.getWindow();
        boolean shouldAnimate = this.animate;
        View decorView = window != null ? window.getDecorView() : null;
        // With no animation requested, or no decor view to fade, the dialog is dismissed now, and
        // any Throwable from dismiss is caught and dropped.
        if (!shouldAnimate || decorView == null) {
            Result.Companion resultHolder = Result.Companion;
            try {
                dialog.dismiss();
                Unit unit = Unit.INSTANCE;
                return;
            } catch (Throwable throwable) {
                Result.Companion resultHolder2 = Result.Companion;
                kotlin.ResultKt.createFailure(throwable);
                return;
            }
        }
        // Fade the splash out, then dismiss the dialog when the animation ends.
        decorView.animate().alpha(0.0f).setDuration(250L).withEndAction(dialog::dismiss);
    }
}
