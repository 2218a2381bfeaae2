/*
 * A pre-draw hook shared by two kinds of target, chosen by the type fixed at construction. The
 * target must match that type, or the cast in onPreDraw throws ClassCastException. The returned
 * flag decides whether the pending draw goes ahead.
 */
package com.ixrevan.sns.core.presentation.form;

import android.view.ViewTreeObserver;

import eightbitlab.com.blurview.g_2;

public final class PreDrawListener implements ViewTreeObserver.OnPreDrawListener {
    public final int type;
    public final Object target;

    public PreDrawListener(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final boolean onPreDraw() {
        // The type selects what the target is: 0 is a form target, anything else a blur controller
        switch (this.type) {
            case 0:
                // The form target's own handler supplies the result; false cancels this draw pass.
                return FormPreDrawTarget.handlePreDraw((FormPreDrawTarget) this.target);
            default:
                g_2 controller = (g_2) this.target;
                controller.d.getLocationOnScreen(controller.a);
                controller.c.getLocationOnScreen(controller.b);
                if (controller.f()) {
                    controller.d();
                }
                controller.g();
                // Always true here, so drawing continues after the target has been updated.
                return true;
        }
    }
}
