/*
 * Checks the repositories and use cases that call the verification server, each against a
 * MockWebServer whose responses are queued in call order. Each test enqueues its answers first,
 * then makes the calls one after another and takes the recorded requests in the same order. A call
 * added or removed between them shifts every later match. Outcomes come back as Kotlin Result
 * values, and failures are checked by exception type and message.
 */
package com.ixrevan.sns.internal

import com.ixrevan.sns.core.data.model.SNSException
import com.ixrevan.sns.core.data.model.SNSGeneralException
import com.ixrevan.sns.internal.features.data.repository.applicant.VideoIdentApplicantRepository
import com.ixrevan.sns.internal.features.data.repository.common.CommonRepository
import com.ixrevan.sns.internal.features.domain.videoident.VideoIdentApplicantData
import com.ixrevan.sns.internal.features.domain.videoident.VideoIdentApplicantUseCase
import com.ixrevan.sns.internal.features.domain.videoident.VideoIdentMrtdUseCase
import com.ixrevan.sns.internal.features.domain.videoident.VideoIdentUseCase
import com.ixrevan.sns.internal.features.data.model.common.MRTDError
import com.ixrevan.sns.internal.features.data.model.esign.ESignRequest
import com.ixrevan.sns.internal.features.data.repository.applicant.ApplicantRepository
import com.ixrevan.sns.internal.features.data.repository.settings.SettingsRepository
import com.ixrevan.sns.internal.features.domain.esign.FetchESignResponseUseCase
import com.ixrevan.sns.internal.features.domain.esign.SaveESignDocumentUseCase
import com.ixrevan.sns.internal.features.domain.esign.SubmitESignAcceptanceUseCase
import com.ixrevan.sns.internal.features.domain.esign.SubmitESignRequestUseCase
import com.ixrevan.sns.internal.features.domain.mrtd.MrtdErrorReporter
import java.io.File
import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okio.Buffer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The SDK's calls to the verification server, against a local server at the settings' base URL. */
@RunWith(RobolectricTestRunner::class)
class ApplicantApiTest {
    /**
     * takeRequest returns requests in the order they were made, matching the order of the enqueued
     * answers.
     */
    private val server = MockWebServer()
    private lateinit var repo: ApplicantRepository

    @Before
    fun setUp() {
        server.start()
        // The repository gets the base URL, token token-1 and applicant app-7, and every path
        // below is built from these.
        repo = ApplicantRepository(SettingsRepository(server.url("/api").toString(), "token-1"), "app-7")
    }

    @After
    fun tearDown() = server.shutdown()

    @Test
    fun eSignStepsAndTheMrtdErrorReachTheServer() = runBlocking {
        // Four answers for four calls in order: fetch, document download, acceptance, and the
        // error report.
        server.enqueue(MockResponse().setBody("""{"status":"pending","documentIds":[4]}"""))
        server.enqueue(MockResponse().setBody(Buffer().write(byteArrayOf(1, 2, 3))))
        server.enqueue(MockResponse().setBody("""{"status":"signed"}"""))
        server.enqueue(MockResponse().setResponseCode(204))

        val state = FetchESignResponseUseCase().fetchResponse(repo).getOrThrow()
        assertEquals(listOf(4), state.documentIds)
        val get = server.takeRequest()
        assertEquals("/api/applicants/app-7/esign", get.path)
        // The token from the settings travels in the X-Access-Token header.
        assertEquals("token-1", get.getHeader("X-Access-Token"))

        val dir = File(RuntimeEnvironment.getApplication().cacheDir, "esign")
        // The download's raw bytes, here 1, 2, 3, are written to a file under dir.
        val saved = SaveESignDocumentUseCase().saveDocument(dir, repo, 4, "contract.pdf").getOrThrow()
        assertEquals(listOf<Byte>(1, 2, 3), saved.readBytes().toList())
        assertEquals("/api/applicants/app-7/esign/documents/4", server.takeRequest().path)

        assertEquals("signed", SubmitESignAcceptanceUseCase().submitAcceptance(repo).getOrThrow().status)
        assertEquals("""{"accepted":true}""", server.takeRequest().body.readUtf8())

        // The error is sent as hardwareUnavailable, together with the country and the document
        // type.
        assertTrue(MrtdErrorReporter(repo).sendMrtdError("app-7", "DEU", "PASSPORT", MRTDError.HardwareUnavailable).isSuccess)
        val report = server.takeRequest()
        assertEquals("/api/applicants/app-7/mrtd/errors", report.path)
        assertEquals("""{"country":"DEU","idDocType":"PASSPORT","error":"hardwareUnavailable"}""", report.body.readUtf8())
    }

    @Test
    fun emptyAndFailedAnswersAreFailures() = runBlocking {
        // 200 with no body, then 500 and 503, one for each of the three calls.
        server.enqueue(MockResponse().setResponseCode(200))
        server.enqueue(MockResponse().setResponseCode(500))
        server.enqueue(MockResponse().setResponseCode(503))

        // An empty body becomes a failure with the message "Response null".
        val empty = SubmitESignRequestUseCase().submitRequest(repo, ESignRequest(mapOf("phone" to "+1")))
        assertEquals("Response null", empty.exceptionOrNull()?.message)

        val failed = FetchESignResponseUseCase().fetchResponse(repo).exceptionOrNull()
        assertTrue(failed is SNSGeneralException)
        // A failing status becomes SNSGeneralException, whose message names the status code and
        // the path.
        assertEquals("HTTP 500 for /api/applicants/app-7/esign", failed?.message)

        // The 503 makes the report a failure rather than a thrown exception.
        assertTrue(MrtdErrorReporter(repo).sendMrtdError("app-7", "DEU", "ID_CARD", MRTDError.ModuleNotFound).isFailure)
    }

    @Test
    fun videoIdentLoadsTheCallAndTheChipVerdict() = runBlocking {
        // A CommonRepository on the same server, with four answers queued for four calls.
        val common = CommonRepository(SettingsRepository(server.url("/api").toString(), "token-1"), "app-7")
        server.enqueue(MockResponse().setBody("""{"status":"pending","roomId":"r-1","languages":["de"]}"""))
        server.enqueue(MockResponse().setBody("""{"status":1}"""))
        server.enqueue(MockResponse().setBody("""{"status":0,"details":"expired","code":"E12"}"""))
        server.enqueue(MockResponse().setResponseCode(502))

        assertEquals(VideoIdentApplicantData("pending", "r-1", listOf("de")), VideoIdentUseCase(common, repo).fetchVideoIdent().getOrThrow())
        assertEquals("/api/applicants/app-7/videoIdent", server.takeRequest().path)
        val mrtd = VideoIdentMrtdUseCase(common, VideoIdentApplicantRepository(common))
        // A status of 1 is returned as is; the next answer, with status 0, becomes
        // SNSException.Unknown carrying details and code as "d=expired, c=E12".
        assertEquals(1, mrtd().getOrThrow().status())
        val rejected = mrtd().exceptionOrNull()
        assertTrue(rejected is SNSException.Unknown)
        assertEquals("d=expired, c=E12", rejected?.message)
        // The 502 maps to SNSException.Network.
        assertTrue(VideoIdentApplicantUseCase(common, VideoIdentApplicantRepository(common))().exceptionOrNull() is SNSException.Network)
    }
}
