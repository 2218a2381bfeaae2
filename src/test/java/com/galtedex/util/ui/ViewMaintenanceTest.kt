/*
 * Places a ViewMaintenance overlay in a bare activity and drives it from off to on and back to
 * off. Each step sets the app's maintenance flag first, then posts an EventMaintenance on the
 * default EventBus, then idles the main looper. After each step the overlay's visibility is
 * checked, and while it is shown its title text is checked too.
 */
package com.galtedex.util.ui

import android.app.Activity
import android.view.View
import android.widget.TextView
import com.galtedex.App
import com.galtedex.android.R
import com.galtedex.api.EventMaintenance
import org.greenrobot.eventbus.EventBus
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import android.os.Looper

/** The maintenance overlay follows the app's maintenance state when the event comes. */
@RunWith(RobolectricTestRunner::class)
class ViewMaintenanceTest {
    @Test
    fun showsWhileTheServerIsInMaintenance() {
        // The flag is cleared before the overlay is built, so the overlay's starting state is
        // expected to be hidden.
        App.getInstance().setMaintenanceMode(false)
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val overlay = ViewMaintenance(activity, null)
        activity.setContentView(overlay)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(View.GONE, overlay.visibility)

        // The flag is changed before the event is posted. The idle then lets any delivery that was
        // posted to the main thread run before visibility is checked.
        App.getInstance().setMaintenanceMode(true)
        EventBus.getDefault().post(EventMaintenance(true))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(View.VISIBLE, overlay.visibility)
        assertEquals("Technical works are in progress", overlay.findViewById<TextView>(R.id.maintenance_title)!!.text.toString())

        App.getInstance().setMaintenanceMode(false)
        EventBus.getDefault().post(EventMaintenance(false))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(View.GONE, overlay.visibility)
    }
}
