/*
 * Checks that the about screen opens with its info panel hidden, and that tapping the fees row
 * opens a view intent whose address is built from the configured API base URL.
 */
package com.galtedex.ui.account.about

import android.content.Intent
import android.view.View
import app.core.config.ApiConfig
import com.galtedex.android.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The about screen opens the site's pages and hides its info panel. */
@RunWith(RobolectricTestRunner::class)
class AboutActivityTest {
    @Test
    fun rowsOpenTheSitesPages() {
        ApiConfig.setBaseUrl("http://localhost:8080/")
        val activity = Robolectric.buildActivity(AboutActivity::class.java).setup().get()
        assertEquals(View.GONE, activity.findViewById<View>(R.id.pnlInfo)!!.visibility)

        activity.findViewById<View>(R.id.cl_fees)!!.performClick()
        val page = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, page.action)
        assertEquals("http://localhost:8080/fees", page.dataString)
    }
}
