/*
 * Drives the document photo step with two state flows: selection, set once the country and type
 * are settled, and photos, the files kept so far. The init coroutine resolves the default
 * selection, and OnDocumentChosen can replace it. OnFrameCaptured writes JPEG frames to files
 * until the sideness needs no more, then finishes with a result bundle. No view state is built
 * until a selection exists, and the side is derived from the photo count.
 */
package com.ixrevan.sns.internal.features.presentation.camera.photo

import android.os.Bundle
import androidx.lifecycle.viewModelScope
import com.ixrevan.sns.core.presentation.base.BaseViewModel
import com.ixrevan.sns.internal.features.data.repository.common.CommonRepository
import com.ixrevan.sns.internal.features.data.repository.dynamic.DynamicRepository
import com.ixrevan.sns.internal.features.data.repository.settings.SettingsRepository
import com.ixrevan.sns.internal.features.domain.CountryInteractor
import com.ixrevan.sns.internal.features.domain.IdentityTypesInteractor
import com.ixrevan.sns.internal.features.domain.documents.DocumentSideness
import com.ixrevan.sns.internal.features.domain.ekyc.EkycSourceInteractor
import com.ixrevan.sns.internal.features.domain.ekyc.EkycSourceMapper
import com.ixrevan.sns.internal.log.AppLogger
import com.ixrevan.sns.internal.log.logTag
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The document photo step: settles the country and document type (the prefilled country or the
 * applicant's, the type from the selector or the country's first), takes a camera frame for each
 * side, and finishes with the photos for the preview.
 */
internal class DocumentCaptureViewModel(
    private val documentType: String?,
    private val prefillCountry: String?,
    commonRepository: CommonRepository,
    dataRepository: DynamicRepository,
    private val settingsRepository: SettingsRepository,
    private val countryInteractor: CountryInteractor,
    private val identityTypesInteractor: IdentityTypesInteractor,
    private val ekycSourceMapper: EkycSourceMapper,
    private val ekycSourceInteractor: EkycSourceInteractor,
) : BaseViewModel(commonRepository, dataRepository) {

    enum class Side { FRONT_SIDE, BACK_SIDE }

    sealed class ViewEvent : BaseViewModel.Event {
        /**
         * The selector's choice: a document type or an eKYC source of the country; a type chosen
         * without a country (a set with its own types, such as a utility bill) takes the applicant's.
         */
        data class OnDocumentChosen(val country: String?, val idDocType: String?, val ekycSource: String?) : ViewEvent()

        /** A frame from the camera, as JPEG, to be kept in [directory]. */
        class OnFrameCaptured(val jpeg: ByteArray, val directory: File) : ViewEvent()

        /** Drop the photos taken and start again with the front side. */
        data object OnRetake : ViewEvent()
    }

    /**
     * The settled choice; sideness decides how many frames finish the step.
     */
    data class Selection(val country: String, val idDocType: String, val sideness: DocumentSideness)

    /** The camera screen: its texts for the side to take, the chosen document and the photos taken so far. */
    data class ViewState(
        val title: CharSequence,
        val hint: CharSequence,
        val selection: Selection,
        // The side that the next frame is taken as.
        val side: Side,
        val photos: List<File>,
    ) : BaseViewModel.ViewState.Content()

    /**
     * Null until init or a chosen document settles it; while it is null, frames are ignored and no
     * view state is built.
     */
    private val selection = MutableStateFlow<Selection?>(null)
    private val photos = MutableStateFlow<List<File>>(emptyList())
    /**
     * The last type chosen by the selector; init prefers it over the country's first type.
     */
    private var chosenType: String? = null
    // Set while a frame's file is being written; frames arriving meanwhile are dropped.
    private var saving = false
    /**
     * Names the step in error reports and string keys; it is TYPE_UNKNOWN when no document type
     * was given.
     */
    private val stepName: String get() = documentType ?: "TYPE_UNKNOWN"

    init {
        viewModelScope.launch {
            // A failed country or type lookup is reported through throwError and leaves the
            // selection null.
            val country = countryInteractor.resolveCountry(prefillCountry).getOrElse {
                throwError(it, stepName)
                return@launch
            }
            val types = runCatching { withContext(Dispatchers.IO) { identityTypesInteractor.getIdentityTypes(country) } }
                .getOrElse {
                    throwError(it, stepName)
                    return@launch
                }
            val first = types.identityTypes.firstOrNull()
            if (first == null) {
                throwError(IllegalStateException("No document types for $country"), stepName)
                return@launch
            }
            // Example: if OnDocumentChosen(null, "PASSPORT", null) arrived before the lookup
            // ended, it had no country to build a selection with, so PASSPORT is used here with
            // the resolved country and SINGLE sideness. A selection already set by a choice that
            // had its own country is kept.
            val type = chosenType ?: first.value
            if (selection.value == null) selection.value = Selection(country, type, sidenessOf(type))
        }
    }

    override fun buildViewStateFlow(context: BaseViewModel.DataContext): Flow<ViewState> =
        kotlinx.coroutines.flow.combine(selection.filterNotNull(), photos) { selected, taken ->
            val side = if (taken.isEmpty()) Side.FRONT_SIDE else Side.BACK_SIDE
            ViewState(
                title = context.strings?.get("sns_step_${stepName}_camera_title").orEmpty(),
                hint = context.strings?.get("sns_step_${stepName}_camera_hint_${side.name.lowercase()}").orEmpty(),
                selection = selected,
                side = side,
                photos = taken,
            )
        }

    override fun onViewEvent(event: BaseViewModel.Event) {
        // Events of other types are ignored.
        when (event) {
            is ViewEvent.OnDocumentChosen -> onDocumentChosen(event)
            is ViewEvent.OnFrameCaptured -> onFrameCaptured(event.jpeg, event.directory)
            is ViewEvent.OnRetake -> retake()
        }
    }

    private fun onDocumentChosen(event: ViewEvent.OnDocumentChosen) {
        viewModelScope.launch {
            // An explicit type wins over an eKYC source, whose mapped type is used otherwise; if
            // neither yields a type, nothing changes.
            val idDocType = event.idDocType
                ?: event.ekycSource?.let { source ->
                    AppLogger.d(logTag, "eKYC source ${ekycSourceInteractor.title(source) ?: source} chosen")
                    ekycSourceMapper.toIdDocType(source)
                }
                ?: return@launch
            // Photos of the previous choice are deleted first, so the new document starts at the
            // front side.
            retake()
            chosenType = idDocType
            // Without a country the type waits for the applicant's, which the start resolves.
            val country = event.country ?: selection.value?.country ?: return@launch
            selection.value = Selection(country, idDocType, sidenessOf(idDocType))
        }
    }

    /**
     * Keeps the frame as the next side's photo. A frame that is not a JPEG is reported and dropped;
     * after the last side the step finishes with the photos.
     */
    private fun onFrameCaptured(jpeg: ByteArray, directory: File) {
        val selected = selection.value ?: return
        // A JPEG starts with the bytes FF D8; shorter frames and other formats are reported as an
        // error. This runs before the saving guard, so a bad frame is reported even during a
        // write.
        if (jpeg.size < 4 || jpeg[0] != 0xFF.toByte() || jpeg[1] != 0xD8.toByte()) {
            throwError(IllegalArgumentException("The camera frame is not a JPEG image"), stepName)
            return
        }
        // Set before the coroutine starts, so a frame that follows at once is dropped even before
        // the write begins.
        if (saving) return
        saving = true
        viewModelScope.launch {
            // The side is read when the write starts, from the photos kept so far.
            val side = if (photos.value.isEmpty()) Side.FRONT_SIDE else Side.BACK_SIDE
            val file = try {
                withContext(Dispatchers.IO) {
                    directory.mkdirs()
                    // Example: the second ID_CARD frame is written as ID_CARD_BACK_SIDE_ followed
                    // by the nano time and .jpg.
                    File(directory, "${selected.idDocType}_${side.name}_${System.nanoTime()}.jpg").apply { writeBytes(jpeg) }
                }
            } finally {
                // Reset even when the write throws, so a later frame can still be taken.
                saving = false
            }
            val taken = photos.value + file
            photos.value = taken
            // Example: ID_CARD needs two frames, so the first only moves the state to the back
            // side and the second finishes the step; a PASSPORT finishes on its first frame.
            val needed = if (selected.sideness == DocumentSideness.DOUBLE) 2 else 1
            if (taken.size >= needed) {
                // The result holds the country, the type and the files' absolute paths in capture
                // order.
                finishWithResult(Bundle().apply {
                    putString(RESULT_COUNTRY, selected.country)
                    putString(RESULT_ID_DOC_TYPE, selected.idDocType)
                    putStringArrayList(RESULT_FILES, ArrayList(taken.map { it.absolutePath }))
                })
            }
        }
    }

    /**
     * Deletes the files on disk too, then empties the list, which returns the side to the front.
     */
    private fun retake() {
        photos.value.forEach { it.delete() }
        photos.value = emptyList()
    }

    companion object {
        const val RESULT_COUNTRY = "result_country"
        const val RESULT_ID_DOC_TYPE = "result_id_doc_type"
        const val RESULT_FILES = "result_files"

        /** Cards have a back side to photograph; passports and others have one page. */
        fun sidenessOf(idDocType: String): DocumentSideness = when (idDocType) {
            "ID_CARD", "DRIVERS", "RESIDENCE_PERMIT" -> DocumentSideness.DOUBLE
            else -> DocumentSideness.SINGLE
        }
    }
}
