/*
 * Provides four Function1 callbacks over one shared owner, with kind choosing which one runs. They
 * run a function on the root view's handler thread, invalidate the owner's action mode, invalidate
 * only its content rect, or start a disposable effect. The effect branch calls d() on owner.e and
 * returns a kind 0 DisposableAction. That object's dispose later finishes the action mode and
 * clears owner.h.
 */
package app.compose.lambda;

import android.os.Handler;
import android.os.Looper;
import android.view.ActionMode;
import android.view.View;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/**
 * Text-selection context-menu callbacks: run a function on the view's thread, invalidate the
 * action mode or its content rect, or start the menu as a disposable effect.
 */
public final class ContextMenuCallback implements Function1 {

    public final int kind;
    public final androidx.compose.foundation.text.contextmenu.internal.a_2 owner;

    public ContextMenuCallback(androidx.compose.foundation.text.contextmenu.internal.a_2 owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object o) {
        switch (this.kind) {
            case 0: {
                Function0 function0 = (Function0) o;
                androidx.compose.foundation.text.contextmenu.internal.a_2 owner = this.owner;
                View rootView = owner.a;
                Handler handler = rootView.getHandler();
                // If the view has no handler, null is compared with Looper.myLooper(). On a thread
                // without a looper the two match, so the function runs inline. On a looper thread
                // the else branch finds no handler and the function is dropped.
                if ((handler != null ? handler.getLooper() : null) == Looper.myLooper()) {
                    function0.invoke();
                } else {
                    Handler handler2 = rootView.getHandler();
                    if (handler2 != null) {
                        // An ActionRunnable of kind 0 simply invokes the function later on the
                        // handler's thread.
                        ActionRunnable runnable = new ActionRunnable(0, function0);
                        handler2.post(runnable);
                    }
                }
                return Unit.INSTANCE;
            }
            case 1: {
                // owner.h is null when no action mode is showing, and then this branch and the
                // next do nothing.
                ActionMode actionMode = this.owner.h;
                if (actionMode != null) {
                    actionMode.invalidate();
                }
                return Unit.INSTANCE;
            }
            case 2: {
                ActionMode actionMode2 = this.owner.h;
                if (actionMode2 != null) {
                    actionMode2.invalidateContentRect();
                }
                return Unit.INSTANCE;
            }
            default: {
                T0.B_2 disposableEffectScope = (T0.B_2) o;
                androidx.compose.foundation.text.contextmenu.internal.a_2 owner2 = this.owner;
                h1.r_2 selectionMenuRequester = owner2.e;
                selectionMenuRequester.d();
                DisposableAction disposableAction = new DisposableAction(owner2, 0);
                return disposableAction;
            }
        }
    }
}
