/*
 * Runs the notification settings screen against a MockWebServer, which serves queued responses in
 * order: first the settings list, then an empty success for the toggle. setUp points the API at
 * the server and sets a session token and a locale. The test waits for the adapter, checks the
 * GET, lays out the list, flips one switch and reads the POST it caused.
 */
package com.galtedex.ui.account.settings

import android.os.Looper
import androidx.appcompat.widget.SwitchCompat
import androidx.recyclerview.widget.RecyclerView
import app.core.config.ApiConfig
import com.galtedex.App
import com.galtedex.android.R
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.util.concurrent.TimeUnit

/** The notification settings screen against the local server: the list it loads, a toggle it sends. */
@RunWith(RobolectricTestRunner::class)
class NotificationSettingsActivityTest {

    private val server = MockWebServer()

    @Before
    fun setUp() {
        server.start()
        ApiConfig.setBaseUrl(server.url("/api/").toString())
        App.getSession().setToken("session-token")
        // System.nanoTime makes the locale string differ on each run.
        App.getInstance().getSettings().setLocale("en-" + System.nanoTime())
    }

    @After
    fun tearDown() = server.shutdown()

    /**
     * Polls every 10 ms for up to 5 seconds, idling the main looper between checks so that posted
     * UI work runs. The final check fails with "timed out" if the condition never held.
     */
    private fun waitFor(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 5000
        while (!condition() && System.currentTimeMillis() < end) {
            Thread.sleep(10)
            shadowOf(Looper.getMainLooper()).idle()
        }
        assertTrue("timed out", condition())
    }

    @Test
    fun loadsGroupedSettingsAndSendsAToggle() {
        server.enqueue(MockResponse().setBody("""{"status":200,"response":[
            {"name":"deposit","title":"Deposits","group":"wallet","group_title":"Wallet","group_priority":1,"active":true,"enable":true,"priority":1},
            {"name":"login","title":"Logins","group":"security","group_title":"Security","group_priority":5,"active":false,"enable":true,"priority":1}
            ]}"""))
        server.enqueue(MockResponse().setBody("""{"status":200,"response":{}}"""))

        val activity = Robolectric.buildActivity(NotificationSettingsActivity::class.java).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.recycler)!!
        // Two settings give four adapter rows. The Security group, with group priority 5, comes
        // ahead of Wallet, with 1, which puts the login switch at position 1.
        waitFor { activity.adapter.itemCount == 4 }
        // Only the method and path are compared, with the protocol suffix cut off.
        assertEquals("GET /v2/notifications", server.takeRequest(1, TimeUnit.SECONDS)!!.requestLine.substringBefore(" HTTP"))

        list.measure(0, 0); list.layout(0, 0, 1080, 1920)
        val loginSwitch = list.findViewHolderForAdapterPosition(1)!!.itemView as SwitchCompat // Security first
        assertEquals("Logins", loginSwitch.text.toString())
        // Setting isChecked fires the switch's change listener just as a tap would, and that
        // listener sends the update.
        loginSwitch.isChecked = true

        val sent = server.takeRequest(5, TimeUnit.SECONDS)!!
        assertEquals("POST", sent.method)
        // The body holds only the changed setting, by name, with its new active value.
        assertEquals("""{"notifications":[{"name":"login","active":true}]}""", sent.body.readUtf8())
    }
}
