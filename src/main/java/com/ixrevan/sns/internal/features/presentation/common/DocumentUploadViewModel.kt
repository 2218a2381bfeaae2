/*
 * Base model for screens that pick files and send them. A FilePicked event adds the file to
 * helper. pick then decodes every picked file on the IO dispatcher into a bitmap and its EXIF
 * rotation, and hands the results to onDocumentsSelected. uploadDocuments later reads the same
 * helper list and sends each file through DocumentInteractor. It reports Uploading, Failed or
 * Uploaded through onUploadProgress, then ends in onDocumentsUploadError or
 * onDocumentsUploadCompleted. helper is the state that links picking to uploading, so files must
 * be picked before an upload has anything to send.
 */
package com.ixrevan.sns.internal.features.presentation.common

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import androidx.exifinterface.media.ExifInterface
import androidx.lifecycle.viewModelScope
import com.ixrevan.sns.core.presentation.base.BaseViewModel
import com.ixrevan.sns.internal.features.data.model.common.CapturedFile
import com.ixrevan.sns.internal.features.data.model.common.Document
import com.ixrevan.sns.internal.features.data.model.common.DocumentType
import com.ixrevan.sns.internal.features.data.repository.common.CommonRepository
import com.ixrevan.sns.internal.features.data.repository.dynamic.DynamicRepository
import com.ixrevan.sns.internal.features.domain.DocumentInteractor
import com.ixrevan.sns.internal.features.domain.DocumentSets
import com.ixrevan.sns.internal.features.domain.documents.DocumentStatus
import com.ixrevan.sns.internal.features.domain.documents.UploadState
import com.ixrevan.sns.internal.features.domain.utils.DocCaptureLogger
import com.ixrevan.sns.internal.features.presentation.utils.DocCaptureHelper
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The model of a screen where the applicant picks files (one, or the sides of a document) and
 * sends them: [helper] keeps the picks; each pick, each file's progress and the end of the
 * upload come back to the subclass.
 */
internal abstract class DocumentUploadViewModel(
    commonRepository: CommonRepository,
    dynamicRepository: DynamicRepository,
    docCaptureHelper: DocCaptureHelper,
    private val logger: DocCaptureLogger,
) : BaseViewModel(commonRepository, dynamicRepository) {

    /** An event of the view. */
    interface Event : BaseViewModel.Event

    /** A one-time event for the view. */
    interface Effect : BaseViewModel.ViewModelEvent

    /** The applicant picked [file]. */
    class FilePicked(val file: File) : Event

    /** A message for the applicant, dismissed with [action]. */
    data class Alert(val message: CharSequence?, val action: CharSequence?) : Effect

    /** Where the states get the texts. */
    fun interface StateProvider {
        suspend fun strings(): DynamicRepository.DynamicStrings?
    }

    protected val helper: DocCaptureHelper = docCaptureHelper

    /**
     * The model keeps its own interactor, built from the same repositories as the base model.
     */
    private val documentInteractor = DocumentInteractor(commonRepository, dynamicRepository)

    /** The document set that the files are sent under. */
    open fun getDocumentType(): String = helper.tag ?: "TYPE_UNKNOWN"

    protected abstract fun buildState(provider: StateProvider): Flow<ViewState>

    /**
     * final, so subclasses only supply buildState; the provider wraps getStrings so that a failure
     * yields null texts instead of an error.
     */
    final override fun buildViewStateFlow(context: DataContext): Flow<ViewState> =
        buildState { runCatching { getStrings() }.getOrNull() }

    /**
     * Called after decoding, back in the viewModelScope coroutine; photos and rotations are keyed
     * by DocCaptureHelper.keyOf, and a file whose decode gave no bitmap has a null photo and no
     * rotation.
     */
    protected abstract suspend fun onDocumentsSelected(result: DocCaptureHelper.CaptureResult, orderedFiles: List<CapturedFile>)

    protected abstract suspend fun onDocumentsUploadCompleted(result: DocumentStatus)

    /**
     * total is the size of the helper's list, including files that are skipped for having no File.
     */
    protected abstract fun onUploadProgress(file: CapturedFile, state: UploadState, total: Int)

    protected abstract fun onDocumentsUploadError(e: Throwable, type: String)

    /** The applicant turned the photo [file] to [rotation] degrees. */
    abstract fun onRotationChanged(file: File, rotation: Int)

    /**
     * Only FilePicked is handled here, each pick in its own coroutine; other events are ignored
     * unless a subclass overrides this.
     */
    open fun onEvent(event: Event) {
        if (event is FilePicked) viewModelScope.launch { pick(event.file) }
    }

    /**
     * Only message and action reach the Alert effect.
     */
    @Suppress("UNUSED_PARAMETER")
    fun showAlert(message: CharSequence?, action: CharSequence?, cancel: CharSequence?) = fireEvent(Alert(message, action))

    /** Keeps the file as the current side's and hands all picked files, with their pictures, on. */
    private suspend fun pick(file: File) {
        helper.add(file)
        // The whole list is read after adding, so each callback carries every pick so far, not
        // just the new one.
        val files = helper.files()
        val photos = HashMap<String, Bitmap?>()
        val rotations = HashMap<String, DocCaptureHelper.Rotation>()
        // Decoding and EXIF reading run on the IO dispatcher; the two maps are written only inside
        // this block.
        withContext(Dispatchers.IO) {
            files.forEach { picked ->
                val key = DocCaptureHelper.keyOf(picked) ?: return@forEach
                val path = picked.file?.absolutePath ?: return@forEach
                // A PDF decodes to no picture and has no rotation.
                photos[key] = BitmapFactory.decodeFile(path)?.also {
                    // The rotation is set only when a bitmap decoded, and defaults to 0 when EXIF
                    // can't be read; an EXIF orientation of 6 gives 90 degrees.
                    rotations[key] = DocCaptureHelper.Rotation(runCatching { ExifInterface(path).rotationDegrees }.getOrDefault(0))
                }
            }
        }
        logger.debug("DocumentUpload", "picked ${files.size} file(s)")
        onDocumentsSelected(DocCaptureHelper.CaptureResult(photos, rotations), files)
    }

    /**
     * Sends the picked files one by one (each side as its own), reporting each file's progress;
     * the first failure ends it. Files that the server warns about end it as a warning, by key.
     */
    open fun uploadDocuments() {
        val files = helper.files()
        // With nothing picked, the method returns without any callback.
        if (files.isEmpty()) return
        // The set type is written to helper before any file is sent.
        helper.setDocumentType(getDocumentType())
        viewModelScope.launch {
            // One Document is built and used for every file in this upload.
            val document = Document(DocumentType(getDocumentType()))
            val warnings = HashMap<String, List<String>>()
            for (picked in files) {
                val key = DocCaptureHelper.keyOf(picked)
                // Picks without a File are skipped with no progress report.
                val file = picked.file ?: continue
                onUploadProgress(picked, UploadState.Uploading, files.size)
                // A side key is passed only when there are several files: front and back each go
                // under their key, while a single file is sent with null.
                val sent = documentInteractor.upload(document, null, helper.uploadType, key.takeIf { files.size > 1 }, file).getOrElse {
                    onUploadProgress(picked, UploadState.Failed(it), files.size)
                    // The first failure reports Failed for that file and the error; later files
                    // are not sent, and completion is never called.
                    return@launch onDocumentsUploadError(it, getDocumentType())
                }
                onUploadProgress(picked, UploadState.Uploaded(sent.imageId), files.size)
                // Warnings are kept only for files that have a key.
                if (key != null && sent.warnings.isNotEmpty()) warnings[key] = sent.warnings
            }
            // Stored even when empty, so warnings from an earlier upload are replaced.
            helper.warnings = warnings
            // Success when no file drew a warning, otherwise a Warning that lists one entry per
            // key, typed by uploadType or, when that is null, by the set type.
            onDocumentsUploadCompleted(
                if (warnings.isEmpty()) DocumentStatus.Success(document)
                else DocumentStatus.Warning(
                    false, emptyList(), emptyList(),
                    warnings.map { (key, texts) -> DocumentSets.IdDocEntry(key, DocumentSets.Flags(texts)) },
                    helper.uploadType ?: getDocumentType(),
                ),
            )
        }
    }
}
