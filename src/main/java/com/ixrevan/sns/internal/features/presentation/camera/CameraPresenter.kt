/*
 * Keeps a capture screen's camera side and last photo in the SavedStateHandle, so both survive the
 * process being recreated; state streams the photo, and onPictureTaken replaces it. The side is
 * written only when the handle does not hold one yet.
 */
package com.ixrevan.sns.internal.features.presentation.camera

import androidx.lifecycle.SavedStateHandle
import com.ixrevan.sns.core.presentation.base.BaseViewModel
import com.ixrevan.sns.internal.features.data.model.common.DocumentType
import com.ixrevan.sns.internal.features.data.repository.dynamic.DynamicRepository
import java.io.File
import kotlinx.coroutines.flow.StateFlow

/**
 * The camera of a capture screen: which side it uses (the front one for selfies) and the last
 * photo it took, both kept in the saved state. The camera itself hands photos in through
 * [onPictureTaken].
 */
class CameraPresenter(
    private val viewModel: BaseViewModel,
    private val savedState: SavedStateHandle,
    private val screen: String,
    private val dynamicRepository: DynamicRepository,
    private val documentType: DocumentType,
    private val countryCode: String?,
    private val subType: String?,
) {
    /**
     * Serializable so that SavedStateHandle can keep it across process death.
     */
    data class Picture(val file: File?) : java.io.Serializable

    val state: StateFlow<Picture?> = savedState.getStateFlow<Picture?>(KEY_PICTURE, null)

    init {
        if (!savedState.contains(KEY_SIDE)) {
            // Example: the screen "Selfie" or a SELFIE document type gives "front"; any other
            // combination gives "back".
            savedState[KEY_SIDE] = if (screen == "Selfie" || documentType.value == DocumentType.SELFIE) FRONT else BACK
        }
    }

    /**
     * Falls back to back when the key has been cleared from the handle.
     */
    fun getCameraSide(): String = savedState[KEY_SIDE] ?: BACK

    fun onPictureTaken(file: File?) {
        savedState[KEY_PICTURE] = Picture(file)
    }

    private companion object {
        const val KEY_PICTURE = "CAMERA_PICTURE"
        const val KEY_SIDE = "CAMERA_SIDE"
        const val FRONT = "front"
        const val BACK = "back"
    }
}
