/*
 * Checks that LockableBottomSheetBehavior decides whether a nested scroll may start. The same
 * scroll is offered before and after interactionEnabled is turned off.
 */
package com.galtedex.util

import android.app.Activity
import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.ViewCompat
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** A locked bottom sheet takes no nested scroll; an unlocked one takes vertical ones only. */
@RunWith(RobolectricTestRunner::class)
class LockableBottomSheetBehaviorTest {
    @Test
    fun lockedSheetsRefuseNestedScrolls() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val parent = CoordinatorLayout(activity)
        val sheet = View(activity)
        // The first assertion shows that interaction is enabled by default.
        val behavior = LockableBottomSheetBehavior<View>()

        assertTrue(behavior.onStartNestedScroll(parent, sheet, sheet, sheet, ViewCompat.SCROLL_AXIS_VERTICAL, ViewCompat.TYPE_TOUCH))
        // A horizontal scroll is refused even while the sheet is unlocked.
        assertFalse(behavior.onStartNestedScroll(parent, sheet, sheet, sheet, ViewCompat.SCROLL_AXIS_HORIZONTAL, ViewCompat.TYPE_TOUCH))
        // Once locked, even the vertical scroll accepted above is refused.
        behavior.interactionEnabled = false
        assertFalse(behavior.onStartNestedScroll(parent, sheet, sheet, sheet, ViewCompat.SCROLL_AXIS_VERTICAL, ViewCompat.TYPE_TOUCH))
    }
}
