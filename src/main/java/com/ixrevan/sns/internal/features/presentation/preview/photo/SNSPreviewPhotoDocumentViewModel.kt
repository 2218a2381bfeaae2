/*
 * Backs the photo preview. It reads the country, document type and photo paths from the saved
 * state, loads the step's texts once, and then republishes the view state whenever the selfie or
 * uploading flag changes. Accepting uploads each photo in order through the document interactor,
 * deletes the files, posts the upload event and finishes with the image ids and an optional chip
 * key. Retaking deletes the files and finishes with the retake flag. Subclasses may override the
 * texts and preparation, and may call continuePreparation from onPrepare to send the photos as the
 * screen opens.
 */
package com.ixrevan.sns.internal.features.presentation.preview.photo

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import com.ixrevan.sns.core.data.listener.SNSEvent
import com.ixrevan.sns.core.presentation.base.BaseViewModel
import com.ixrevan.sns.internal.core.common.CoreServices
import com.ixrevan.sns.internal.features.data.model.common.Document
import com.ixrevan.sns.internal.features.data.model.common.LevelInfo
import com.ixrevan.sns.internal.features.data.model.common.MrtdPassportDocument
import com.ixrevan.sns.internal.features.data.model.common.SessionInfo
import com.ixrevan.sns.internal.features.data.repository.common.CommonRepository
import com.ixrevan.sns.internal.features.data.repository.dynamic.DynamicRepository
import com.ixrevan.sns.internal.features.data.repository.extensions.TextMarkupParser
import com.ixrevan.sns.internal.features.domain.DocumentInteractor
import com.ixrevan.sns.internal.features.domain.documents.DocumentTypeMapper
import com.ixrevan.sns.internal.features.domain.mrtd.MrtdInteractor
import com.ixrevan.sns.internal.features.presentation.utils.DocCaptureHelper
import com.ixrevan.sns.internal.log.AppLogger
import java.io.File
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.launch

/**
 * The preview of a document's photos: shows them with the step's texts; accepting sends each
 * photo to the server and finishes with the image ids (and whether the chip is read next),
 * retaking drops the photos.
 */
internal abstract class SNSPreviewPhotoDocumentViewModel(
    protected val document: Document,
    protected val savedStateHandle: SavedStateHandle,
    commonRepository: CommonRepository,
    protected val dynamicRepository: DynamicRepository,
    protected val textMarkupParser: TextMarkupParser,
    protected val docCaptureHelper: DocCaptureHelper,
    protected val documentTypeMapper: DocumentTypeMapper,
    protected val documentInteractor: DocumentInteractor,
    protected val mrtdInteractor: MrtdInteractor,
) : BaseViewModel(commonRepository, dynamicRepository) {

    /**
     * The fragment forwards these taps: OnAccept starts the upload and OnRetake drops the photos.
     */
    sealed class ViewEvent : BaseViewModel.Event {
        data object OnAccept : ViewEvent()
        data object OnRetake : ViewEvent()
    }

    /**
     * The texts are fixed once loaded; only isSelfie and uploading change while the screen is
     * shown, and photos is read again from the saved state at each emission.
     */
    data class ViewState(
        val title: CharSequence,
        val subtitle: CharSequence,
        val acceptText: CharSequence,
        val retakeText: CharSequence,
        val photos: List<File>,
        val isSelfie: Boolean,
        val uploading: Boolean,
    ) : BaseViewModel.ViewState.Content()

    /**
     * These read the saved state on every access, so they follow whatever the host stored under
     * the ARGS_ keys. A missing value gives null, and missing photo paths give an empty list.
     */
    protected val country: String? get() = savedStateHandle[ARGS_COUNTRY]
    protected val idDocType: String? get() = savedStateHandle[ARGS_ID_DOC_TYPE]
    protected val photos: List<File>
        get() = savedStateHandle.get<ArrayList<String>>(ARGS_FILES).orEmpty().map { File(it) }

    /**
     * Both flags feed the view state through combine, and uploading also keeps accept from running
     * twice at once.
     */
    private val selfie = MutableStateFlow(false)
    private val uploading = MutableStateFlow(false)

    /**
     * The texts are fetched once per collection, after onPrepare and in this order. combine then
     * emits a new state on each change of either flag, starting with their current values, which
     * are false and false at first.
     */
    override fun buildViewStateFlow(context: BaseViewModel.DataContext): Flow<ViewState> = kotlinx.coroutines.flow.flow {
        onPrepare()
        val title = getTitle()
        val subtitle = getSubtitle()
        val accept = getAcceptActionText()
        val retake = getRetakeActionText()
        emitAll(combine(selfie, uploading) { isSelfie, busy ->
            ViewState(title, subtitle, accept, retake, photos, isSelfie, busy)
        })
    }

    /**
     * Events other than these two are ignored.
     */
    override fun onViewEvent(event: BaseViewModel.Event) {
        when (event) {
            ViewEvent.OnAccept -> accept()
            ViewEvent.OnRetake -> retake()
        }
    }

    /** Loads what the texts need: the applicant's document sets. */
    protected open suspend fun onPrepare() {
        dynamicRepository.getApplicant()
    }

    /** The document type that the screen's errors are filed under. */
    protected open val documentType: String get() = document.type.value

    /**
     * Goes on from [onPrepare] for screens that may send the photos as they open: the applicant's
     * session and level, then [checkAndSubmit].
     */
    protected suspend fun continuePreparation() {
        // With no applicant data nothing is sent now and the photos wait for the applicant;
        // otherwise checkAndSubmit decides.
        dynamicRepository.getApplicant().data ?: return skipSubmit()
        checkAndSubmit(SessionInfo(), LevelInfo())
    }

    /** Decides whether the photos go at once; by default [processSubmission] does. */
    protected open suspend fun checkAndSubmit(session: SessionInfo, level: LevelInfo) {
        processSubmission()
    }

    protected open suspend fun processSubmission() {
        submit()
    }

    /** Sends the photos as accepting does. */
    protected fun submit() = accept()

    /** Sends nothing now: the photos wait for the applicant to accept or retake them. */
    protected fun skipSubmit() {
        AppLogger.i("SNSPreviewPhotoDocument", "Sending on open skipped for $documentType")
    }

    /** Marks the preview as a selfie's when the applicant's set for this document is one. */
    protected suspend fun checkSelfieState() {
        // False when the applicant or this document's data can't be read.
        selfie.value = dynamicRepository.getApplicant().data?.getDocumentData(document.type)?.isSelfie() ?: false
    }

    protected open suspend fun getTitle(): CharSequence = getString("sns_preview_photo_title")

    /** The subtitle for the document type, else the step's default one. */
    protected open suspend fun getSubtitle(): CharSequence {
        // A failure to load the strings gives an empty subtitle rather than an error.
        val strings = runCatching { getStrings() }.getOrNull() ?: return ""
        val type = idDocType ?: "default"
        // For idDocType "PASSPORT" the keys tried are sns_preview_photo_subtitle_PASSPORT, then
        // the same with _PASSPORT_noSelector, _default and _default_noSelector. Only the keys
        // present in the strings enter texts, and the type mapper picks among them.
        val candidates = listOf(type, "${type}_noSelector", "default", "default_noSelector")
        val texts = candidates.mapNotNull { key -> strings["$SUBTITLE$key"]?.let { key to it } }.toMap()
        val key = documentTypeMapper.resolveKey(texts, type)
        return textMarkupParser.parse(texts[key])
    }

    protected open suspend fun getAcceptActionText(): CharSequence = getString("sns_preview_photo_action_accept")

    protected open suspend fun getRetakeActionText(): CharSequence = getString("sns_preview_photo_action_retake")

    private fun accept() {
        // A second tap while an upload runs does nothing; the flag is cleared only after the
        // upload call has returned.
        if (uploading.value) return
        uploading.value = true
        viewModelScope.launch {
            // On success the block deletes the uploaded files, posts the DocumentUploaded event
            // and finishes the screen. Errors are filed under the given tag or, when there is
            // none, under documentType.
            val upload = docCaptureHelper.safeCall(
                block = { files ->
                    val ids = ArrayList<String>()
                    val mrz = HashMap<String, String>()
                    files.forEachIndexed { index, captured ->
                        val file = captured.file ?: return@forEachIndexed
                        // With several photos each gets a side by its position: two photos go as
                        // FRONT_SIDE and BACK_SIDE, a third gets no side, and a single photo is
                        // sent without one. Photos with no file are skipped but still use up their
                        // position.
                        val side = if (files.size > 1) SIDES.getOrNull(index) else null
                        // getOrThrow ends the block at the first failed upload, so later photos
                        // aren't sent and the files are not deleted.
                        val uploaded = documentInteractor.upload(document, country, idDocType, side, file).getOrThrow()
                        ids += uploaded.imageId
                        // MRZ fields from all sides are merged into one map; a later side's value
                        // replaces an earlier one under the same key.
                        mrz += uploaded.mrz
                    }
                    val chip = mrtdDocument(mrz).takeIf { mrtdInteractor.isMrtdReadRequired(idDocType) }
                    docCaptureHelper.deleteFiles(files.mapNotNull { it.file }).invoke(this)
                    CoreServices.eventHandler?.onEvent(SNSEvent.DocumentUploaded(document.type.value, idDocType))
                    finishWithResult(Bundle().apply {
                        putStringArrayList(RESULT_IMAGE_IDS, ids)
                        // The chip is read next only when the type needs a chip read and the
                        // server returned all three key fields. Otherwise the chip document is
                        // null and the flag is false.
                        putBoolean(RESULT_MRTD_REQUIRED, chip != null)
                        putParcelable(RESULT_MRTD_DOCUMENT, chip)
                    })
                },
                onError = { error, tag -> throwError(error, tag ?: documentType) },
            )
            upload(photos)
            // Re-enables accept and retake once the upload call has returned.
            uploading.value = false
        }
    }

    /** The chip's key from the data page that the server read; null when it read none. */
    private fun mrtdDocument(mrz: Map<String, String>): MrtdPassportDocument? {
        // All three of number, dob and validUntil are needed to build the chip's key; if any one
        // is missing there is no chip document.
        val number = mrz["number"] ?: return null
        val birth = mrz["dob"] ?: return null
        val expiry = mrz["validUntil"] ?: return null
        return MrtdPassportDocument(number, birth, expiry, document = document, country = country)
    }

    private fun retake() {
        viewModelScope.launch {
            // Deletes the photos named in the saved state, then finishes with only RESULT_RETAKE
            // set.
            docCaptureHelper.deleteFiles(photos).invoke(this)
            finishWithResult(Bundle().apply { putBoolean(RESULT_RETAKE, true) })
        }
    }

    companion object {
        // What the host step puts in the saved state: the document's country, type and photo paths.
        const val ARGS_COUNTRY = "ARGS_COUNTRY"
        const val ARGS_ID_DOC_TYPE = "ARGS_ID_DOC_TYPE"
        const val ARGS_FILES = "ARGS_FILES"

        // The result: the server's image ids and whether the chip is read next, or a retake.
        const val RESULT_IMAGE_IDS = "result_image_ids"
        const val RESULT_MRTD_REQUIRED = "result_mrtd_required"
        const val RESULT_MRTD_DOCUMENT = "result_mrtd_document"
        const val RESULT_RETAKE = "result_retake"

        private const val SUBTITLE = "sns_preview_photo_subtitle_"
        /**
         * Side names by photo position; positions past this list get no side.
         */
        private val SIDES = listOf("FRONT_SIDE", "BACK_SIDE")
    }
}
