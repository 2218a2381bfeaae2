/*
 * Drives the screen for uploading bank card photos as a payment-method document. Files picked
 * through the capture helper become PhotoDocument entries in the `documents` flow. `buildState`
 * combines that flow with the `uploading` flag into a DocUpload view state. Upload progress
 * callbacks set `uploading` and the state of each file. Completion then makes an interactor
 * request and fires DocumentUploaded, sends an error on, or turns warning descriptions into errors
 * on the documents. `uploadDocuments` does not start while any document has a non-empty error; it
 * shows that error in an alert instead.
 */
package com.ixrevan.sns.internal.features.presentation.paymentmethod.upload

import androidx.lifecycle.viewModelScope
import com.ixrevan.sns.internal.features.data.model.common.CapturedFile
import com.ixrevan.sns.internal.features.data.model.common.Document
import com.ixrevan.sns.internal.features.data.model.common.IdentitySide
import com.ixrevan.sns.internal.features.data.model.common.PhotosAmount
import com.ixrevan.sns.internal.features.data.model.common.remote.UploadRequest
import com.ixrevan.sns.internal.features.data.repository.common.CommonRepository
import com.ixrevan.sns.internal.features.data.repository.dynamic.DynamicRepository
import com.ixrevan.sns.internal.features.data.repository.extensions.TextMarkupParser
import com.ixrevan.sns.internal.features.domain.UploadInteractor
import com.ixrevan.sns.internal.features.domain.documents.DefaultKeyResolver
import com.ixrevan.sns.internal.features.domain.documents.DocumentStatus
import com.ixrevan.sns.internal.features.domain.documents.PhotoDocument
import com.ixrevan.sns.internal.features.domain.documents.UploadState
import com.ixrevan.sns.internal.features.domain.utils.DocCaptureLogger
import com.ixrevan.sns.internal.features.domain.utils.DocCaptureLoggerFactory
import com.ixrevan.sns.internal.features.presentation.common.DocumentUploadViewModel
import com.ixrevan.sns.internal.features.presentation.utils.DocCaptureHelper
import java.io.File
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import com.ixrevan.sns.internal.features.data.repository.dynamic.DynamicRepository.DynamicStrings

internal class SNSBankCardUploadViewModel(
    val document: Document,
    val photosAmount: PhotosAmount,
    commonRepository: CommonRepository,
    dynamicRepository: DynamicRepository,
    docCaptureHelper: DocCaptureHelper,
    val keyResolver: DefaultKeyResolver,
    val interactor: UploadInteractor,
    val textMarkupParser: TextMarkupParser,
    logger: DocCaptureLogger
) : DocumentUploadViewModel(
    commonRepository,
    dynamicRepository,
    docCaptureHelper,
    logger
) {

    /**
     * Logger tagged "SNSBankCardUpload", so every log line below carries this screen's tag.
     */
    private val captureLogger = DocCaptureLoggerFactory.create(logger, "SNSBankCardUpload")

    /**
     * Fired only after both the file upload and the interactor's bank card request succeed; it
     * carries the constructor's document.
     */
    data class DocumentUploaded(val document: Document) : Effect
    /**
     * The index must be valid both for the helper's list and for `documents`, because both remove
     * the same position.
     */
    data class RemoveDoc(val index: Int) : Event

    sealed class SNSBankCardUploadViewState : ViewState.Base() {

        /**
         * Title and subtitle are never null, since createDocUpload falls back to an empty string;
         * the other texts stay null when no string is found.
         */
        data class DocUpload(
            val title: CharSequence,
            val subtitle: CharSequence,
            val body: CharSequence?,
            val disclaimer: CharSequence?,
            val fileChooser: FileChooserState,
            val primaryButton: ButtonState
        ) : SNSBankCardUploadViewState() {

            data class FileChooserState(
                val texts: FileBinderTexts,
                val fileFormats: CharSequence?,
                val file1: FileState?,
                val file2: FileState?,
            )

            data class FileBinderTexts(
                val addFileLabel: CharSequence?,
                val optionalAddFileLabel: CharSequence?,
                val documentLabel: CharSequence?,
                val optionalDocumentLabel: CharSequence?,
                val uploadingLabel: CharSequence?,
                val processingLabel: CharSequence?,
                val optionalSuffix: CharSequence?
            )

            /**
             * `doc` is null while the slot has no file; both slots built below are always enabled
             * and are only clickable while nothing is uploading.
             */
            data class FileState(
                val doc: PhotoDocument?,
                val isEnabled: Boolean,
                val isOptional: Boolean,
                val isClickable: Boolean
            )

            data class ButtonState(
                val title: CharSequence?,
                val action: Action?
            ) {

                /**
                 * False exactly while uploading, because createButtonState returns a null action
                 * then.
                 */
                val hasAction: Boolean
                    get() = action != null

                enum class Action {
                    UPLOAD_DOCS,
                    SHOW_SELECTOR
                }
            }
        }
    }

    override fun getDocumentType(): String = "PAYMENT_METHODS"

    /**
     * Every amount other than ONE allows more than one file. TWO makes the second file required,
     * and SOME leaves it optional.
     */
    private val isMultiPhoto = (photosAmount != PhotosAmount.ONE)
    private val isTwoPhotos = (photosAmount == PhotosAmount.TWO)

    /**
     * Warning texts by document key from the last warning. They are reused as errors for files
     * picked later and cleared when a new upload starts.
     */
    private var descriptions: Map<String, CharSequence?>? = null
    /**
     * Null means nothing is picked yet; an empty photo result also resets the list to null.
     */
    private val documents = MutableStateFlow<List<PhotoDocument>?>(null)
    /**
     * Set true by the first progress callback and reset by completion or by an error.
     */
    private val uploading = MutableStateFlow(false)

    init {
        // Sets single or multiple selection on the helper before any capture can start.
        docCaptureHelper.setMultiple(isMultiPhoto)
    }

    override fun uploadDocuments() {
        captureLogger.log("uploadDocuments")
        // Any document with a non-empty error blocks the upload until it is removed or replaced.
        val doc = documents.value?.firstOrNull { !it.error.isNullOrEmpty() }
        if (doc != null) {
            viewModelScope.launch {
                showAlert(doc.error, getString("sns_alert_action_dismiss"), null)
            }
        } else {
            // Cleared first, so files picked after this upload do not take on old warning texts.
            descriptions = null
            super.uploadDocuments()
        }
    }

    override fun buildState(provider: StateProvider): Flow<ViewState> {
        // Emits again whenever either flow changes, and gives Empty until the dynamic strings are
        // available.
        return combine(
            documents,
            uploading,
            transform = { documents, uploading ->
                provider.strings()?.createDocUpload(documents, uploading) ?: ViewState.Empty
            }
        )
    }

    override fun onEvent(event: Event) {
        when (event) {
            is RemoveDoc -> {
                // The helper entry is removed first, then the same position in the list, which
                // keeps the two aligned by index.
                helper.removeAt(event.index)

                documents.update {
                    it?.toMutableList()?.apply { removeAt(event.index) }
                }
            }

            else -> super.onEvent(event)
        }
    }

    override suspend fun onDocumentsSelected(
        result: DocCaptureHelper.CaptureResult,
        orderedFiles: List<CapturedFile>
    ) {
        captureLogger.log("onDocumentsSelected, $orderedFiles")
        val photos = result.photos
        val rotations = result.rotations
        // An empty result clears the list and sends the helper back to the front side.
        if (photos.isEmpty()) {
            documents.value = null
            helper.showSide(IdentitySide.Front)
        } else {
            orderedFiles
                .mapNotNull {
                    // Files without a key are dropped, so `documents` can be shorter than
                    // `orderedFiles`.
                    val key = DocCaptureHelper.keyOf(it) ?: return@mapNotNull null
                    PhotoDocument(
                        photo = photos[key],
                        file = it.file,
                        rotation = rotations[key]?.rotation ?: 0,
                        rotationAvailable = rotations.containsKey(key),
                        key = key,
                        error = descriptions?.get(key)
                    )
                }
                .let {
                    documents.value = it
                    // In multi-file mode, each selection moves the helper on to the next side.
                    if (isMultiPhoto) {
                        helper.showNext()
                    }
                }
        }
    }

    private suspend fun showWarnings(warning: DocumentStatus.Warning) {
        captureLogger.log("Show warnings")
        // Works on the helper's current documents; the resolved texts are keyed the same way as
        // PhotoDocument.key.
        val docs = helper.currentDocs()
        // A failed resolution leaves no descriptions
        val resolved = keyResolver.resolveDescriptions(docs, warning, getStrings()).getOrNull()
        // Each document's error is replaced, or cleared when no text matches, and its upload state
        // is reset so it can be sent again.
        descriptions = resolved
        documents.update {
            it?.map { source ->
                source.copy(
                    error = resolved?.get(source.key),
                    uploadState = UploadState.Reset
                )
            }
        }
    }

    private fun DynamicStrings.createDocUpload(
        docs: List<PhotoDocument>?, isUploading: Boolean
    ): SNSBankCardUploadViewState.DocUpload {
        // Only the first two documents fill slots; any further entry is not shown.
        val primaryDocument = docs?.firstOrNull()
        val secondaryDocument = docs?.getOrNull(1)

        val file1 = SNSBankCardUploadViewState.DocUpload.FileState(
            doc = primaryDocument?.let { resolveUploadState(it, secondaryDocument) },
            isEnabled = true,
            isOptional = false,
            isClickable = !isUploading
        )
        // With TWO the second slot is always shown; with SOME it appears once a first file exists;
        // with ONE it never appears. While uploading, an empty second slot is hidden. For example,
        // SOME with one file picked and no upload running gives an empty optional second slot.
        val file2 = if (isMultiPhoto && ((isTwoPhotos || primaryDocument != null) && !(isUploading && secondaryDocument == null))) {
            SNSBankCardUploadViewState.DocUpload.FileState(
                doc = secondaryDocument?.let { resolveUploadState(it, primaryDocument) },
                isEnabled = true,
                isOptional = !isTwoPhotos,
                isClickable = !isUploading
            )
        } else {
            null
        }

        // The subtitle key follows the photo amount, and this `when` covers all three values.
        val subtitle = when (photosAmount) {
            PhotosAmount.ONE -> "sns_paymentmethods_upload_bankCard_subtitle_one_file"
            PhotosAmount.TWO -> "sns_paymentmethods_upload_bankCard_subtitle_two_files"
            PhotosAmount.SOME -> "sns_paymentmethods_upload_bankCard_subtitle_some_files"
        }

        return SNSBankCardUploadViewState.DocUpload(
            title = string("sns_paymentmethods_upload_bankCard_title") ?: "",
            subtitle = string(subtitle) ?: "",
            body = string("sns_paymentmethods_upload_bankCard_body")?.let {
                // Only the body goes through the markup parser; the other texts are used as they
                // are.
                textMarkupParser.parse(it)
            },
            disclaimer = string("sns_paymentmethods_disclaimer"),
            fileChooser = SNSBankCardUploadViewState.DocUpload.FileChooserState(
                texts = SNSBankCardUploadViewState.DocUpload.FileBinderTexts(
                    addFileLabel = string("sns_paymentmethods_upload_bankCard_document_action_addFile"),
                    optionalAddFileLabel = string("sns_paymentmethods_upload_bankCard_optionalDocument_action_addFile"),
                    documentLabel = string("sns_paymentmethods_upload_bankCard_document_label"),
                    optionalDocumentLabel = string("sns_paymentmethods_upload_bankCard_optionalDocument_label"),
                    uploadingLabel = string("sns_general_state_uploading"),
                    processingLabel = string("sns_general_state_processing"),
                    optionalSuffix = string("sns_paymentmethods_upload_bankCard_optionalDocument_suffix")
                ),
                fileFormats = string("sns_paymentmethods_upload_bankCard_fileFormats"),
                file1 = file1,
                file2 = file2
            ),
            primaryButton = createButtonState(isUploading, primaryDocument, secondaryDocument)
        )
    }

    private fun DynamicStrings.createButtonState(
        isUploading: Boolean,
        primaryDocument: PhotoDocument?,
        secondaryDocument: PhotoDocument?
    ): SNSBankCardUploadViewState.DocUpload.ButtonState {
        // Order matters here. Uploading wins, then a missing first file, then a missing second
        // file, but only when TWO requires it. For example, SOME with one file gives UPLOAD_DOCS,
        // while TWO with one file gives SHOW_SELECTOR.
        val action = when {
            isUploading -> null
            primaryDocument == null -> SNSBankCardUploadViewState.DocUpload.ButtonState.Action.SHOW_SELECTOR
            isTwoPhotos && secondaryDocument == null -> SNSBankCardUploadViewState.DocUpload.ButtonState.Action.SHOW_SELECTOR
            else -> SNSBankCardUploadViewState.DocUpload.ButtonState.Action.UPLOAD_DOCS
        }

        // The uploading title goes exactly with the null action; every other case shows the
        // continue title.
        return SNSBankCardUploadViewState.DocUpload.ButtonState(
            title = string(
                if (action == null) {
                    "sns_paymentmethods_upload_bankCard_action_uploading"
                } else {
                    "sns_paymentmethods_upload_bankCard_action_continue"
                }
            ),
            action = action
        )
    }

    // Shows a document as idle while it waits for the other one to finish uploading
    private fun resolveUploadState(doc: PhotoDocument, anotherDoc: PhotoDocument?): PhotoDocument {
        // With no other document, this one is returned unchanged. If this one is not Uploading but
        // the other is, a copy marked Idle is shown; the stored list is not changed.
        return when {
            anotherDoc == null -> doc
            doc.uploadState !is UploadState.Uploading && anotherDoc.uploadState is UploadState.Uploading -> doc.copy(
                uploadState = UploadState.Idle
            )
            else -> doc
        }
    }

    override suspend fun onDocumentsUploadCompleted(result: DocumentStatus) {
        captureLogger.log("onDocumentsUploadCompleted, $result")
        // Cleared before branching, so the button returns whatever the outcome is.
        uploading.update { false }
        when (result) {
            is DocumentStatus.Success -> {
                // A successful file upload is followed by a separate "bankCard" request; its
                // failure is sent on with the "PAYMENT_METHODS" type.
                val uploadResult = interactor.upload(UploadRequest("bankCard"))
                val error = uploadResult.exceptionOrNull()
                if (error != null) {
                    onDocumentsUploadError(error, getDocumentType())
                } else {
                    // The helper is finished before the effect is fired.
                    helper.finishUpload()
                    fireEvent(DocumentUploaded(document))
                }
            }
            is DocumentStatus.Warning -> {
                // The errors set here then block `uploadDocuments` until the files are replaced or
                // the warnings are cleared.
                showWarnings(result)
            }
            else -> Unit
        }
    }

    override fun onUploadProgress(file: CapturedFile, state: UploadState, total: Int) {
        captureLogger.log("Upload progress ${DocCaptureHelper.keyOf(file)}:$state, total:$total")
        // Any progress event marks the whole screen as uploading; only the document whose key
        // matches the file gets the new state.
        uploading.update { true }
        documents.update {
            it?.map { source ->
                if (source.key == DocCaptureHelper.keyOf(file)) {
                    source.copy(uploadState = state)
                } else {
                    source
                }
            }
        }
    }

    override fun onDocumentsUploadError(e: Throwable, type: String) {
        captureLogger.log("onDocumentsUploadError", e)
        uploading.update { false }
        // The flag is cleared before the error is passed on, so the controls are usable again.
        throwError(e, type)
    }

    override fun onRotationChanged(file: File, rotation: Int) {
        // Documents are matched by File equality, so only the rotated file's entry changes.
        documents.update {
            it?.map { source ->
                if (source.file == file) {
                    source.copy(rotation = rotation)
                } else {
                    source
                }
            }
        }
    }

}
