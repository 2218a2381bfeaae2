/*
 * Tests the country select, document capture and photo preview view models against a MockWebServer
 * that answers each request by its exact path. It also records idDoc uploads and every SNSEvent
 * raised. The dispatcher reads the mutable fields countries, uploadCode and selfieSet on each
 * request, so a test must set them before it builds the view model that loads them. setUp starts
 * the server, builds AppDependencies with an "/api" base and the token "tok", and installs a
 * global event handler that tearDown removes. In the main test, each step's finish Bundle feeds
 * the next step: the chosen country and type go into the capture, and the captured file paths go
 * into the preview.
 */
package com.ixrevan.sns.internal.features

import android.os.Bundle
import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModelProvider
import com.ixrevan.sns.core.data.listener.SNSEvent
import com.ixrevan.sns.core.data.listener.SNSEventHandler
import com.ixrevan.sns.core.presentation.base.BaseViewModel
import com.ixrevan.sns.internal.core.common.CoreServices
import com.ixrevan.sns.internal.core.domain.AppDependencies
import com.ixrevan.sns.internal.features.data.model.common.Document
import com.ixrevan.sns.internal.features.data.model.common.DocumentType
import com.ixrevan.sns.internal.features.data.repository.settings.SettingsRepository
import com.ixrevan.sns.internal.features.domain.DocumentInteractor
import com.ixrevan.sns.internal.features.domain.DocumentsInteractor
import com.ixrevan.sns.internal.features.domain.IdentityTypesInteractor
import com.ixrevan.sns.internal.features.domain.documents.DefaultKeyResolver
import com.ixrevan.sns.internal.features.domain.documents.DocumentTypeMapper
import com.ixrevan.sns.internal.features.domain.documents.IdentitySelectorKeyResolver
import com.ixrevan.sns.internal.features.presentation.preview.photo.identity.IdentityPreviewState
import com.ixrevan.sns.internal.features.domain.ekyc.EkycInteractor
import com.ixrevan.sns.internal.features.domain.ekyc.EkycSourceInteractor
import com.ixrevan.sns.internal.features.domain.mrtd.MrtdInteractor
import com.ixrevan.sns.internal.features.domain.utils.DocCaptureLogger
import com.ixrevan.sns.internal.features.presentation.camera.photo.CountrySelectViewModel
import com.ixrevan.sns.internal.features.presentation.camera.photo.DocumentCaptureViewModel
import com.ixrevan.sns.internal.features.presentation.camera.photo.DocumentCaptureViewModelFactory
import com.ixrevan.sns.internal.features.presentation.preview.photo.SNSPreviewPhotoDocumentViewModel
import com.ixrevan.sns.internal.features.presentation.preview.photo.common.CommonPreviewPhotoViewModel
import com.ixrevan.sns.internal.features.presentation.utils.DocCaptureHelper
import java.io.File
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The applicant's path: country and document select, photo capture from a stand-in frame, preview and upload to a local server. */
@RunWith(RobolectricTestRunner::class)
class VerificationFlowTest {
    private val server = MockWebServer()
    /**
     * The dispatcher adds to this list while holding its lock, and the list's size then numbers
     * each imageId.
     */
    private val uploads = mutableListOf<RecordedRequest>()
    /**
     * Filled by the handler set on CoreServices in setUp, in the order the events are raised.
     */
    private val events = mutableListOf<SNSEvent>()
    /**
     * DEU offers two types, FRA one and ITA none. The applicant's countryCode "FR" matches none of
     * these keys.
     */
    private var countries = """{"countryCode":"FR","countries":{"DEU":["PASSPORT","ID_CARD"],"FRA":["PASSPORT"],"ITA":[]}}"""
    /**
     * Any value other than 200 makes the idDoc endpoint answer with that status and no body.
     */
    private var uploadCode = 200
    /**
     * Decides whether the applicant's SELFIE set lists the type "SELFIE" or is empty.
     */
    private var selfieSet = false
    private lateinit var deps: AppDependencies
    /**
     * These bytes are accepted as a camera frame, unlike the four bytes used in
     * aFrameThatIsNotAJpegIsRefused.
     */
    private val jpeg = byteArrayOf(0xFF.toByte(), 0xD8.toByte(), 0xFF.toByte(), 0xE0.toByte(), 1, 2, 3, 0xFF.toByte(), 0xD9.toByte())

    @Before
    fun setUp() {
        // Paths are compared whole, so "/api/applicants/app-1" does not also match its sub-paths.
        // Any path not listed gets a 404.
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse = when (request.path) {
                "/api/resources/strings" -> json(
                    """{"sns_step_IDENTITY_selector_title":"Choose a document","sns_step_defaults_selector_action_continue":"Continue",
                    "sns_iddoc_type_ID_CARD":"ID card","sns_country_DEU":"Germany","sns_preview_photo_title":"Check the photo",
                    "sns_preview_photo_subtitle_default":"All <b>readable</b>?","sns_preview_photo_action_accept":"Send",
                    "sns_preview_portraitSelfie_title":"Your selfie","sns_preview_portraitSelfie_action_accept":"Use selfie"}""",
                )
                "/api/resources/config" -> json("""{"mrtdEnabled":true}""")
                "/api/applicants/app-1/countries" -> json(countries)
                "/api/applicants/app-1" -> json(
                    """{"id":"app-1","documentSets":[{"idDocSetType":"IDENTITY","types":["PASSPORT","ID_CARD"]},
                    {"idDocSetType":"SELFIE","types":${if (selfieSet) "[\"SELFIE\"]" else "[]"}}]}""",
                )
                "/api/applicants/app-1/info/idDoc" -> synchronized(uploads) {
                    // The count after adding is the image number, so the first upload gets "img-1"
                    // and the second gets "img-2".
                    uploads += request
                    // uploadCode is read when each request arrives, so a test can change it before
                    // the upload happens.
                    if (uploadCode != 200) MockResponse().setResponseCode(uploadCode)
                    else json("""{"imageId":"img-${uploads.size}","idDocType":"ID_CARD","country":"DEU"}""")
                }
                else -> MockResponse().setResponseCode(404)
            }
        }
        // The server must be started before url() is called on the next line.
        server.start()
        // Every path the dispatcher knows begins with "/api", and this base URL supplies that
        // prefix. "tok" is sent as X-Access-Token.
        deps = AppDependencies(RuntimeEnvironment.getApplication(), SettingsRepository(server.url("/api").toString(), "tok"), "app-1")
        // The event handler lives on CoreServices, shared by the whole process, so tearDown sets
        // it back to null to keep it out of other tests.
        CoreServices.eventHandler = SNSEventHandler { events += it }
    }

    @After
    fun tearDown() {
        CoreServices.eventHandler = null
        server.shutdown()
    }

    @Test
    fun countrySelectCaptureAndPreviewSendTheDocument() {
        val select = countrySelect("DEU")
        // await keeps polling while documents is not yet a Chooser.
        val chooser = await { (select.viewState.value as? CountrySelectViewModel.ViewState)?.documents as? CountrySelectViewModel.DocumentsState.Chooser }
        // ID_CARD takes its title from the sns_iddoc_type_ID_CARD string. PASSPORT has no such
        // string and shows its raw type. The order follows DEU's list.
        assertEquals(listOf("PASSPORT", "ID card"), chooser.chooserItems.filterIsInstance<CountrySelectViewModel.SelectableItem>().map { it.title.toString() })
        // Item 1 is the ID card.
        select.onViewEvent(CountrySelectViewModel.ViewEvent.OnItemSelected(chooser.chooserItems[1] as CountrySelectViewModel.SelectableItem))
        // takeIf yields null while the button is disabled, so await keeps waiting until selecting
        // the item enables it.
        await { (select.viewState.value as CountrySelectViewModel.ViewState).footer.continueButton.enabled.takeIf { it } }
        select.onViewEvent(CountrySelectViewModel.ViewEvent.OnContinueClick)
        val chosen = (await { select.finish.value } as BaseViewModel.Finish.Result).data
        assertEquals("DEU", chosen.getString("result_selected_country"))
        assertEquals("ID_CARD", chosen.getString("result_selected_id_doc_type"))
        // Selecting the country and then the type raise the two events in that order. The country
        // event carries false.
        assertEquals(listOf(SNSEvent.CountrySelected("DEU", false), SNSEvent.DocumentTypeSelected("DEU", "ID_CARD")), events.toList())

        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        // The chosen country is handed to the capture step as its prefill.
        val args = Bundle().apply { putString("extra_prefill_country", chosen.getString("result_selected_country")) }
        val capture = ViewModelProvider(activity, DocumentCaptureViewModelFactory(activity, "IDENTITY", deps, args))[DocumentCaptureViewModel::class.java]
        capture.onViewEvent(DocumentCaptureViewModel.ViewEvent.OnDocumentChosen("DEU", chosen.getString("result_selected_id_doc_type"), null))
        // Waits until the chosen type has reached the selection before any frame is sent.
        await { (capture.viewState.value as? DocumentCaptureViewModel.ViewState)?.takeIf { it.selection.idDocType == "ID_CARD" } }
        val dir = File(activity.cacheDir, "capture")
        // The first frame is taken as the front. An ID card then moves the step to BACK_SIDE, and
        // the second frame finishes it with two files.
        capture.onViewEvent(DocumentCaptureViewModel.ViewEvent.OnFrameCaptured(jpeg, dir))
        await { (capture.viewState.value as DocumentCaptureViewModel.ViewState).takeIf { it.side == DocumentCaptureViewModel.Side.BACK_SIDE } }
        capture.onViewEvent(DocumentCaptureViewModel.ViewEvent.OnFrameCaptured(jpeg, dir))
        val photos = (await { capture.finish.value } as BaseViewModel.Finish.Result).data
        val files = photos.getStringArrayList(DocumentCaptureViewModel.RESULT_FILES)!!
        assertEquals(2, files.size)

        // The helper also supplies DEU and ID_CARD, which the upload metadata below depends on.
        val preview = preview(files)
        val state = await { preview.viewState.value as? SNSPreviewPhotoDocumentViewModel.ViewState }
        assertEquals("Check the photo", state.title.toString())
        // The subtitle's <b> tags are parsed as markup, so the plain text reads without them.
        assertEquals("All readable?", state.subtitle.toString())
        assertEquals("Send", state.acceptText.toString())
        // Accepting uploads the files in order, one request each.
        preview.onViewEvent(SNSPreviewPhotoDocumentViewModel.ViewEvent.OnAccept)
        val sent = (await { preview.finish.value } as BaseViewModel.Finish.Result).data
        // The ids come from the dispatcher's counter, so they show that two uploads were made in
        // order.
        assertEquals(listOf("img-1", "img-2"), sent.getStringArrayList(SNSPreviewPhotoDocumentViewModel.RESULT_IMAGE_IDS))
        // Even with mrtdEnabled true in the config, this result does not ask for MRTD.
        assertFalse(sent.getBoolean(SNSPreviewPhotoDocumentViewModel.RESULT_MRTD_REQUIRED))
        val first = uploads[0].body.readUtf8()
        // The body is used as the assertion message so that a failure prints it. The first upload
        // is the FRONT_SIDE photo.
        assertTrue(first, first.contains("""{"idDocSetType":"IDENTITY","country":"DEU","idDocType":"ID_CARD","idDocSubType":"FRONT_SIDE"}"""))
        assertEquals("tok", uploads[0].getHeader("X-Access-Token"))
        assertTrue(uploads[1].body.readUtf8().contains("BACK_SIDE"))
        // After a successful upload the captured files are deleted. A refused upload keeps them,
        // as the last test shows.
        assertTrue(files.none { File(it).exists() })
        assertEquals(SNSEvent.DocumentUploaded("IDENTITY", "ID_CARD"), events.last())
    }

    @Test
    fun countryFallsBackToTheApplicantsAndAOnlyTypeIsChosenAlone() {
        // Here countryCode "FRA" matches a key. XXX is not offered, so the applicant's FRA is
        // taken, and its only type is selected by itself, which enables Continue.
        countries = """{"countryCode":"FRA","countries":{"DEU":["PASSPORT","ID_CARD"],"FRA":["PASSPORT"]}}"""
        val select = countrySelect("XXX")
        val state = await {
            (select.viewState.value as? CountrySelectViewModel.ViewState)?.takeIf { it.footer.continueButton.enabled }
        }
        assertEquals("FRA", state.issuerCountry.selectedCountry?.code)
        assertEquals("PASSPORT", ((state.documents as CountrySelectViewModel.DocumentsState.Chooser).selectedItem?.identifier as CountrySelectViewModel.DocumentOptionIdentifier).identityType.value)
        select.onViewEvent(CountrySelectViewModel.ViewEvent.OnSelectCountryClick)
        val dialog = await { (select.viewState.value as CountrySelectViewModel.ViewState).countryPickerDialog }
        // France comes ahead of Germany although DEU is first in the server's JSON.
        assertEquals(listOf("France", "Germany"), dialog.items.map { it.name })
    }

    @Test
    fun aFailedCountryLoadIsReportedAndLeavesNoCountries() {
        // A body that isn't JSON makes the country load fail.
        countries = "not json"
        val select = countrySelect("DEU")
        val error = await { select.error.value }
        assertEquals("IDENTITY", error.idDocSetType)
        select.onViewEvent(CountrySelectViewModel.ViewEvent.OnSelectCountryClick)
        // Runs any work posted to the main looper, so that a dialog cannot show up after the
        // assertion.
        shadowOf(Looper.getMainLooper()).idle()
        assertNull((select.viewState.value as? CountrySelectViewModel.ViewState)?.countryPickerDialog)
    }

    @Test
    fun aFrameThatIsNotAJpegIsRefused() {
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        // No argument Bundle is given, so no country is prefilled.
        val capture = ViewModelProvider(activity, DocumentCaptureViewModelFactory(activity, "IDENTITY", deps, null))[DocumentCaptureViewModel::class.java]
        val state = await { capture.viewState.value as? DocumentCaptureViewModel.ViewState }
        // The applicant's country (FR) is not among the server's, so the first one is taken.
        assertEquals("DEU", state.selection.country)
        // Four bytes that the capture rejects as a camera frame.
        capture.onViewEvent(DocumentCaptureViewModel.ViewEvent.OnFrameCaptured(byteArrayOf(1, 2, 3, 4), File(activity.cacheDir, "c")))
        assertEquals("The camera frame is not a JPEG image", await { capture.error.value }.error.message)
        // After the error, the same view model still accepts a valid frame.
        capture.onViewEvent(DocumentCaptureViewModel.ViewEvent.OnFrameCaptured(jpeg, File(activity.cacheDir, "c")))
        // A passport has one page, so one frame finishes the step.
        assertEquals(1, (await { capture.finish.value } as BaseViewModel.Finish.Result).data.getStringArrayList(DocumentCaptureViewModel.RESULT_FILES)!!.size)
    }

    @Test
    fun aRefusedUploadKeepsThePhotosAndASelfieSetGetsItsTexts() {
        // Both fields are set before the preview is built, because its loads and its upload read
        // them.
        uploadCode = 500
        selfieSet = true
        // The file is really written, so that its survival can be checked after the failed upload.
        val file = File(RuntimeEnvironment.getApplication().cacheDir, "selfie.jpg").apply { writeBytes(jpeg) }
        val preview = preview(arrayListOf(file.absolutePath), DocumentType("SELFIE"))
        // Waits for a state with isSelfie set before checking the selfie texts.
        val state = await { (preview.viewState.value as? SNSPreviewPhotoDocumentViewModel.ViewState)?.takeIf { it.isSelfie } }
        assertEquals("Your selfie", state.title.toString())
        assertEquals("Use selfie", state.acceptText.toString())
        preview.onViewEvent(SNSPreviewPhotoDocumentViewModel.ViewEvent.OnAccept)
        // The error message names the HTTP status and the request path.
        assertEquals("HTTP 500 for /api/applicants/app-1/info/idDoc", await { preview.error.value }.error.message)
        // With the upload refused, finish is never set.
        assertNull(preview.finish.value)
        assertTrue(file.exists())
    }

    @Test
    fun documentKeysFallBackInTheirOrder() {
        val parser = deps.textMarkupParser
        // The type's own key is used when it is in the map. Otherwise "default" is returned, even
        // though that key is absent too.
        assertEquals("PASSPORT", DocumentTypeMapper(parser).resolveKey(mapOf("PASSPORT" to "a"), "PASSPORT"))
        assertEquals("default", DocumentTypeMapper(parser).resolveKey(mapOf("ID_CARD" to "a"), "PASSPORT"))
        val noSelector = DefaultKeyResolver(parser)
        // DefaultKeyResolver prefers the "_noSelector" form of the type's key.
        assertEquals("PASSPORT_noSelector", noSelector.resolveKey(mapOf("PASSPORT" to "a", "PASSPORT_noSelector" to "b"), "PASSPORT"))
        // With no key for the type, it falls back to "default_noSelector".
        assertEquals("default_noSelector", noSelector.resolveKey(mapOf("default_noSelector" to "c"), "PASSPORT"))
        // The identity preview uses the no-selector order only when it has no selector.
        val texts = mapOf("PASSPORT_noSelector" to "b", "PASSPORT" to "a")
        // The same map gives different keys depending only on the flag in IdentityPreviewState.
        assertEquals("PASSPORT_noSelector", IdentitySelectorKeyResolver(IdentityPreviewState(true), parser).resolveKey(texts, "PASSPORT"))
        assertEquals("PASSPORT", IdentitySelectorKeyResolver(IdentityPreviewState(false), parser).resolveKey(texts, "PASSPORT"))
    }

    /**
     * The set type is always "IDENTITY", and every interactor is built over the shared deps.
     */
    private fun countrySelect(preselected: String) = CountrySelectViewModel(
        "IDENTITY", preselected, deps.commonRepository, deps.dynamicRepository, deps.textMarkupParser,
        DocumentsInteractor(deps.dynamicRepository), IdentityTypesInteractor(deps), EkycInteractor(), EkycSourceInteractor(deps.dynamicRepository),
    )

    /**
     * Files, country and document type reach the preview through SavedStateHandle under its ARGS_
     * keys. The document type defaults to IDENTITY and is also passed to DocCaptureHelper.
     */
    private fun preview(files: ArrayList<String>, type: DocumentType = DocumentType("IDENTITY")) = CommonPreviewPhotoViewModel(
        Document(type),
        SavedStateHandle(mapOf(
            SNSPreviewPhotoDocumentViewModel.ARGS_FILES to files,
            SNSPreviewPhotoDocumentViewModel.ARGS_COUNTRY to "DEU",
            SNSPreviewPhotoDocumentViewModel.ARGS_ID_DOC_TYPE to "ID_CARD",
        )),
        deps.commonRepository, deps.dynamicRepository, deps.textMarkupParser,
        DocumentInteractor(deps.commonRepository, deps.dynamicRepository), MrtdInteractor(deps.dynamicRepository),
        DocCaptureHelper(type.value, DocCaptureLogger("test")), DocumentTypeMapper(deps.textMarkupParser),
    )

    /**
     * Sets a JSON Content-Type on every success body.
     */
    private fun json(body: String) = MockResponse().setHeader("Content-Type", "application/json").setBody(body)
}
