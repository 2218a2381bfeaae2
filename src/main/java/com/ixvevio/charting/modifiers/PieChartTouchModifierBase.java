/*
 * Routes each touch event by its masked action to down, up, move or cancel handlers that
 * subclasses override. The result is ORed into the event's handled flag. The base handlers report
 * the event as not handled.
 */
package com.ixvevio.charting.modifiers;

import android.view.MotionEvent;

import com.ixvevio.core.utility.touch.ModifierTouchEventArgs;

public class PieChartTouchModifierBase extends PieChartModifierBase {

	@Override
	public void onTouch(ModifierTouchEventArgs e) {
        super.onTouch(e);

        final boolean isHandled;

        switch (e.e.getActionMasked()) {
        case MotionEvent.ACTION_DOWN:
            isHandled = onTouchDown(e);
    		break;
            
        case MotionEvent.ACTION_UP:
            isHandled = onTouchUp(e);
    		break;
    		
        case MotionEvent.ACTION_MOVE:
            isHandled = onTouchMove(e);
    		break;
    		
        case MotionEvent.ACTION_CANCEL:
            isHandled = onTouchCancel(e);
    		break;

        default:
            // Other actions, such as extra pointers going down or up, return here and leave the
            // handled flag unchanged.
            return;
        }

        // ORing keeps the flag true if an earlier handler already marked the event handled.
        e.isHandled |= isHandled;
	}
	
    public boolean onTouchDown(ModifierTouchEventArgs e){
    	return false;
    }

    public boolean onTouchUp(ModifierTouchEventArgs e){
    	return false;
    }

    public boolean onTouchMove(ModifierTouchEventArgs e) {
    	return false;
    }

    public boolean onTouchCancel(ModifierTouchEventArgs e) {
        // By default a cancelled gesture is treated as a touch-up.
        return onTouchUp(e);
    }
}
