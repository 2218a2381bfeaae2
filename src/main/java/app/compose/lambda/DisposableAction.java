/*
 * Implements dispose for many unrelated effects in one class. The constructor captures a target
 * and a kind, and dispose casts the target to the type that kind expects and releases it.
 * Depending on kind, it finishes an action mode, removes view listeners, dismisses popups, cancels
 * a job or clears a field. The kind and target must agree, because a mismatched pair fails with
 * ClassCastException only at dispose time. Kind 0 is the instance built by ContextMenuCallback's
 * effect branch.
 */
package app.compose.lambda;

import N0.Y1_2;
import N0.l7;
import N0.y3_2;

import P0.S_2;

import T0.F0_2;

import android.view.ActionMode;
import android.view.View;

import androidx.compose.material3.d0_2;

import s0.H_2;
import s0.L_2;

/**
 * Disposes the object it was created with; {@code kind} selects how.
 */
public final class DisposableAction implements T0.A_2 {

    /**
     * Kinds 0 to 14 each have their own branch, and every other value falls to the default, which
     * calls r() on the target.
     */
    public final int kind;
    public final Object target;

    public DisposableAction(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void dispose() {
        switch (this.kind) {
            case 0: {
                androidx.compose.foundation.text.contextmenu.internal.a_2 owner =
                        (androidx.compose.foundation.text.contextmenu.internal.a_2) target;
                h1.r_2 menu = owner.e;
                expo.modules.location.taskConsumers.b_2 selectionContent = menu.h;
                // menu.h may be null, so f() is called only when it is set. menu.a() and the
                // action mode teardown run either way.
                if (selectionContent != null) {
                    selectionContent.f();
                }
                menu.a();
                ActionMode mode = owner.h;
                if (mode != null) {
                    mode.finish();
                }
                // Clearing owner.h after finish() turns ContextMenuCallback's invalidate branches
                // into no-ops until a new mode is stored.
                owner.h = null;
                return;
            }
            case 1: {
                androidx.compose.foundation.text.contextmenu.provider.a_2 intent =
                        (androidx.compose.foundation.text.contextmenu.provider.a_2) target;
                E0.b_2 menuState = (E0.b_2) ((F0_2) intent.c).getValue();
                if (menuState != null) {
                    menuState.close();
                }
                return;
            }
            case 2: {
                Y1_2 listener = (Y1_2) target;
                View anchorView = listener.b;
                // listener.a records whether the global layout listener is registered. That
                // listener is removed and the flag reset only in that case, so a second dispose
                // skips the removal. The attach-state listener is removed on every call.
                if (listener.a) {
                    anchorView.getViewTreeObserver().removeOnGlobalLayoutListener(listener);
                    listener.a = false;
                }
                anchorView.removeOnAttachStateChangeListener(listener);
                return;
            }
            case 3: {
                y3_2 effect = (y3_2) target;
                effect.dismiss();
                effect.e.f();
                return;
            }
            case 4: {
                S_2 effect = (S_2) target;
                effect.dismiss();
                effect.d.f();
                return;
            }
            case 5: {
                d0_2 compositionScope = (d0_2) (l7) target;
                ij.l coroutineScope = compositionScope.d;
                if (coroutineScope != null) {
                    coroutineScope.q(null);
                }
                return;
            }
            case 6: ((f.a_2) target).remove(); return;
            case 7: ((f.b_2) target).remove(); return;
            case 8: {
                androidx.compose.ui.window.h_2 popupHost = (androidx.compose.ui.window.h_2) target;
                popupHost.dismiss();
                popupHost.d.f();
                return;
            }
            case 9: {
                androidx.compose.ui.window.i_2 popupCloser = (androidx.compose.ui.window.i_2) target;
                popupCloser.f();
                androidx.lifecycle.m.n(popupCloser, null);
                // removeViewImmediate detaches the popup view synchronously, so it is gone before
                // dispose returns.
                popupCloser.p.removeViewImmediate(popupCloser);
                return;
            }
            case 10: ((s0.x_2) target).d = null; return;
            case 11: {
                L_2 handle = (L_2) target;
                Aa.b_2 callback = handle.c;
                if (callback != null) {
                    // callback.b is set to false before handle.c is dropped, so the callback is
                    // switched off even if another reference to it remains.
                    callback.b = false;
                }
                handle.c = null;
                return;
            }
            case 12: ((H_2) target).f = true; return;
            case 13: ((T0.n_2) target).dispose(); return;
            case 14: {
                androidx.compose.foundation.text.input.internal.selection.c_2 effect =
                        (androidx.compose.foundation.text.input.internal.selection.c_2) target;
                D0.k_2 contentEffect = effect.e.a;
                if (contentEffect != null) {
                    kotlinx.coroutines.c_2 job = contentEffect.g;
                    // The job is cancelled and its reference cleared only when both contentEffect
                    // and the job exist. effect.j is cleared regardless.
                    if (job != null) {
                        job.c(null);
                        contentEffect.g = null;
                    }
                }
                effect.j = null;
                return;
            }
            default: {
                ((androidx.compose.foundation.text.selection.f_2) target).r();
                return;
            }
        }
    }
}
