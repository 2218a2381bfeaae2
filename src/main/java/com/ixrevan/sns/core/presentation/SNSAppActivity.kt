/*
 * Runs the whole verification flow inside a single container, one step fragment at a time. The
 * intro's result loads the applicant, whose document sets fill a queue; nextSet takes the head of
 * that queue and picks its first screen. Every step reports its end through onStepFinished, which
 * opens the next screen for that set or moves to the next set. The queue, the current set, the
 * per-set types and the collected image ids survive recreation through the saved state. complete
 * reports the result to the session exactly once and finishes the activity.
 */
package com.ixrevan.sns.core.presentation

import android.os.Bundle
import android.os.Parcelable
import android.view.View
import android.widget.FrameLayout
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import com.ixrevan.sns.core.SNSMobileSDK
import com.ixrevan.sns.core.SNSResult
import com.ixrevan.sns.core.presentation.base.BaseViewModel
import com.ixrevan.sns.internal.core.domain.AppDependencies
import com.ixrevan.sns.internal.features.data.model.common.Document
import com.ixrevan.sns.internal.features.data.model.common.DocumentData
import com.ixrevan.sns.internal.features.data.model.common.DocumentType
import com.ixrevan.sns.internal.features.data.model.common.FieldDescriptor
import com.ixrevan.sns.internal.features.data.model.common.MrtdDocument
import com.ixrevan.sns.internal.features.data.repository.dynamic.DynamicResult
import com.ixrevan.sns.internal.features.presentation.camera.photo.CountrySelectFragment
import com.ixrevan.sns.internal.features.presentation.camera.photo.DocumentCaptureFragment
import com.ixrevan.sns.internal.features.presentation.camera.photo.DocumentCaptureViewModel
import com.ixrevan.sns.internal.features.presentation.camera.photo.selfie.SelfieCaptureFragment
import com.ixrevan.sns.internal.features.presentation.prooface.LivenessStepFragment
import com.ixrevan.sns.internal.features.presentation.intro.IntroFragment
import com.ixrevan.sns.internal.features.presentation.paymentmethod.selector.PaymentMethodSelectorFragment
import com.ixrevan.sns.internal.features.presentation.preview.applicantdata.ApplicantDataFragment
import com.ixrevan.sns.internal.features.presentation.preview.photo.PreviewPhotoBaseFragment
import com.ixrevan.sns.internal.features.presentation.preview.photo.SNSPreviewPhotoDocumentViewModel
import com.ixrevan.sns.internal.features.presentation.preview.photo.common.CommonPreviewPhotoFragment
import com.ixrevan.sns.internal.features.presentation.preview.photo.mrtd.MrtdReadFragment
import com.ixrevan.sns.internal.features.presentation.preview.photo.poa.ProofOfAddressFragment
import com.ixrevan.sns.core.presentation.base.DialogContext
import kotlinx.coroutines.launch

/**
 * The SDK's flow: the intro, then for each document set of the applicant (in the server's order)
 * its steps (country and document select, photo capture and preview, the chip read of a passport
 * whose key the server read; the proof of address; the payment method and its bank card photos;
 * the selfie and its preview; the applicant data form), then the
 * result to the session's complete handler. Leaving a step ends the flow as closed.
 */
class SNSAppActivity : FragmentActivity(), DialogContext.AppListener {

    /**
     * Assigned only when a session exists. If onCreate finishes early this stays unset, and
     * reading dependencies would throw.
     */
    private lateinit var session: SNSMobileSDK

    /** The dependencies of the session that started this activity. */
    val dependencies: AppDependencies get() = session.dependencies

    /**
     * Type values of the document sets not yet started, in the order the applicant lists them.
     * nextSet consumes them from the front.
     */
    private val pendingSets = ArrayList<String>()
    /**
     * The set whose steps are on screen. It is rebuilt from the saved type and types after
     * recreation.
     */
    private var currentSet: DocumentData? = null
    /**
     * Image ids gathered from every accepted preview, in order. They are handed to the session in
     * the final result.
     */
    private val imageIds = ArrayList<String>()
    /**
     * Set by the first complete call. Afterwards every later finish or completion is ignored.
     */
    private var completed = false

    override fun onCreate(savedInstanceState: Bundle?) {
        // Read before super.onCreate, so the early exit below does not depend on anything the
        // restore does.
        val current = SNSMobileSDK.current
        super.onCreate(savedInstanceState)
        if (current == null) {
            // The process was restarted without the host's session: nothing to run.
            finish()
            return
        }
        session = current
        // The container id comes from the companion, so it is the same across recreations within
        // one process. That lets the fragment manager put the restored step back into it.
        setContentView(FrameLayout(this).apply { id = CONTAINER_ID })
        // Added first, this callback handles any back press that no later-added callback consumes.
        // It ends the whole flow as CLOSED, not just the current step.
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() = complete(SNSResult.Status.CLOSED, null)
        })
        // Only a fresh start shows the intro. After recreation the fragment manager restores the
        // step on screen, and only the flow's own fields are reloaded here.
        if (savedInstanceState == null) {
            show(IntroFragment())
        } else {
            // The pending list must be restored before the next line, because it decides which
            // per-set type lists are looked up.
            savedInstanceState.getStringArrayList(STATE + "PENDING")?.let { pendingSets += it }
            // Each pending set's types were saved under the prefix, then "TYPES_", then the set
            // type. For example, a pending "IDENTITY" set is read back from
            // "SNS_FLOW_TYPES_IDENTITY".
            pendingSets.forEach { t -> savedInstanceState.getStringArrayList(STATE + "TYPES_" + t)?.let { setTypes[t] = it } }
            savedInstanceState.getStringArrayList(STATE + "IMAGES")?.let { imageIds += it }
            // With no saved current type, currentSet stays null. If the types list is missing, the
            // set is rebuilt with an empty list.
            currentSet = savedInstanceState.getString(STATE + "CURRENT")?.let { DocumentData(DocumentType(it), savedInstanceState.getStringArrayList(STATE + "TYPES").orEmpty()) }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Everything is stored under the "SNS_FLOW_" prefix so it does not clash with keys the
        // FragmentActivity writes into the same bundle.
        outState.putStringArrayList(STATE + "PENDING", pendingSets)
        outState.putStringArrayList(STATE + "IMAGES", imageIds)
        // The list is copied into an ArrayList because the Bundle only accepts that type.
        setTypes.forEach { (k, v) -> outState.putStringArrayList(STATE + "TYPES_" + k, ArrayList(v)) }
        currentSet?.let {
            outState.putString(STATE + "CURRENT", it.type.value)
            outState.putStringArrayList(STATE + "TYPES", ArrayList(it.types))
        }
    }

    /** The step on screen. */
    val currentStep: Fragment? get() = supportFragmentManager.findFragmentById(CONTAINER_ID)

    /** A step ended: open the next one, or end the flow. */
    internal fun onStepFinished(step: Fragment, finish: BaseViewModel.Finish) {
        // finish is a StateFlow, so a screen that starts collecting again redelivers its last
        // finish. This guard drops finishes from screens no longer on screen, and any finish after
        // completion.
        if (step !== currentStep || completed) return
        val set = currentSet
        // A Closed finish moves to the next set only when its reason is Completed. Any other
        // reason ends the flow as CLOSED. Error ends it as FAILED.
        when (finish) {
            is BaseViewModel.Finish.Closed -> if (finish.reason is com.ixrevan.sns.internal.core.common.FinishReason.Completed) nextSet() else complete(SNSResult.Status.CLOSED, null)
            is BaseViewModel.Finish.Error -> complete(SNSResult.Status.FAILED, finish.error)
            is BaseViewModel.Finish.File -> if (set != null) {
                // A captured file with no file on disk is ignored. Otherwise that single path is
                // previewed with no country and no document type.
                preview(set, null, null, arrayListOf(finish.file.file?.absolutePath ?: return))
            }
            is BaseViewModel.Finish.Result -> {
                // The result bundle is read differently depending on which kind of step produced
                // it. Any step not listed here, such as liveness, selfie capture, a chip read or
                // the applicant form, simply moves on to the next set.
                val data = finish.data
                when (step) {
                    is IntroFragment -> loadApplicant()
                    is CountrySelectFragment -> if (set != null) show(
                        DocumentCaptureFragment.newInstance(set.type.value, data.getString("result_selected_country"), data.getString("result_selected_id_doc_type")),
                    )
                    is DocumentCaptureFragment -> if (set != null) preview(
                        set, data.getString(DocumentCaptureViewModel.RESULT_COUNTRY), data.getString(DocumentCaptureViewModel.RESULT_ID_DOC_TYPE),
                        data.getStringArrayList(DocumentCaptureViewModel.RESULT_FILES) ?: arrayListOf(),
                    )
                    is PreviewPhotoBaseFragment<*> -> afterPreview(set ?: return, step, data)
                    else -> nextSet()
                }
            }
        }
    }

    /**
     * Runs in lifecycleScope, so it is cancelled if the activity is destroyed. A Loading answer
     * returns without action and the intro stays on screen. An applicant with no document sets
     * completes the flow at once as COMPLETED.
     */
    private fun loadApplicant() {
        lifecycleScope.launch {
            val applicant = when (val result = dependencies.dynamicRepository.getApplicant(force = true)) {
                is DynamicResult.Success -> result.data
                is DynamicResult.Failure -> return@launch complete(SNSResult.Status.FAILED, result.error)
                is DynamicResult.Loading -> return@launch
            }
            // The queue and the type map are both cleared before refilling, so a repeated intro
            // result does not duplicate any sets.
            pendingSets.clear()
            applicant.documentSets.forEach { pendingSets += it.type.value }
            setTypes.clear()
            applicant.documentSets.forEach { setTypes[it.type.value] = it.types }
            nextSet()
        }
    }

    /**
     * Maps each set type to its list of document types. It is filled from the applicant, and from
     * the saved state on recreation.
     */
    private val setTypes = HashMap<String, List<String>>()

    /**
     * The order of the checks decides the screen. A set whose types are exactly ["LIVENESS"] gets
     * liveness, but ["LIVENESS", "X"] falls through to the later checks. A set type that matches
     * none of them, for example "IDENTITY", opens the country select.
     */
    private fun nextSet() {
        // An empty queue means every set is done, and the flow completes as COMPLETED with the
        // image ids gathered so far.
        val type = pendingSets.removeFirstOrNull() ?: return complete(SNSResult.Status.COMPLETED, null)
        // A type missing from the map gets an empty list of types.
        val set = DocumentData(DocumentType(type), setTypes[type].orEmpty())
        currentSet = set
        show(
            when {
                // This check runs before the selfie check, so a liveness-only set never reaches
                // the selfie capture.
                set.types.singleOrNull() == LIVENESS -> LivenessStepFragment.newInstance(type)
                set.isSelfie() -> selfie(set)
                type == APPLICANT_DATA -> ApplicantDataFragment.newInstance(Document(set.type))
                // A proof of address is photographed as its own type (a utility bill, ...), with no selector.
                type == PROOF_OF_RESIDENCE -> DocumentCaptureFragment.newInstance(type, null, set.types.firstOrNull())
                // The payment selector receives the whole set as a Document, not a country or a
                // document type.
                type == PAYMENT_METHODS -> PaymentMethodSelectorFragment.newInstance(Document(set.type))
                else -> CountrySelectFragment.newInstance(type, null)
            },
        )
    }

    /**
     * Used both for the first selfie and for a retake after the selfie preview.
     */
    private fun selfie(set: DocumentData): Fragment = SelfieCaptureFragment.newInstance(set.type, false, null)

    /**
     * A proof of residence set gets its own preview screen; every other set gets the common one.
     * The arguments are written into each fragment's existing bundle.
     */
    private fun preview(set: DocumentData, country: String?, idDocType: String?, files: ArrayList<String>) {
        val fragment = if (set.type.value == PROOF_OF_RESIDENCE) ProofOfAddressFragment.createFragment(Document(set.type))
        else CommonPreviewPhotoFragment(Document(set.type))
        // requireArguments throws when a fragment has no arguments, so both fragment factories
        // above must create a bundle.
        fragment.requireArguments().apply {
            putStringArrayList(SNSPreviewPhotoDocumentViewModel.ARGS_FILES, files)
            putString(SNSPreviewPhotoDocumentViewModel.ARGS_COUNTRY, country)
            // When no document type was given, the set's own document type is used only for a
            // selfie set. Otherwise the type stays null.
            putString(SNSPreviewPhotoDocumentViewModel.ARGS_ID_DOC_TYPE, idDocType ?: set.type.idDocType.takeIf { set.isSelfie() })
        }
        show(fragment)
    }

    /**
     * A retake goes back to capture. An accepted preview adds its image ids, then either opens the
     * chip read or moves on to the next set.
     */
    private fun afterPreview(set: DocumentData, step: Fragment, data: Bundle) {
        // The retake reuses the country and document type stored in the preview's arguments, so
        // the applicant is not asked for them again.
        if (data.getBoolean(SNSPreviewPhotoDocumentViewModel.RESULT_RETAKE)) {
            val args = step.requireArguments()
            return show(
                if (set.isSelfie()) selfie(set)
                else DocumentCaptureFragment.newInstance(set.type.value, args.getString(SNSPreviewPhotoDocumentViewModel.ARGS_COUNTRY), args.getString(SNSPreviewPhotoDocumentViewModel.ARGS_ID_DOC_TYPE)),
            )
        }
        // Image ids are added on every accepted preview, so a set with several previews
        // contributes all of its ids in order.
        data.getStringArrayList(SNSPreviewPhotoDocumentViewModel.RESULT_IMAGE_IDS)?.let { imageIds += it }
        // The untyped Bundle.getParcelable is used here, and it is deprecated on newer APIs.
        @Suppress("DEPRECATION")
        val chip = data.getParcelable<MrtdDocument>(SNSPreviewPhotoDocumentViewModel.RESULT_MRTD_DOCUMENT)
        // A chip read needs both the required flag and a document. If the flag is set but no
        // document came back, the flow goes straight to the next set.
        if (data.getBoolean(SNSPreviewPhotoDocumentViewModel.RESULT_MRTD_REQUIRED) && chip != null) {
            show(MrtdReadFragment.createFragment(chip))
        } else {
            nextSet()
        }
    }

    /** A screen asked for another document's chip read. */
    override fun onDocumentClick(document: MrtdDocument) = show(MrtdReadFragment.createFragment(document))

    /**
     * A screen asked for a link's instructions. The flow has no instructions screen of its own, so
     * the screen goes on at once with its payload.
     */
    override fun onLinkClick(requestKey: String, link: FieldDescriptor, payload: Parcelable) {
        // Instructions are answered immediately with OK = true and the caller's payload unchanged,
        // under the key described in DialogContext.AppListener.
        supportFragmentManager.setFragmentResult(requestKey, Bundle().apply {
            putBoolean(DialogContext.KEY_RESULT_OK, true)
            putParcelable("payload", payload)
        })
    }

    /** A screen opened the next one of its step in its place. */
    internal fun navigateTo(fragment: Fragment, tag: String) = show(fragment, tag)

    /**
     * Replaces the current step without adding it to the back stack. Back therefore never returns
     * to an earlier step; it reaches the activity's callback instead.
     */
    private fun show(fragment: Fragment, tag: String? = null) {
        // A commit after the state is saved would throw, so while finishing or after save the
        // navigation is dropped rather than deferred.
        if (isFinishing || supportFragmentManager.isStateSaved) return
        supportFragmentManager.beginTransaction().replace(CONTAINER_ID, fragment, tag).commit()
    }

    /**
     * Runs at most once. The session receives a copy of the image ids, and only COMPLETED sets
     * RESULT_OK; CLOSED and FAILED both set RESULT_CANCELED.
     */
    private fun complete(status: SNSResult.Status, error: Throwable?) {
        if (completed) return
        completed = true
        session.complete(SNSResult(status, imageIds.toList(), error))
        setResult(if (status == SNSResult.Status.COMPLETED) RESULT_OK else RESULT_CANCELED)
        finish()
    }

    private companion object {
        /**
         * Generated once, when the companion is initialized, so it stays the same for the life of
         * the process.
         */
        val CONTAINER_ID = View.generateViewId()
        const val APPLICANT_DATA = "APPLICANT_DATA"
        const val LIVENESS = "LIVENESS"
        const val PROOF_OF_RESIDENCE = "PROOF_OF_RESIDENCE"
        const val PAYMENT_METHODS = "PAYMENT_METHODS"
        /**
         * The prefix for every key that onSaveInstanceState writes and onCreate reads back.
         */
        const val STATE = "SNS_FLOW_"
    }
}
