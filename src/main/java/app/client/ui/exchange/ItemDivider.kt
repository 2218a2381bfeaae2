/*
 * Consumes every touch by always returning true, so the view it is set on passes nothing on; one
 * stateless shared instance serves every view.
 */
package app.client.ui.exchange

import android.annotation.SuppressLint
import android.view.MotionEvent
import android.view.View

/** Takes every touch: the overlay under the terms sheet keeps the screen from being used. */
class ItemDivider private constructor() : View.OnTouchListener {
    @SuppressLint("ClickableViewAccessibility")
    override fun onTouch(view: View, event: MotionEvent): Boolean = true

    companion object {
        @JvmField
        val INSTANCE = ItemDivider()
    }
}
