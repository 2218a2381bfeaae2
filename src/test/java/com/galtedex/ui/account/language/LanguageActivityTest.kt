/*
 * Opens the language list against an AuthServer with no answers and with the KYC status set to
 * approved. It taps Portuguese and checks what follows: the language stored in settings, the
 * verification level, the screen finishing and starting itself again, and a request naming the
 * matching API locale.
 */
package com.galtedex.ui.account.language

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.galtedex.App
import com.galtedex.android.R
import com.galtedex.ui.auth.AuthServer
import com.galtedex.ui.auth.AuthServer.Companion.waitFor
import core.app.domain.KycLevel
import core.app.domain.verification.VerificationStateHolder
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Picking a language stores it, tells the server its API locale and restarts the screen. */
@RunWith(RobolectricTestRunner::class)
class LanguageActivityTest {
    private lateinit var server: AuthServer

    @After
    fun tearDown() = server.shutdown()

    @Test
    fun pickingALanguageStoresItAndTellsTheServer() {
        server = AuthServer(emptyMap()).start()
        App.getUserSession().setKycStatus("approved")
        val activity = Robolectric.buildActivity(LanguageActivity::class.java).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.rv_language)!!
        list.measure(0, 0); list.layout(0, 0, 1080, 1920)
        // Eight languages are listed, and the row at adapter position 5 is Portuguese.
        assertEquals(8, list.adapter!!.itemCount)

        val portuguese = list.findViewHolderForAdapterPosition(5)!!.itemView as TextView
        assertEquals("Português", portuguese.text.toString())
        portuguese.performClick()

        assertEquals("pt", App.getInstance().getSettings().getLanguage())
        // The "approved" status set before launch must still read as VERIFIED after the pick.
        assertEquals(KycLevel.VERIFIED, VerificationStateHolder.status)
        assertTrue(activity.isFinishing)
        assertEquals(LanguageActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        // The stored language "pt" becomes the API locale "pt-BR" in the request path. The request
        // arrives asynchronously, so it is awaited rather than asserted at once.
        waitFor { server.request("v2/lang/pt-BR") != null }
    }
}
