/*
 * Drives the step view through its animations by advancing the paused main looper. After
 * expandStep1Complete runs its animation, step 1's fill must match its container's width, step 2's
 * icon must change and the callback must have run. finishProgress must then paint step 1's text
 * and step 3's indicator in the completed color.
 */
package com.galtedex.uikit

import android.app.Activity
import android.graphics.drawable.BitmapDrawable
import android.os.Looper
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.galtedex.android.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** The KYC step view: step 1's bar fills, step 2 lights up, then every step shows as done. */
@RunWith(RobolectricTestRunner::class)
class StepViewLayoutTest {
    @Test
    fun stepsFillAndFinish() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        // Built in code with no attributes.
        val steps = StepViewLayout(activity, null)
        activity.setContentView(steps)
        val looper = shadowOf(Looper.getMainLooper())
        // Lays the view out so the container has its final width before the animation reads it.
        looper.idle()

        var done = false
        steps.expandStep1Complete { done = true }
        // Two seconds of looper time are enough for the step 1 animation to end and call back.
        looper.idleFor(Duration.ofSeconds(2))

        assertTrue(done)
        val container = steps.findViewById<View>(R.id.progress_1_container)!!
        // The fill bar's width equals the container's width, meaning it is fully expanded.
        assertEquals(container.width, steps.findViewById<View>(R.id.progress_1_complete)!!.layoutParams.width)
        // After the step, the icon is expected to be a bitmap drawable.
        assertTrue(steps.findViewById<ImageView>(R.id.progress_icon_2)!!.drawable is BitmapDrawable)

        steps.finishProgress()
        // One second of looper time lets the finishing animation run.
        looper.idleFor(Duration.ofSeconds(1))
        val completed = ContextCompat.getColor(activity, R.color.greenLight)
        assertEquals(completed, steps.findViewById<TextView>(R.id.progress_1_text)!!.currentTextColor)
        // The indicator's paint must turn the same color as the text.
        assertEquals(completed, steps.findViewById<StepViewProgressIndicator>(R.id.progress_step_3)!!.progressPaint.color)
    }
}
