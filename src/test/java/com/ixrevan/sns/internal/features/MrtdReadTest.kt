/*
 * Tests the MRTD chip read through NfcReadController and MrtdReader, and the exit confirmation's
 * saved state. A chip object is built from the document number, birth and expiry values and given
 * an encoded DG1 file; the reader gets it from a lambda instead of an NFC tag. Analytics events
 * are captured by replacing the global sink. Controllers run in a main-dispatcher scope that is
 * cancelled after each test, and their states are polled with await.
 */
package com.ixrevan.sns.internal.features

import android.os.Looper
import androidx.lifecycle.SavedStateHandle
import com.ixrevan.sns.internal.core.analytics.Analytics
import com.ixrevan.sns.internal.core.analytics.AnalyticsEvent
import com.ixrevan.sns.internal.core.presentation.nfc.NfcReadController
import com.ixrevan.sns.internal.features.data.model.common.MrtdPassportDocument
import com.ixrevan.sns.internal.features.domain.mrtd.MrtdReader
import com.ixrevan.sns.internal.features.presentation.preview.photo.mrtd.MrtdExitConfirmationViewModel
import com.ralbevan.emrtd.StandInChip
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import org.jmrtd.PassportService
import org.jmrtd.lds.icao.DG1File
import org.jmrtd.lds.icao.MRZInfo
import net.sf.scuba.data.Gender
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowIsoDep

/** The MRTD step's chip read: the passport's chip (a stand-in) opened with the data page key. */
@RunWith(RobolectricTestRunner::class)
class MrtdReadTest {
    /**
     * SupervisorJob keeps one failing child from cancelling the others, and Dispatchers.Main runs
     * on the looper that await drains.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)
    private val events = mutableListOf<AnalyticsEvent>()
    private lateinit var chip: StandInChip

    @Before
    fun setUp() {
        // The chip is rebuilt before each test, so the files set on it do not carry over between
        // tests.
        chip = StandInChip(NUMBER, BIRTH, EXPIRY)
        chip.files[PassportService.EF_DG1] = DG1File(
            MRZInfo("P<", "UTO", "ERIKSSON", "ANNA MARIA", NUMBER, "UTO", BIRTH, Gender.FEMALE, EXPIRY, "ZE184226B"),
        ).encoded
        // Analytics.sink is global; it is replaced so the tests collect every event.
        Analytics.sink = Analytics.Sink { events += it }
    }

    @After
    fun tearDown() = scope.cancel()

    @Test
    fun thePassportChipIsReadWithTheDataPageKey() {
        val document = MrtdPassportDocument(NUMBER, BIRTH, EXPIRY)
        val reader = MrtdReader(document) { chip }
        // The last lambda throws, so any call to it fails the test.
        val controller = NfcReadController(scope, SavedStateHandle(), document, reader) { throw AssertionError(it) }
        // A document without earlier attempts stays Idle until startListening is called.
        assertEquals(NfcReadController.StateIdle, await { controller.state.value })
        controller.startListening()
        assertEquals(NfcReadController.StateListening, await { controller.state.value })

        // The tag only starts the read; the reader's chip comes from the lambda it was given.
        controller.startReading(ShadowIsoDep.newInstance())
        await { controller.state.value.takeIf { it == NfcReadController.StateSuccess } }
        // dg1 is filled by a successful read, and the primary identifier is read back from its
        // MRZ.
        assertEquals("ERIKSSON", reader.dg1!!.mrzInfo.primaryIdentifier)
        assertEquals(listOf("attempt", "started"), events.map { it.status })
        // The first event records attempt number 1 and the basic reader.
        assertEquals(mapOf("attempt" to 1, "reader" to "basic"), events[0].params)
    }

    @Test
    fun aWrongAccessKeyIsRejectedAndEachAttemptCounted() {
        // The birth value differs from the one the chip was built with, so the derived access key
        // does not match. attempt = 1 marks the document as tried before.
        val document = MrtdPassportDocument(NUMBER, "740813", EXPIRY, attempt = 1)
        val handle = SavedStateHandle()
        val controller = NfcReadController(scope, handle, document, MrtdReader(document) { chip }) { throw AssertionError(it) }
        // A document that was tried before waits for the tag at once.
        assertEquals(NfcReadController.StateListening, await { controller.state.value })

        controller.startReading(ShadowIsoDep.newInstance())
        await { controller.state.value.takeIf { it == NfcReadController.StateError } }
        // The rejection is kept in saved state: a flag for an access-rejected last error, and the
        // attempt raised from 1 to 2.
        assertEquals(true, handle.get<Boolean>("STATE_IS_LAST_ERROR_ACCESS_REJECTED"))
        assertEquals(2, handle.get<Int>("STATE_ATTEMPT"))
        // Only one event is sent, and it carries the new attempt number 2.
        assertEquals(2, events.single().params["attempt"])
    }

    @Test
    fun theExitConfirmationIsKeptInSavedStateUntilAnswered() {
        val calls = mutableListOf<String>()
        val handle = SavedStateHandle()
        val dialog = MrtdExitConfirmationViewModel(scope, handle, { calls += "confirm" }, { calls += "cancel" })
        dialog.show()
        // The state starts Idle and turns Showing asynchronously, so await skips Idle.
        assertEquals(MrtdExitConfirmationViewModel.StateShowing, await { dialog.state.value.takeIf { it != MrtdExitConfirmationViewModel.StateIdle } })
        // A dialog made again over the same saved state (after process death) is still open.
        val restored = MrtdExitConfirmationViewModel(scope, handle, {}, {})
        assertEquals(MrtdExitConfirmationViewModel.StateShowing, await { restored.state.value.takeIf { it != MrtdExitConfirmationViewModel.StateIdle } })
        dialog.cancel()
        // cancel runs only the cancel callback and returns the state to Idle.
        assertEquals(listOf("cancel"), calls)
        assertEquals(MrtdExitConfirmationViewModel.StateIdle, await { dialog.state.value.takeIf { it == MrtdExitConfirmationViewModel.StateIdle } })
    }

    private companion object {
        const val NUMBER = "L898902C3"
        const val BIRTH = "740812"
        const val EXPIRY = "120415"
    }
}
