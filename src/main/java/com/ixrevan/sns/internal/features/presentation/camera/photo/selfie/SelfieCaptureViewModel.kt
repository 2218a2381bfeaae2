/*
 * Handles the selfie capture screen's logic, turning user and camera actions into events and
 * finally into a finished CapturedFile. A CameraPresenter, either injected or built here under the
 * "Selfie" tag, tracks the camera state and reports the camera side. Start-up emits one default
 * ViewState that shows the camera. A take-picture click fires TakePicture with prefix "manual_",
 * which the screen turns into a capture that comes back as PictureTaken. Camera and gallery
 * results are both finished with the presenter's current camera side stamped on them.
 */
package com.ixrevan.sns.internal.features.presentation.camera.photo.selfie

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import com.ixrevan.sns.core.presentation.base.BaseAction
import com.ixrevan.sns.core.presentation.base.BaseEvent
import com.ixrevan.sns.core.presentation.base.BaseStartParams
import com.ixrevan.sns.core.presentation.base.BaseViewModel
import com.ixrevan.sns.core.presentation.base.BaseViewState
import com.ixrevan.sns.internal.core.analytics.GlobalAnalyticsState
import com.ixrevan.sns.internal.core.analytics.GlobalStatePayload
import com.ixrevan.sns.internal.core.presentation.android.PermissionController
import com.ixrevan.sns.internal.features.data.model.common.CapturedFile
import com.ixrevan.sns.internal.features.data.model.common.DocumentType
import com.ixrevan.sns.internal.features.data.repository.common.CommonRepository
import com.ixrevan.sns.internal.features.data.repository.dynamic.DynamicRepository
import com.ixrevan.sns.internal.features.presentation.camera.CameraPresenter
import com.ixrevan.sns.internal.features.presentation.camera.CameraStateProvider
import com.ixrevan.sns.internal.features.presentation.camera.photo.document.DocumentCaptureLogger
import com.ixrevan.sns.internal.log.AppLogger
import com.ixrevan.sns.internal.log.logTag
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import java.io.File

internal class SelfieCaptureViewModel(
    documentType: DocumentType,
    countryCode: String?,
    subType: String?,
    val isGalleryAvailable: Boolean,
    commonRepository: CommonRepository,
    dynamicRepository: DynamicRepository,
    private val state: SavedStateHandle,
    cameraControllerImp: CameraPresenter?
) : BaseViewModel(commonRepository, dynamicRepository) {

    /**
     * Passing null makes the primary constructor build its own CameraPresenter, while the primary
     * constructor still lets a caller supply one.
     */
    constructor(
        documentType: DocumentType,
        countryCode: String?,
        subType: String?,
        isGalleryAvailable: Boolean,
        commonRepository: CommonRepository,
        dynamicRepository: DynamicRepository,
        state: SavedStateHandle
    ) : this(documentType, countryCode, subType, isGalleryAvailable, commonRepository, dynamicRepository, state, null)

    val documentType: DocumentType = documentType

    val cameraController: CameraPresenter = cameraControllerImp ?: CameraPresenter(
        this, state, "Selfie", dynamicRepository, documentType, countryCode, subType,
    )

    /**
     * The presenter state is reduced to a Result holding only its file, and a null presenter state
     * becomes a Result with a null file. Because it is shared eagerly in viewModelScope,
     * collection starts at construction and the flow starts from null.
     */
    val cameraState: CameraStateProvider = object : CameraStateProvider {
        override val state: StateFlow<CameraStateProvider.Result?> = cameraController.state
            .map { CameraStateProvider.Result(it?.file) }
            .stateIn(viewModelScope, SharingStarted.Eagerly, null)
    }

    /**
     * The controller shares this view model's SavedStateHandle.
     */
    internal val permissionsController = PermissionController(state)


    /**
     * Logs the current camera side and records the id doc type in global analytics before emitting
     * a single default ViewState.
     */
    override fun startState(params: BaseStartParams): Flow<ViewState> {
        AppLogger.i(logTag(this), "Camera is started. Side - ${cameraController.getCameraSide()}")
        GlobalAnalyticsState.put(GlobalStatePayload.IdDocType, documentType.idDocType)
        return flowOf(ViewState())
    }

    internal sealed class CameraEvent : BaseEvent {
        data class TakePicture(val filePrefix: String) : CameraEvent()
    }

    data class ViewState(
        val showCamera: Boolean = true,
        val showTakePictureProgress: Boolean = false,
    ) : BaseViewState()

    internal sealed class CameraAction : BaseAction {
        data object TakePictureClicked : CameraAction()
        /**
         * The file may be null, and the same value is used as both the path and the content of the
         * CapturedFile.
         */
        data class PictureTaken(val file: File?) : CameraAction()
        data class GalleryResult(val result: CapturedFile) : CameraAction()
    }

    override fun handleAction(action: BaseAction) {
        // Actions other than these three CameraAction cases do nothing here and are not passed to
        // any base implementation.
        when (action) {
            is CameraAction.TakePictureClicked -> {
                DocumentCaptureLogger.d("DocCapture", "On take picture is clicked")
                fireEvent(CameraEvent.TakePicture("manual_"))
            }

            is CameraAction.PictureTaken -> {
                AppLogger.i(logTag(this), "Picture is taken")

                // Progress is turned on before finishing, so the UI shows activity while the
                // captured file is handed off.
                showProgress(true)

                finish(
                    file = CapturedFile(
                        path = action.file,
                        content = action.file,
                        cameraSide = cameraController.getCameraSide(),
                        metadata = null
                    )
                )
            }

            is CameraAction.GalleryResult -> {
                // The copy keeps every gallery field except cameraSide, which is replaced by the
                // presenter's current side, and unlike PictureTaken no progress is shown.
                finish(
                    file = action.result.copy(cameraSide = cameraController.getCameraSide())
                )
            }
        }
    }
}
