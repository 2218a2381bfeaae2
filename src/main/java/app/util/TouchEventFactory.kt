/*
 * Builds pooled TouchEvent objects from MotionEvents and derives each one's coalescing key from a
 * per-gesture counter. The counter lives in a SparseIntArray held by the MultiRoleHandler and
 * keyed by the gesture start time. Calls for one gesture must therefore arrive in order: a down
 * creates it, pointer changes bump it, moves read it, and an up or cancel removes it.
 * hasPackageManager is a separate null-guarded check on the context.
 */
package app.util

import android.content.Context
import android.util.SparseIntArray
import android.view.MotionEvent
import app.touch.MultiRoleHandler
import app.system.PackageChecker
import app.bridge.util.Preconditions
import app.events.TouchEvent
import com.facebook.react.bridge.SoftAssertions
import com.facebook.react.uimanager.events.TouchEventType

object TouchEventFactory {
    @JvmStatic
    fun hasPackageManager(context: Context?): Boolean =
        context != null && context.packageManager != null && PackageChecker.isAvailable(context.packageManager)

    @JvmStatic
    fun obtainTouchEvent(
        surfaceId: Int,
        viewTag: Int,
        touchEventType: TouchEventType,
        motionEvent: MotionEvent,
        gestureStartTime: Long,
        x: Float,
        y: Float,
        touchEventCoalescingKeyHelper: MultiRoleHandler
    ): TouchEvent {
        val event = (TouchEvent.pool.acquire() ?: TouchEvent()).apply {
            init(surfaceId, viewTag, Preconditions.checkNotNull(motionEvent).eventTime)
            var coalescingKey: Short = 0
            SoftAssertions.assertCondition(gestureStartTime != Long.MIN_VALUE, "Gesture start time must be initialized")
            // Masking with 255 strips the pointer index, so pointer down and up match whichever
            // finger changed; actions not listed keep key 0.
            when (motionEvent.action and 255) {
                MotionEvent.ACTION_DOWN -> {
                    (touchEventCoalescingKeyHelper.target as SparseIntArray).put(gestureStartTime.toInt(), 0)
                }
                MotionEvent.ACTION_POINTER_DOWN, MotionEvent.ACTION_POINTER_UP -> {
                    val key = gestureStartTime.toInt()
                    val sparseIntArray = touchEventCoalescingKeyHelper.target as SparseIntArray
                    val i = sparseIntArray.get(key, -1)
                    if (i == -1) {
                        throw RuntimeException("Tried to increment non-existent cookie")
                    } else {
                        sparseIntArray.put(key, i + 1)
                    }
                }
                MotionEvent.ACTION_UP -> {
                    (touchEventCoalescingKeyHelper.target as SparseIntArray).delete(gestureStartTime.toInt())
                }
                MotionEvent.ACTION_CANCEL -> {
                    (touchEventCoalescingKeyHelper.target as SparseIntArray).delete(gestureStartTime.toInt())
                }
                MotionEvent.ACTION_MOVE -> {
                    val i2 = (touchEventCoalescingKeyHelper.target as SparseIntArray).get(gestureStartTime.toInt(), -1)
                    if (i2 == -1) {
                        throw RuntimeException("Tried to get non-existent cookie")
                    }
                    // Only the low 16 bits are kept, so a count of 70000 gives 4464; after a down
                    // and one pointer down, moves carry key 1.
                    coalescingKey = (i2 and 65535).toShort()
                }
            }
            // MotionEvent.obtain makes a copy, so the stored event stays usable after the caller
            // recycles the original.
            this.motionEvent = MotionEvent.obtain(motionEvent)
            this.touchEventType = touchEventType
            this.coalescingKey = coalescingKey
            this.x = x
            this.y = y
        }
        return event
    }
}
