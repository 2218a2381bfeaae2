/*
 * Dims the touched view to half opacity while it is pressed, and restores it when the touch ends.
 */
package core.app.ui.auth.pin

import android.view.MotionEvent
import android.view.View
import com.galtedex.ui.account.pincode.PinCodeActivity

/**
 * Touch feedback of the PIN screen's delete key: dimmed while pressed. It never consumes the
 * touch, so the key's click listener still runs.
 */
class PaletteFillAdapter(private val activity: PinCodeActivity) : View.OnTouchListener {

    override fun onTouch(view: View, event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> view.alpha = 0.5f
            // ACTION_CANCEL arrives when a parent takes over the gesture; without it the key would
            // stay dimmed.
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> view.alpha = 1f
        }
        return false
    }
}
