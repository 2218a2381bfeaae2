/*
 * Turns each raw touch event into one of four overridable hooks, chosen by its masked action. Each
 * hook returns false here, so subclasses override only the ones they need.
 */
package com.ixvevio.charting.modifiers;

import android.view.MotionEvent;

import com.ixvevio.core.utility.touch.ModifierTouchEventArgs;

public class TouchModifierBase extends ChartModifierBase {

    public TouchModifierBase() {
    }

    @Override
    public void onTouch(ModifierTouchEventArgs args) {
        super.onTouch(args);

        // The masked action drops the pointer index, so ACTION_DOWN, UP, MOVE and CANCEL match for
        // any pointer. Other actions, such as POINTER_DOWN, reach no hook.
        switch (args.e.getActionMasked()){
            case MotionEvent.ACTION_DOWN:
                // OR-assignment keeps isHandled true if super.onTouch or an earlier handler
                // already set it. A false result never clears it.
                args.isHandled |= onTouchDown(args);
                break;
            case MotionEvent.ACTION_UP:
                args.isHandled |= onTouchUp(args);
                break;
            case MotionEvent.ACTION_MOVE:
                args.isHandled |= onTouchMove(args);
                break;
            case MotionEvent.ACTION_CANCEL:
                args.isHandled |= onTouchCancel(args);
                break;
        }
    }

    public boolean onTouchDown(ModifierTouchEventArgs args) {
        return false;
    }

    public boolean onTouchUp(ModifierTouchEventArgs args) {
        return false;
    }

    public boolean onTouchMove(ModifierTouchEventArgs args) {
        return false;
    }

    public boolean onTouchCancel(ModifierTouchEventArgs args) {
        // A cancelled gesture is treated as a lift, so a subclass that overrides onTouchUp also
        // ends its gesture on cancel.
        return onTouchUp(args);
    }
}
