/*
 * Drives the SDK from start to finish under Robolectric. Each test calls the React Native module's
 * launch method as JavaScript would, then builds SNSAppActivity from the intent the module starts.
 * It moves through the screens by view tag or id, using await to wait until each view exists or is
 * enabled. A MockWebServer dispatcher answers every /api path with fixed JSON and records each
 * POST body in posted, so tests can check what was sent. The promise handed to the module writes
 * whatever it resolves or rejects into result. The fields uploads, cardWarnings and poaCheck are
 * read when a request arrives, so tests set them before launch.
 */
package com.ixrevan.sns.core

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import com.ixrevan.sns.R
import com.ixrevan.sns.core.widget.SNSH1TextView
import org.robolectric.shadows.ShadowDialog
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.facebook.react.bridge.BridgeReactContext
import com.facebook.react.bridge.JavaOnlyMap
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReadableMap
import com.ixrevan.msdk.plugins.reactnative.SNSMobileSdkModule
import com.ixrevan.msdk.plugins.reactnative.SNSMobileSdkReactNativePackage
import com.ixrevan.sns.core.presentation.SNSAppActivity
import com.ixrevan.sns.internal.features.await
import com.ixrevan.sns.internal.features.presentation.camera.photo.CountrySelectFragment
import com.ixrevan.sns.internal.features.presentation.country.picker.CountryPickerDialog
import androidx.recyclerview.widget.RecyclerView
import com.ixrevan.sns.internal.features.presentation.camera.photo.DocumentCaptureFragment
import com.ixrevan.sns.internal.features.presentation.camera.photo.selfie.SelfieCaptureFragment
import com.ixrevan.sns.internal.features.presentation.camera.SNSCameraPreviewView
import com.ixrevan.sns.internal.features.presentation.intro.IntroFragment
import com.ixrevan.sns.internal.features.presentation.paymentmethod.upload.BankCardUploadFragment
import com.ixrevan.sns.internal.features.presentation.preview.applicantdata.ApplicantDataFragment
import com.ixrevan.sns.internal.features.presentation.preview.photo.common.CommonPreviewPhotoFragment
import com.ixrevan.sns.internal.features.presentation.preview.photo.mrtd.MrtdReadFragment
import com.ixrevan.sns.internal.features.presentation.preview.photo.poa.ProofOfAddressFragment
import android.nfc.NfcAdapter
import android.nfc.Tag
import android.os.Bundle
import android.widget.Button
import com.ralbevan.emrtd.StandInChip
import net.sf.scuba.data.Gender
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.jmrtd.PassportService
import org.jmrtd.lds.icao.DG1File
import org.jmrtd.lds.icao.MRZInfo
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The SDK's flow started as JavaScript starts it (the React Native package's module), through its
 * screens in the SDK's activity against a local server: intro, country and document select, the
 * passport photo and its preview, the chip read with the key the server read off the data page,
 * the selfie and its preview, the applicant data form with its validation, and the result.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ChipIsoDep::class])
class SNSFlowTest {
    /**
     * Serves the API for every test; it is started in setUp and shut down in tearDown.
     */
    private val server = MockWebServer()
    /**
     * POST bodies by path without the /api/ prefix, in arrival order. They are added under the
     * map's lock because the dispatcher runs on the server's threads while the tests read on the
     * main thread.
     */
    private val posted = mutableMapOf<String, MutableList<String>>()
    /**
     * Bytes handed to the camera preview's onFrame as the captured frame in every photo step.
     */
    private val jpeg = byteArrayOf(0xFF.toByte(), 0xD8.toByte(), 0xFF.toByte(), 0xE0.toByte(), 1, 2, 3, 0xFF.toByte(), 0xD9.toByte())
    /**
     * Written by the promise from promise(); tests poll it with await until the module resolves or
     * rejects.
     */
    private var result: Any? = null
    /**
     * Counts app-1 idDoc uploads: the first answer carries the passport's MRZ, and every later one
     * carries the selfie's image id.
     */
    private var uploads = 0
    /**
     * Warnings array put into every app-pay idDoc answer; a test replaces it before launch so that
     * each card photo comes back with a warning.
     */
    private var cardWarnings = "[]"
    /**
     * Answer to the proof of residence check; with enabled false, the preview waits for the
     * applicant instead of sending as it opens.
     */
    private var poaCheck = """{"enabled":true}"""

    @Before
    fun setUp() {
        // One dispatcher serves every applicant: each test picks its flow through the applicantId
        // passed to launch, and any path not listed gets 404, which the failure test relies on.
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                // Paths are matched without the prefix, so posted uses the same keys, for example
                // applicants/app-1/info/idDoc.
                val path = request.path!!.removePrefix("/api/")
                // The body is read and stored before the answer is chosen, so a POST to an unknown
                // path is recorded too.
                if (request.method == "POST") synchronized(posted) { posted.getOrPut(path) { mutableListOf() } += request.body.readUtf8() }
                // The strings include a PASSPORT-qualified tips body next to the generic one, and
                // both contain an {animation} placeholder; the chip test checks the passport
                // variant's text before it.
                return when (path) {
                    "resources/strings" -> json(
                        """{"sns_intro_title":"Verify your identity","sns_intro_action_start":"Start","sns_preview_photo_action_accept":"Send",
                        "sns_data_action_submit":"Submit",
                        "sns_mrtdscan_alert_aboutToExit":"Leave without the chip?","sns_alert_action_cancel":"Stay",
                        "sns_mrtdscan_action_scan":"Scan","sns_mrtdscan_action_skip":"Skip","sns_mrtdscan_action_tryAgain":"Try again",
                        "sns_mrtd_error_accessRejected":"The chip refused the key",
                        "sns_mrtdscan2_tips_title":"Tips","sns_mrtdscan2_tips_body":"Hold it {animation} still","sns_mrtdscan2_tips_body::PASSPORT":"Hold the passport {animation} open","sns_mrtdscan2_tips_action_dismiss":"Got it",
                        "sns_dialog_nfc_message":"Turn NFC on","sns_alert_action_dismiss":"Not now",
                        "sns_paymentmethods_upload_bankCard_title":"Your bank card","sns_paymentmethods_upload_bankCard_action_continue":"Continue"}""",
                    )
                    "resources/config" -> json(
                        """{"mrtdEnabled":true,"steps":[{"idDocSetType":"PAYMENT_METHODS","paymentMethods":{"card":{"enabled":true,"photosAmount":"TWO"}}}]}""",
                    )
                    "applicants/app-1" -> json(
                        """{"id":"app-1","documentSets":[{"idDocSetType":"IDENTITY","types":["PASSPORT"]},
                        {"idDocSetType":"SELFIE","types":["SELFIE"]},{"idDocSetType":"APPLICANT_DATA","types":[]}]}""",
                    )
                    "applicants/app-poa" -> json("""{"id":"app-poa","documentSets":[{"idDocSetType":"PROOF_OF_RESIDENCE","types":["UTILITY_BILL"]}]}""")
                    "applicants/app-poa/checks/PROOF_OF_RESIDENCE" -> json(poaCheck)
                    "applicants/app-poa/info/idDoc" -> json("""{"imageId":"img-bill"}""")
                    "applicants/app-pay" -> json("""{"id":"app-pay","documentSets":[{"idDocSetType":"PAYMENT_METHODS","types":[]}]}""")
                    "applicants/app-pay/info/idDoc" -> json("""{"imageId":"img-card","warnings":$cardWarnings}""")
                    "applicants/app-pay/paymentMethods" -> json("{}")
                    "applicants/app-1/countries", "applicants/app-poa/countries" -> json("""{"countryCode":"DEU","countries":{"DEU":["PASSPORT","ID_CARD"],"AUT":["ID_CARD"]}}""")
                    "applicants/app-1/info/idDoc" -> json(
                        if (uploads++ == 0) """{"imageId":"img-passport","mrz":{"number":"$NUMBER","dob":"$BIRTH","validUntil":"$EXPIRY"}}"""
                        else """{"imageId":"img-selfie"}""",
                    )
                    "applicants/app-1/forms/APPLICANT_DATA" -> json(
                        """{"fields":[{"name":"firstName","label":"First name","required":true},
                        {"name":"dob","label":"Date of birth","type":"date","required":true},{"name":"postCode","regex":"[0-9]{5}"}]}""",
                    )
                    "applicants/app-rot" -> json("""{"id":"app-rot","documentSets":[{"idDocSetType":"APPLICANT_DATA","types":[]},{"idDocSetType":"PROOF_OF_RESIDENCE","types":["UTILITY_BILL"]}]}""")
                    "applicants/app-rot/forms/APPLICANT_DATA" -> json("""{"fields":[]}""")
                    "applicants/app-1/info/mrtd", "applicants/app-1/info/data", "applicants/app-rot/info/data" -> json("{}")
                    else -> MockResponse().setResponseCode(404)
                }
            }
        }
        // Must run before any launch, since launchController passes server.url to the module.
        server.start()
        // Granted for the application before launch, so the capture steps find the camera
        // permission already held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA)
        // The phone has an NFC reader.
        org.robolectric.shadows.ShadowNfcAdapter.setNfcHardwareExists(true)
        // Both the system feature and the adapter state are set; the NFC-off test switches the
        // adapter off again after setUp.
        shadowOf(RuntimeEnvironment.getApplication().packageManager).setSystemFeature(android.content.pm.PackageManager.FEATURE_NFC, true)
        shadowOf(NfcAdapter.getDefaultAdapter(RuntimeEnvironment.getApplication())).setEnabled(true)
        // The chip's key data is NUMBER, BIRTH and EXPIRY, the same values the server returns as
        // the passport's MRZ. The DG1 file stored here supplies the lastName that the test later
        // finds in the info/mrtd post.
        ChipIsoDep.chip = StandInChip(NUMBER, BIRTH, EXPIRY).apply {
            files[PassportService.EF_DG1] = DG1File(
                MRZInfo("P<", "UTO", "ERIKSSON", "ANNA MARIA", NUMBER, "UTO", BIRTH, Gender.FEMALE, EXPIRY, "ZE184226B"),
            ).encoded
        }
    }

    /**
     * Shuts the server down after each test, so every test starts with a fresh server and empty
     * queues.
     */
    @After
    fun tearDown() = server.shutdown()

    @Test
    fun theReactNativeModuleRunsTheWholeFlowAndResolvesWithTheResult() {
        // app-1 has three sets in order: identity with a passport, selfie, and applicant data.
        val sdk = launch()
        toChipRead(sdk)

        // The chip read (MrtdReadFragment): skipping asks first; cancel stays.
        assertEquals("Skip", sdk.mrtdButton(R.id.sns_secondary_button, "Skip").text.toString())
        // Skip does not leave at once: it raises a confirmation, and the dialog's negative button
        // keeps the chip step.
        sdk.mrtdButton(R.id.sns_secondary_button, "Skip").performClick()
        val exit = await { ShadowDialog.getLatestDialog() as? AlertDialog }
        assertEquals("Leave without the chip?", exit.findViewById<TextView>(android.R.id.message)!!.text.toString())
        exit.getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        // The tips sheet (MrtdInstructionBottomSheet): the passport's body, split around the animation.
        await { sdk.step<MrtdReadFragment>()?.view?.findViewById<View>(R.id.sns_instructions_button)?.takeIf { it.isShown } }.performClick()
        // The sheet opens as a child fragment of the chip step; its view is used once it exists.
        val tips = await { sdk.step<MrtdReadFragment>()!!.childFragmentManager.fragments.firstOrNull()?.view }
        assertEquals("Tips", await { tips.findViewById<TextView>(R.id.sns_instructions_title)!!.text?.toString()?.takeIf { it.isNotEmpty() } })
        // Only the text before {animation} goes into the first instruction view: "Hold the
        // passport {animation} open" gives "Hold the passport".
        assertEquals("Hold the passport", tips.findViewById<TextView>(R.id.sns_instructions_1)!!.text.toString())
        tips.findViewById<View>(R.id.sns_primary_button)!!.performClick()
        // The test waits until no child fragment is left, so the sheet is dismissed before Scan is
        // pressed.
        await { sdk.step<MrtdReadFragment>()!!.childFragmentManager.fragments.takeIf { it.isEmpty() } }
        sdk.mrtdButton(R.id.sns_primary_button, "Scan").performClick()
        // The passport photo was the first idDoc upload, so its body names the PASSPORT type.
        assertTrue(posted.getValue("applicants/app-1/info/idDoc")[0].contains(""""idDocType":"PASSPORT""""))
        // Waiting for the chip: only cancel is offered. A chip whose key is another's refuses it.
        sdk.mrtdButton(R.id.sns_secondary_button, "Stay")
        val passport = ChipIsoDep.chip
        // Same number and expiry, but a birth date of 740813 instead of 740812, so the key is one
        // day off and the chip refuses it.
        ChipIsoDep.chip = StandInChip(NUMBER, "740813", EXPIRY)
        sdk.holdChip()
        // After the refusal, the primary button reads Try again and the hint shows the
        // accessRejected string.
        sdk.mrtdButton(R.id.sns_primary_button, "Try again")
        assertEquals("The chip refused the key", sdk.step<MrtdReadFragment>()!!.view!!.findViewById<TextView>(R.id.sns_hint)!!.text.toString())
        // The right passport, tried again.
        ChipIsoDep.chip = passport
        // The matching chip is back on ChipIsoDep before retrying, so this read succeeds and the
        // flow moves on to the selfie.
        sdk.mrtdButton(R.id.sns_primary_button, "Try again").performClick()
        sdk.mrtdButton(R.id.sns_secondary_button, "Stay")
        sdk.holdChip()
        await { sdk.step<SelfieCaptureFragment>() }
        // lastName comes from the DG1 file written in setUp.
        assertTrue(posted.getValue("applicants/app-1/info/mrtd")[0].contains(""""lastName":"ERIKSSON""""))

        // The selfie through SelfieCaptureFragment: take, then the camera's next frame.
        await { sdk.step<SelfieCaptureFragment>()?.view?.findViewById<View>(R.id.sns_take_picture)?.takeIf { it.isEnabled } }.performClick()
        // The frame is fed only once the preview reports isCapturing, that is, after the take
        // button started a capture.
        await { sdk.step<SelfieCaptureFragment>()?.view?.findViewById<SNSCameraPreviewView>(R.id.sns_camera_preview)?.takeIf { it.isCapturing } }.onFrame(jpeg)
        // Accepting this preview is the second idDoc upload, so the server answers with
        // img-selfie.
        click<CommonPreviewPhotoFragment>(sdk, "accept")

        // Submit with nothing typed: the required fields are marked.
        click<ApplicantDataFragment>(sdk, "submit")
        assertEquals("required", await { sdk.text<ApplicantDataFragment>("error_firstName")?.takeIf { it.isNotEmpty() } })
        assertEquals("required", sdk.text<ApplicantDataFragment>("error_dob"))
        sdk.edit("field_firstName", "Anna")
        // 1974-02-30 is no real date, so dob fails with "date". "123" has three digits against the
        // form's [0-9]{5} and fails with "format". firstName is now filled, so its error text
        // becomes empty.
        sdk.edit("field_dob", "1974-02-30")
        sdk.edit("field_postCode", "123")
        click<ApplicantDataFragment>(sdk, "submit")
        assertEquals("date", await { sdk.text<ApplicantDataFragment>("error_dob")?.takeIf { it.isNotEmpty() } })
        assertEquals("format", sdk.text<ApplicantDataFragment>("error_postCode"))
        assertEquals("", sdk.text<ApplicantDataFragment>("error_firstName"))
        // With valid values, the third submit posts the form and ends the flow.
        sdk.edit("field_dob", "1974-08-12")
        sdk.edit("field_postCode", "10115")
        click<ApplicantDataFragment>(sdk, "submit")

        // The module resolves with a map of success, status and the image ids in upload order.
        val answer = await { result } as ReadableMap
        assertTrue(answer.getBoolean("success"))
        assertEquals("COMPLETED", answer.getString("status"))
        assertEquals(listOf("img-passport", "img-selfie"), answer.getArray("imageIds")!!.toArrayList())
        // Values are posted in the form's field order under the APPLICANT_DATA set type.
        assertEquals(
            """{"idDocSetType":"APPLICANT_DATA","fields":{"firstName":"Anna","dob":"1974-08-12","postCode":"10115"}}""",
            posted.getValue("applicants/app-1/info/data").single(),
        )
        // After resolving, the activity finishes with RESULT_OK.
        assertTrue(sdk.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(sdk).resultCode)
    }

    @Test
    fun withNfcOffTheChipReadAsksToTurnItOnAndNotNowLeaves() {
        // The same adapter shadow as in setUp; switching it off before launch makes the chip step
        // start with NFC off.
        val adapter = shadowOf(NfcAdapter.getDefaultAdapter(RuntimeEnvironment.getApplication()))
        adapter.setEnabled(false)
        val sdk = launch()
        toChipRead(sdk)
        // NfcDialog: it goes once NFC is turned on, and comes back when it is off.
        val prompt = await { (ShadowDialog.getLatestDialog() as? AlertDialog)?.takeIf { it.isShowing } }
        assertEquals("Turn NFC on", prompt.findViewById<TextView>(android.R.id.message)!!.text.toString())
        adapter.setEnabled(true)
        // The adapter is switched first and the broadcast sent after, so the state it reports
        // matches the broadcast's extra.
        sdk.sendBroadcast(Intent(NfcAdapter.ACTION_ADAPTER_STATE_CHANGED).putExtra(NfcAdapter.EXTRA_ADAPTER_STATE, NfcAdapter.STATE_ON))
        await { prompt.takeIf { !it.isShowing } }
        adapter.setEnabled(false)
        sdk.sendBroadcast(Intent(NfcAdapter.ACTION_ADAPTER_STATE_CHANGED).putExtra(NfcAdapter.EXTRA_ADAPTER_STATE, NfcAdapter.STATE_OFF))
        // The latest dialog is awaited until it shows again, which only happens if NFC going off
        // brings the prompt back.
        val again = await { (ShadowDialog.getLatestDialog() as? AlertDialog)?.takeIf { it.isShowing } }
        assertEquals("Not now", again.getButton(DialogInterface.BUTTON_NEGATIVE).text.toString())
        // Declining ends the whole flow, and the module resolves with status CLOSED.
        again.getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        assertEquals("CLOSED", (await { result } as ReadableMap).getString("status"))
    }

    @Test
    fun aProofOfAddressIsPhotographedAsItsBillAndSentAsItsPreviewOpens() {
        // app-poa has a single PROOF_OF_RESIDENCE set of UTILITY_BILL, and its check answers with
        // poaCheck, enabled by default.
        val sdk = launch(applicantId = "app-poa")
        click<IntroFragment>(sdk, "start")
        // No identity selector: the camera takes the bill, then ProofOfAddressFragment previews and sends it.
        await { sdk.step<DocumentCaptureFragment>()?.takeIf { it.view?.findViewWithTag<View>("side") != null } }.onFrame(jpeg)
        // Everything after the last underscore of the photos text is dropped before comparing.
        assertEquals("UTILITY_BILL_FRONT_SIDE", await { sdk.text<ProofOfAddressFragment>("photos") }.substringBeforeLast('_'))
        // There is no accept click: with the check enabled, the result arrives after the preview
        // sends the bill on its own.
        val answer = await { result } as ReadableMap
        assertEquals("COMPLETED", answer.getString("status"))
        assertEquals(listOf("img-bill"), answer.getArray("imageIds")!!.toArrayList())
        // Exactly one upload of the bill, which carries both the set type and the document type.
        val sent = posted.getValue("applicants/app-poa/info/idDoc").single()
        assertTrue(sent, sent.contains(""""idDocSetType":"PROOF_OF_RESIDENCE"""") && sent.contains(""""idDocType":"UTILITY_BILL""""))
    }

    @Test
    fun aProofOfAddressWhoseCheckIsOffWaitsForTheApplicantToSendIt() {
        // Set before launch because the dispatcher reads poaCheck when the check is requested.
        poaCheck = """{"enabled":false}"""
        val sdk = launch(applicantId = "app-poa")
        click<IntroFragment>(sdk, "start")
        await { sdk.step<DocumentCaptureFragment>()?.takeIf { it.view?.findViewWithTag<View>("side") != null } }.onFrame(jpeg)
        // Once accept is enabled the preview is ready, and the next assertion shows that no upload
        // was made before the click.
        await { sdk.view<ProofOfAddressFragment>("accept")?.takeIf { it.isEnabled } }
        assertTrue(posted["applicants/app-poa/info/idDoc"] == null)
        click<ProofOfAddressFragment>(sdk, "accept")
        assertEquals(listOf("img-bill"), (await { result } as ReadableMap).getArray("imageIds")!!.toArrayList())
    }

    @Test
    fun aPaymentMethodStepOpensItsOnlyMethodTheBankCardWhoseTwoPhotosAreSent() {
        // cardWarnings keeps its default empty array here, so the server raises no warning that
        // could block the submission.
        val sdk = toBankCardPhotosSent()
        assertEquals("Your bank card", sdk.text<BankCardUploadFragment>("title"))
        assertEquals("COMPLETED", (await { result } as ReadableMap).getString("status"))
        val sent = posted.getValue("applicants/app-pay/info/idDoc")
        // Uploads arrive in picking order: file1 as FRONT_SIDE, then file2 as BACK_SIDE.
        listOf("FRONT_SIDE", "BACK_SIDE").forEachIndexed { i, side ->
            assertTrue(sent[i], sent[i].contains(""""idDocType":"PAYMENT_SOURCE"""") && sent[i].contains(""""idDocSubType":"$side""""))
        }
        // After both photos, the chosen method is posted once as bankCard.
        assertEquals("""{"paymentMethod":"bankCard"}""", posted.getValue("applicants/app-pay/paymentMethods").single())
    }

    @Test
    fun bankCardPhotosThatTheServerWarnsAboutShowTheWarningAndAreNotSubmitted() {
        // Every app-pay idDoc answer now carries this warning.
        cardWarnings = """["The card is cut off"]"""
        val sdk = toBankCardPhotosSent()
        // The file1 row gains a line break and the warning after it; await waits for the line
        // break to appear.
        assertEquals("The card is cut off", await { sdk.text<BankCardUploadFragment>("file1")?.takeIf { '\n' in it } }.substringAfter('\n'))
        // Going on with a warned photo shows its warning instead of sending.
        click<BankCardUploadFragment>(sdk, "continue")
        val alert = await { (ShadowDialog.getLatestDialog() as? AlertDialog)?.takeIf { it.isShowing } }
        assertEquals("The card is cut off", alert.findViewById<TextView>(android.R.id.message)!!.text.toString())
        // Only the two photo uploads were made, and the payment method was never posted.
        assertEquals(2, posted.getValue("applicants/app-pay/info/idDoc").size)
        assertTrue(posted["applicants/app-pay/paymentMethods"] == null)
    }

    @Test
    fun aBankCardDocumentThatCannotBeReadIsLeftOutAndAnotherCanBePicked() {
        // Under Robolectric an uncaught coroutine exception only reaches the thread's handler.
        val crashes = mutableListOf<Throwable>()
        val thread = Thread.currentThread()
        // The previous handler is kept and restored in finally, so the collecting handler never
        // outlives this test.
        val previous = thread.uncaughtExceptionHandler
        thread.uncaughtExceptionHandler = Thread.UncaughtExceptionHandler { _, e -> crashes += e }
        try {
            val sdk = launch(applicantId = "app-pay")
            click<IntroFragment>(sdk, "start")
            await { sdk.text<BankCardUploadFragment>("title")?.takeIf { it.isNotEmpty() } }
            click<BankCardUploadFragment>(sdk, "file1_add")
            // Tapping file1_add starts a picker for result; its intent is used to send the chosen
            // uri back.
            val request = await { shadowOf(sdk).nextStartedActivityForResult }
            // A cloud file that is not available offline: its stream opens, but fails to read.
            val gone = android.net.Uri.parse("content://photos/gone")
            // The stream opens, but its first read throws IOException.
            shadowOf(sdk.contentResolver).registerInputStream(gone, object : java.io.InputStream() {
                override fun read(): Int = throw java.io.IOException("not available offline")
            })
            // The unreadable uri comes back as the picker's result; any exception raised while
            // handling it lands in crashes.
            shadowOf(sdk).receiveResult(request.intent, Activity.RESULT_OK, Intent().setData(gone))
            // The same add button picks again, and pickDocument waits until file1's remove button
            // appears for the readable photo.
            sdk.pickDocument("file1_add")
        } finally {
            thread.uncaughtExceptionHandler = previous
        }
        // crashes is used as the failure message, so any unexpected exception is printed.
        assertTrue(crashes.toString(), crashes.isEmpty())
    }

    /** From the intro to the bank card screen of a PAYMENT_METHODS set: its two photos picked and sent. */
    private fun toBankCardPhotosSent(): SNSAppActivity {
        val sdk = launch(applicantId = "app-pay")
        click<IntroFragment>(sdk, "start")
        // The selector (PaymentMethodSelectorFragment) opens the card, the config's only method, by itself.
        await { sdk.supportFragmentManager.findFragmentByTag("SNSBankCardUploadFragment") as? BankCardUploadFragment }
        await { sdk.text<BankCardUploadFragment>("title")?.takeIf { it.isNotEmpty() } }
        // Two photos, front then back, each picked from the phone's documents.
        sdk.pickDocument("file1_add")
        sdk.pickDocument("file2_add")
        assertEquals("Continue", sdk.text<BankCardUploadFragment>("continue"))
        // Continue starts the submission; callers then check what the server received.
        click<BankCardUploadFragment>(sdk, "continue")
        return sdk
    }

    @Test
    fun aSetAfterTheScreenTurnedStillOpensWithItsOwnType() {
        // Keeps the controller, not just the activity, so the test can recreate it.
        val flow = launchController(applicantId = "app-rot")
        click<IntroFragment>(flow.get(), "start")
        // Waits for the applicant data form, app-rot's first set.
        await { flow.get().view<ApplicantDataFragment>("submit") }
        // Turning the phone recreates the activity between two sets.
        flow.recreate()
        val sdk = flow.get()
        click<ApplicantDataFragment>(sdk, "submit")
        // The next set is PROOF_OF_RESIDENCE, so the capture step's ARGS_ID_DOC_TYPE must be
        // UTILITY_BILL even after the recreation.
        assertEquals("UTILITY_BILL", await { sdk.step<DocumentCaptureFragment>() }.requireArguments().getString("ARGS_ID_DOC_TYPE"))
    }

    @Test
    fun closingTheIntroResolvesAsClosed() {
        val sdk = launch()
        click<IntroFragment>(sdk, "close")
        val answer = await { result } as ReadableMap
        assertEquals("CLOSED", answer.getString("status"))
        assertTrue(!answer.getBoolean("success") && sdk.isFinishing)
    }

    @Test
    fun anApplicantThatCannotBeLoadedEndsTheFlowAsFailed() {
        // nobody is not among the dispatcher's paths, so loading the applicant gets 404.
        val sdk = launch(applicantId = "nobody")
        click<IntroFragment>(sdk, "start")
        val answer = await { result } as ReadableMap
        assertEquals("FAILED", answer.getString("status"))
        // The error message names the status code and the full request path.
        assertEquals("HTTP 404 for /api/applicants/nobody", answer.getString("errorMsg"))
    }

    @Test
    fun optionsWithoutAServerAreRejected() {
        // The module is built from a bridge context with no host activity resumed.
        val module = SNSMobileSdkReactNativePackage().createNativeModules(BridgeReactContext(RuntimeEnvironment.getApplication()))
            .filterIsInstance<SNSMobileSdkModule>().single()
        // The options lack apiUrl, and promise() stores the rejection as "code: message".
        module.launchSNSMobileSDK(JavaOnlyMap.of("applicantId", "app-1"), promise())
        assertEquals("E_OPTIONS: The server's address is missing", result)
    }

    /** Calls the module as JavaScript does and opens the activity that it started. */
    private fun launch(applicantId: String = "app-1"): SNSAppActivity = launchController(applicantId).get()

    private fun launchController(applicantId: String = "app-1"): ActivityController<SNSAppActivity> {
        val context = BridgeReactContext(RuntimeEnvironment.getApplication())
        // A plain activity becomes the React context's current activity through onHostResume, and
        // the module starts the SDK from it.
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        context.onHostResume(host)
        val module = SNSMobileSdkReactNativePackage().createNativeModules(context).filterIsInstance<SNSMobileSdkModule>().single()
        // The name under which JavaScript reaches the module.
        assertEquals("SNSMobileSdkModule", module.name)
        // Options as JavaScript would pass them: server URL, access token and applicant id.
        module.launchSNSMobileSDK(
            JavaOnlyMap.of("apiUrl", server.url("/api").toString(), "accessToken", "tok", "applicantId", applicantId),
            promise(),
        )
        // Robolectric only records started activities, so the intent is taken from the host's
        // shadow and used to build SNSAppActivity.
        val intent = shadowOf(host).nextStartedActivity
        assertEquals(SNSAppActivity::class.java.name, intent.component!!.className)
        // setup() takes the activity through create, start and resume, and makes it visible.
        return Robolectric.buildActivity(SNSAppActivity::class.java, intent).setup()
    }

    /** From the intro through the country, the passport's photo and its upload to the chip read. */
    private fun toChipRead(sdk: SNSAppActivity) {
        // The intro's container fills asynchronously; the wait holds until it has a child, whose
        // first child is the title.
        val intro = await { sdk.step<IntroFragment>()?.view?.findViewById<ViewGroup>(R.id.sns_container)?.takeIf { it.childCount > 0 } }
        assertEquals("Verify your identity", ((intro.getChildAt(0) as ViewGroup).getChildAt(0) as SNSH1TextView).text.toString())
        assertEquals("Start", sdk.text<IntroFragment>("start"))
        click<IntroFragment>(sdk, "start")

        // The issuing country through CountryPickerDialog: searched, then picked.
        assertEquals("Germany", await { sdk.text<CountrySelectFragment>("country")?.takeIf { it == "Germany" } })
        click<CountrySelectFragment>(sdk, "country")
        // The picker is a child dialog of the country step, found by its tag.
        val picker = await { sdk.step<CountrySelectFragment>()!!.childFragmentManager.findFragmentByTag(CountrySelectFragment.TAG_PICKER) as? CountryPickerDialog }
        // Two countries, DEU and AUT, before searching; "ger" leaves one row.
        val list = await { picker.view?.findViewById<RecyclerView>(R.id.sns_list)?.takeIf { it.adapter?.itemCount == 2 } }
        picker.view!!.findViewById<EditText>(R.id.sns_search_text)!!.setText("ger")
        // The rows as a frame lays them out (the dialog's window is not always traversed under Robolectric).
        await { list.takeIf { it.adapter?.itemCount == 1 } }.run { measure(800 or (1 shl 30), 800 or (1 shl 30)); layout(0, 0, 800, 800) }
        list.findViewWithTag<View>("country_DEU").performClick()
        // The picker counts as gone once it is removing or no longer added.
        await { picker.takeIf { it.isRemoving || !it.isAdded } }
        // The country text is read only after the picker has left the child fragments.
        assertEquals("Germany", await { sdk.text<CountrySelectFragment>("country")?.takeIf { sdk.step<CountrySelectFragment>()!!.childFragmentManager.fragments.isEmpty() } })
        // DEU offers PASSPORT and ID_CARD; choosing the passport enables continue.
        await { sdk.view<CountrySelectFragment>("document_PASSPORT") }.performClick()
        await { sdk.view<CountrySelectFragment>("continue")?.takeIf { it.isEnabled } }.performClick()
        await { sdk.step<DocumentCaptureFragment>()?.takeIf { it.view?.findViewWithTag<View>("side") != null } }.onFrame(jpeg)

        // The accept label comes from the server's preview string, "Send".
        assertEquals("Send", (await { sdk.view<CommonPreviewPhotoFragment>("accept") } as TextView).text.toString())
        click<CommonPreviewPhotoFragment>(sdk, "accept")
    }

    /**
     * Every resolve and reject overload writes into result. resolve stores the value; rejects
     * store "code: message", or only the code or message when the overload has no message, for
     * example "E_OPTIONS: The server's address is missing".
     */
    private fun promise(): Promise = object : Promise {
        override fun resolve(value: Any?) { result = value }
        override fun reject(code: String, message: String?) { result = "$code: $message" }
        override fun reject(code: String, throwable: Throwable?) { result = "$code: ${throwable?.message}" }
        override fun reject(code: String, message: String?, throwable: Throwable?) { result = "$code: $message" }
        override fun reject(throwable: Throwable) { result = throwable.message }
        override fun reject(throwable: Throwable, userInfo: com.facebook.react.bridge.WritableMap) { result = throwable.message }
        override fun reject(code: String, userInfo: com.facebook.react.bridge.WritableMap) { result = code }
        override fun reject(code: String, throwable: Throwable?, userInfo: com.facebook.react.bridge.WritableMap) { result = code }
        override fun reject(code: String, message: String?, userInfo: com.facebook.react.bridge.WritableMap) { result = code }
        override fun reject(code: String?, message: String?, throwable: Throwable?, userInfo: com.facebook.react.bridge.WritableMap?) { result = code }
        @Deprecated("") override fun reject(message: String) { result = message }
    }

    /**
     * currentStep cast to F, or null while another step is current, which keeps await polling.
     */
    private inline fun <reified F : Fragment> SNSAppActivity.step(): F? = currentStep as? F

    /**
     * Searches by tag only within the current step's view.
     */
    private inline fun <reified F : Fragment> SNSAppActivity.view(tag: String): View? = step<F>()?.view?.findViewWithTag(tag)

    /**
     * A TextView's text by tag; null if the view is missing or is not a TextView.
     */
    private inline fun <reified F : Fragment> SNSAppActivity.text(tag: String): String? = (view<F>(tag) as? TextView)?.text?.toString()

    /**
     * Waits until the view exists and is enabled, then clicks it.
     */
    private inline fun <reified F : Fragment> click(sdk: SNSAppActivity, tag: String) {
        await { sdk.view<F>(tag)?.takeIf { it.isEnabled } }.performClick()
    }

    /** Taps [tag] of the bank card screen and picks a photo in the phone's document picker that it opens. */
    private fun SNSAppActivity.pickDocument(tag: String) {
        click<BankCardUploadFragment>(this, tag)
        // Tapping the add button starts a document picker for result.
        val request = await { shadowOf(this).nextStartedActivityForResult }
        val uri = android.net.Uri.parse("content://photos/$tag")
        // A photo that decodes (the picker's files are shown as pictures).
        val photo = java.io.ByteArrayOutputStream().also { javax.imageio.ImageIO.write(java.awt.image.BufferedImage(4, 4, 1), "jpg", it) }
        // The picked uri is backed by those bytes in the shadow content resolver.
        shadowOf(contentResolver).registerInputStream(uri, photo.toByteArray().inputStream())
        shadowOf(this).receiveResult(request.intent, Activity.RESULT_OK, Intent().setData(uri))
        // A picked photo shows a remove button, for example file1_add gives file1_remove.
        await { view<BankCardUploadFragment>(tag.removeSuffix("_add") + "_remove") }
    }

    private fun SNSAppActivity.edit(tag: String, value: String) {
        (await { view<ApplicantDataFragment>(tag) } as EditText).setText(value)
    }

    /** A button of the chip read screen, once it shows [text]. */
    private fun SNSAppActivity.mrtdButton(id: Int, text: String): Button =
        await { step<MrtdReadFragment>()?.view?.findViewById<Button>(id)?.takeIf { it.isShown && it.text.toString() == text } }

    /** The passport held to the phone: the NFC reader finds its IsoDep tag. */
    private fun SNSAppActivity.holdChip() {
        // createMockTag is looked up by reflection from Tag's public methods.
        val mock = Tag::class.java.methods.first { it.name == "createMockTag" }
        val args = arrayOf<Any?>(byteArrayOf(1, 2, 3, 4), intArrayOf(3 /* ISO_DEP */), arrayOf(Bundle()), 0L)
        // The args array is cut or padded with nulls to the method's parameter count, so the call
        // fits whichever signature was found.
        val tag = mock.invoke(null, *args.copyOf(mock.parameterCount)) as Tag
        // The IsoDep exchange that follows is answered by the chip set on ChipIsoDep.
        shadowOf(NfcAdapter.getDefaultAdapter(this)).dispatchTagDiscovered(tag)
    }

    /**
     * Each fixed answer carries a JSON content type and the default 200 status.
     */
    private fun json(body: String) = MockResponse().setHeader("Content-Type", "application/json").setBody(body)

    private companion object {
        // The dates are in MRZ form, YYMMDD, so BIRTH is 740812.
        const val NUMBER = "L898902C3"
        const val BIRTH = "740812"
        const val EXPIRY = "120415"
    }
}
