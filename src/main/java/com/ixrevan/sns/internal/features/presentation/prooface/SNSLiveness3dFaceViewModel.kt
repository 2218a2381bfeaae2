/*
 * Runs a 3D face liveness check and turns its outcome into a finish or error for the host screen.
 * Start and stop requests are queued as suspend actions that run only after the remote config
 * check completes, and a newer action cancels the one still running. Each start builds a
 * LivenessSession and observes it: its state drives the screen ViewState, the camera state and the
 * progress indicator. Session results and terminal states go through FinishHandler, which maps
 * them to finish or throwError calls. A background job can end the flow early once a selfie
 * submission is observed.
 */
package com.ixrevan.sns.internal.features.presentation.prooface

import android.graphics.Bitmap
import android.graphics.RectF
import androidx.camera.core.ImageProxy
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import com.ixrevan.log.logger.Logger
import com.ixrevan.sns.core.data.model.SNSException
import com.ixrevan.sns.core.presentation.base.BaseViewModel
import com.ixrevan.sns.core.presentation.base.StatefulViewModel
import com.ixrevan.sns.internal.core.common.CoreServices
import com.ixrevan.sns.internal.core.common.FinishReason
import com.ixrevan.sns.internal.core.common.collectIn
import com.ixrevan.sns.internal.core.common.collectLatestIn
import com.ixrevan.sns.internal.core.domain.facedetector.FaceDetector
import com.ixrevan.sns.internal.core.presentation.android.PermissionsController
import com.ixrevan.sns.internal.core.presentation.camera.CameraExposure
import com.ixrevan.sns.internal.core.presentation.screen.base.SavedStateProperty
import com.ixrevan.sns.internal.features.data.model.common.AnswerType
import com.ixrevan.sns.internal.features.data.model.common.DocumentType
import com.ixrevan.sns.internal.features.data.model.common.ErrorData
import com.ixrevan.sns.internal.features.data.model.prooface.LivenessFinishReason
import com.ixrevan.sns.internal.features.data.model.prooface.LivenessResult
import com.ixrevan.sns.internal.features.data.repository.common.CommonRepository
import com.ixrevan.sns.internal.features.data.repository.dynamic.DynamicRepository
import com.ixrevan.sns.internal.features.data.repository.settings.SettingsRepository
import com.ixrevan.sns.internal.features.presentation.prooface.session.CompletedState
import com.ixrevan.sns.internal.features.presentation.prooface.session.InitializingState
import com.ixrevan.sns.internal.features.presentation.prooface.session.LivenessSession
import com.ixrevan.sns.internal.features.presentation.prooface.session.LivenessSessionErrorListener
import com.ixrevan.sns.internal.features.presentation.prooface.session.LivenessSessionFactory
import com.ixrevan.sns.internal.features.presentation.prooface.session.LivenessSessionState
import com.ixrevan.sns.internal.features.presentation.prooface.session.LivenessTerminalState
import com.ixrevan.sns.internal.features.presentation.prooface.session.RunningState
import com.ixrevan.sns.internal.features.presentation.prooface.session.SessionStatus
import com.ixrevan.sns.internal.features.presentation.prooface.session.UploadingState
import com.ixrevan.sns.internal.features.presentation.prooface.utils.FrameAnalyzer
import com.ixrevan.sns.internal.features.presentation.prooface.utils.livenessLog
import com.ixrevan.sns.internal.ff.FeatureFlags
import com.ixrevan.sns.internal.log.AppLogger
import com.ixrevan.sns.internal.log.LoggerType
import java.io.IOException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.Job
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

@OptIn(ExperimentalCoroutinesApi::class)
internal class SNSLiveness3dFaceViewModel(
    savedStateHandle: SavedStateHandle,
    val documentType: DocumentType,
    private val settingsRepository: SettingsRepository,
    private val commonRepository: CommonRepository,
    private val snsDynamicRepository: DynamicRepository,
    private val livenessSessionFactory: LivenessSessionFactory,
    private val livenessStringsFactory: SelfieSubmissionObserver,
    private val faceManagerFactory: (Any) -> FaceManager,
    externalFaceDetector: FaceDetector.Provider,
) : StatefulViewModel<SNSLiveness3dFaceViewModel.ViewState>(commonRepository, snsDynamicRepository) {

    /**
     * Assigned on each camera session start and read by processFrame; while it is null, every
     * frame is released at once.
     */
    private var livenessSession: LivenessSession? = null

    /**
     * Built once from getStrings() on first use and reused for every later state mapping.
     */
    private var faceManager: FaceManager? = null

    internal val permissionsController = PermissionsController(savedStateHandle)

    /**
     * Persisted under the "livenessShowSettings" key; the default comes from the
     * showLivenessSettings feature flag.
     */
    val livenessShowSettings: Boolean by SavedStateProperty(
        savedStateHandle,
        "livenessShowSettings",
        FeatureFlags.showLivenessSettings().isEnabled(),
        true
    )

    // Gate that lets queued session actions run
    private val sessionActionsEnabled = MutableStateFlow(false)
    /**
     * No replay, so each action reaches only the combine collector started in init; if several
     * arrive before the gate opens, combine keeps only the latest.
     */
    private val sessionActions = MutableSharedFlow<suspend () -> Unit>()
    private val screenState = MutableStateFlow<ViewState>(ViewState.Empty)
    private val scanResultListener = FinishHandler()

    /**
     * Carries the exposure from OnCameraReady into the preview state.
     */
    private val scanUiEvents = MutableSharedFlow<CameraExposure>()
    /**
     * Emitted on OnPreviewReady; switches the current Enabled preview state to previewReady =
     * true.
     */
    private val startSessionWhenPreviewReady = MutableSharedFlow<Unit>()
    /**
     * Emitted on OnCameraStopped; maps the preview state back to Disabled.
     */
    private val readyToStartSession = MutableSharedFlow<Unit>()

    /**
     * Declared after the three flows it reads, because property initializers run in order and
     * earlier placement would read them before they are set.
     */
    private val cameraPreviewState: StateFlow<CameraPreviewState> = createCameraPreviewState()

    private val livenessSessionStatus = MutableStateFlow<CameraState>(CameraState.Disabled)
    val cameraState: StateFlow<CameraState> = livenessSessionStatus

    /**
     * Shared by the frame analyzer and every session, so all their errors reach the same logging
     * path.
     */
    private val sessionErrorListener = object : LivenessSessionErrorListener {
        override fun onError(error: Throwable) {
            this@SNSLiveness3dFaceViewModel.onError(error)
        }
    }

    private val livenessFaceDetector = FrameAnalyzer(externalFaceDetector, sessionErrorListener)

    /**
     * Started at construction and waits for a selfie submission; if one arrives first, the screen
     * completes without a check. It is cancelled once a session delivers a result, so only one
     * finish path fires.
     */
    private var livenessCollector: Job = viewModelScope.launch {
        livenessStringsFactory.awaitSubmission()
        livenessLog("ViewModel: Selfie already submitted, aborting liveness check")
        finish(FinishReason.Completed())
    }

    init {
        // Pairs the latest action with the gate. Actions wait while it is false, and the latest
        // queued one runs when it turns true. mapLatest cancels a running action when a newer one
        // arrives, so stopSession cancels a startLiveness in progress.
        combine(sessionActions, sessionActionsEnabled) { action, enabled -> if (enabled) action else null }
            .filterNotNull()
            .mapLatest { action -> action() }
            .collectIn(viewModelScope)

        // The gate opens once checkConfig returns, whether or not it finished with a network
        // error.
        viewModelScope.launch {
            showProgress(true)
            viewModelScope.launch(Dispatchers.IO) {
                checkConfig()
                sessionActionsEnabled.value = true
            }
        }
    }

    /**
     * For example, the flag is on and settings were not yet shown: !true || false gives false.
     * With the flag off, the result is always true.
     */
    fun isEnabled(): Boolean = !livenessShowSettings || settingsRepository.isSettingsShown()

    /**
     * Example: OnCameraReady(e) emits Enabled(e, false), then OnPreviewReady emits Enabled(e,
     * true). A new OnCameraReady(e2) restarts the inner flow through flatMapLatest with
     * Enabled(e2, false), and OnCameraStopped emits Disabled. Eager sharing starts collecting at
     * construction so these non-replaying emissions are not lost.
     */
    fun createCameraPreviewState(): StateFlow<CameraPreviewState> =
        merge<CameraPreviewState>(
            scanUiEvents.flatMapLatest { exposure ->
                startSessionWhenPreviewReady
                    .map<Unit, CameraPreviewState> { CameraPreviewState.Enabled(exposure, true) }
                    .onStart { emit(CameraPreviewState.Enabled(exposure, false)) }
            },
            readyToStartSession.map { CameraPreviewState.Disabled }
        )
            .catch { emit(CameraPreviewState.Disabled) }
            .stateIn(viewModelScope, SharingStarted.Eagerly, CameraPreviewState.Disabled)

    /**
     * The request is ignored; the same screen state flow serves every request.
     */
    override fun viewStateFlow(request: StatefulViewModel.StateRequest): Flow<ViewState> = screenState

    /**
     * Closed maps to FinishReason.Cancelled in FinishHandler.
     */
    override fun onErrorCancelled(error: ErrorData) {
        livenessLog("onErrorCancelled $error")
        super.onErrorCancelled(error)
        finishWithReason(LivenessFinishReason.Closed)
    }

    /**
     * Handling an error retries: progress is shown and a new session start is queued.
     */
    override fun onHandleError(errorData: ErrorData) {
        livenessLog("ViewModel: onHandleError $errorData")
        super.onHandleError(errorData)
        showProgress(true)
        onTryAgainClicked()
    }

    /**
     * Only LivenessIntent values are handled; any other intent is just logged.
     */
    override fun handle(intent: StatefulViewModel.Intent) {
        if (intent is LivenessIntent) {
            handle(intent)
            return
        }
        livenessLog("ViewModel: Unknown intent: $intent")
    }

    fun handle(intent: LivenessIntent) {
        livenessLog("ViewModel: intent: $intent")
        // OnCameraReady forwards its exposure to the preview flow, and OnCameraError finishes as
        // an internal error.
        when (intent) {
            is LivenessIntent.OnCameraReady -> onCameraStopped(intent.exposure)
            is LivenessIntent.OnCameraStopped -> onCameraStopped()
            is LivenessIntent.OnCameraError -> onCancelClick(intent.error)
            is LivenessIntent.OnUiStarted -> onUiStarted()
            is LivenessIntent.OnUiStopped -> onUiStopped()
            is LivenessIntent.OnTryAgainClicked -> onTryAgainClicked()
            is LivenessIntent.OnBackClicked -> onBackClick()
            is LivenessIntent.OnPreviewReady -> onPreviewReady()
        }
    }

    /**
     * Launched because emit suspends until the preview state collector takes the value.
     */
    fun onCameraStopped(cameraState: CameraExposure) {
        viewModelScope.launch { scanUiEvents.emit(cameraState) }
    }

    /**
     * Clears the screen first, then after 60 ms finishes as Closed, which maps to
     * FinishReason.Cancelled.
     */
    private fun onBackClick() {
        viewModelScope.launch {
            screenState.emit(ViewState.Empty)
            delay(60L)
            finishWithReason(LivenessFinishReason.Closed)
        }
    }

    fun onCameraStopped() {
        viewModelScope.launch { readyToStartSession.emit(Unit) }
    }

    fun onPreviewReady() {
        viewModelScope.launch { startSessionWhenPreviewReady.emit(Unit) }
    }

    /**
     * Retrying and starting the UI both queue the same start action.
     */
    fun onTryAgainClicked() {
        startSession()
    }

    fun onUiStarted() {
        startSession()
    }

    /**
     * Queues showInitialState; through mapLatest this cancels a session that is still running.
     */
    fun onUiStopped() {
        stopSession()
    }

    fun onSettingsShown() {
        settingsRepository.setSettingsShown()
    }

    /**
     * Emission goes through the gated action queue, so the start waits for the config check.
     */
    fun startSession() {
        viewModelScope.launch {
            sessionActions.emit { startLiveness() }
        }
    }

    fun stopSession() {
        viewModelScope.launch {
            sessionActions.emit { showInitialState() }
        }
    }

    /**
     * The analyzer hands a release callback. The frame is released here unless a session exists
     * and its onFrame returns true, in which case it is not released here.
     */
    fun processFrame(image: ImageProxy, cropRect: RectF, scale: Float) {
        livenessFaceDetector.analyze(image) { release ->
            if (livenessSession?.onFrame(image, cropRect, scale) != true) {
                release()
            }
        }
    }

    /**
     * Suspends because building the manager needs getStrings(); later calls return the cached
     * instance.
     */
    private suspend fun getFaceManager(): FaceManager {
        faceManager?.let { return it }
        return faceManagerFactory(getStrings()).also { faceManager = it }
    }

    /**
     * A thrown exception and a null config both end the screen with a NetworkError, which goes to
     * throwError.
     */
    private suspend fun checkConfig() {
        if (runCatching { snsDynamicRepository.getConfig() }.getOrNull() == null) {
            finishWithReason(LivenessFinishReason.NetworkError(IOException("Error getting config")))
        }
    }

    private suspend fun showInitialState() {
        screenState.emit(getFaceManager().initialState())
    }

    /**
     * With deferred start enabled, only the initial state is shown and progress hidden; no camera
     * session is created.
     */
    private suspend fun startLiveness() {
        if (FeatureFlags.deferLivenessStart().isEnabled()) {
            showInitialState()
            showProgress(false)
            return
        }
        startCameraSession("Built-in front camera")
    }

    /**
     * Clears the screen and turns the camera off before a failure is reported.
     */
    private suspend fun resetState() {
        screenState.emit(ViewState.Empty)
        livenessSessionStatus.emit(CameraState.Disabled)
    }

    /**
     * Runs inside coroutineScope so the session and its collectors are children of the current
     * action and are cancelled with it. Observers attach before run() so early states are shown.
     * The field is set before run() so processFrame can deliver frames while it runs.
     */
    suspend fun startCameraSession(cameraName: String): Unit = coroutineScope {
        livenessLog("ViewModel: startCameraSession")
        showProgress(true)
        screenState.emit(ViewState.Empty)
        val session = createSession(this, cameraName)
        observeSession(this, session)
        livenessSession = session
        val terminalState = session.run()
        showProgress(false)
        scanResultListener.handleTermination(terminalState)
    }

    /**
     * The session receives the camera preview state so it can follow camera and preview readiness.
     */
    private fun createSession(scope: CoroutineScope, cameraName: String): LivenessSession =
        livenessSessionFactory.create(scope, cameraName, cameraPreviewState, sessionErrorListener)

    /**
     * Four collectors run in the session's scope: screen view state, camera state, progress flag
     * and results.
     */
    private fun observeSession(scope: CoroutineScope, session: LivenessSession) {
        session.state.collectIn(scope) { state ->
            livenessLog("ViewModel: livenessSessionState: $state")
            screenState.emit(getFaceManager().viewState(state))
        }
        session.state.collectIn(scope) { state ->
            val requiredState = requiredCameraState(state)
            livenessLog("ViewModel: required camera state: $requiredState")
            livenessSessionStatus.emit(requiredState)
        }
        session.state.collectLatestIn(scope) { state ->
            showProgress(
                when (state) {
                    // Progress shows while the session initializes or captures, and hides once it
                    // uploads or completes.
                    InitializingState, is RunningState.Capturing -> true
                    is CompletedState, is UploadingState -> false
                }
            )
        }
        // The first result cancels the submission watcher so it cannot finish the screen a second
        // time.
        scope.launch {
            session.results.collect { result ->
                livenessCollector.cancel()
                scanResultListener.onResult(result)
            }
        }
    }

    /**
     * Example: CustomExposure with exposure 0.5 gives Active.Custom(0.5). Uploading keeps the
     * camera active with no exposure set, and initializing or completed turns it off.
     */
    private fun requiredCameraState(state: LivenessSessionState): CameraState =
        when (state) {
            is RunningState.Capturing.CustomExposure -> CameraState.Active.Custom(state.exposure)
            RunningState.Capturing.DefaultExposure, is UploadingState -> CameraState.Active.Unspecified
            InitializingState, is CompletedState -> CameraState.Disabled
        }

    /**
     * Camera errors finish as an internal error, then are logged and, in debug builds, shown as a
     * message.
     */
    private fun onCancelClick(exception: Exception) {
        finishWithReason(LivenessFinishReason.InternalError(exception))
        onError(exception as Throwable)
    }

    /**
     * A null error message is logged as an empty string under the "Prooface" tag.
     */
    private fun onError(error: Throwable) {
        if (CoreServices.isDebug()) {
            fireEvent(BaseViewModel.MessageEvent("Error: ${error.message}"))
        }
        livenessLog("ViewModel: ERROR: ${error.message}")
        val logger: Logger = AppLogger.forTypes(LoggerType.KIBANA)
        logger.e("Prooface", error.message ?: "", error)
    }

    private fun finishWithReason(reason: LivenessFinishReason) {
        scanResultListener.finishWithReason(reason)
    }

    sealed interface CameraPreviewState {
        data object Disabled : CameraPreviewState

        data class Enabled(
            val exposure: CameraExposure,
            val previewReady: Boolean
        ) : CameraPreviewState
    }

    companion object {}

    /**
     * Central mapping from liveness outcomes to the base view model's finish and throwError calls.
     */
    inner class FinishHandler {

        fun onResult(result: LivenessResult) {
            viewModelScope.launch {
                finishWithAnswer(result.isFinal, result.answer)
            }
        }

        /**
         * Examples: a Green answer is Approved whether or not it is final. A final Red is
         * Rejected. A non-final Red or a null answer is NotApproved, which finishes as Cancelled.
         */
        private fun finishWithAnswer(isFinal: Boolean, answer: String?) {
            finishWithReason(
                when {
                    answer == AnswerType.Green.value -> LivenessFinishReason.Approved
                    answer == AnswerType.Red.value && isFinal -> LivenessFinishReason.Rejected
                    else -> LivenessFinishReason.NotApproved
                }
            )
        }

        /**
         * Approved and Rejected both complete the screen. Network and internal errors go to
         * throwError with the document type.
         */
        fun finishWithReason(reason: LivenessFinishReason) {
            livenessLog("ViewModel: finishWithReason: $reason")
            when (reason) {
                is LivenessFinishReason.Approved, is LivenessFinishReason.Rejected -> finish(FinishReason.Completed())
                is LivenessFinishReason.Closed -> finish(FinishReason.Cancelled)
                is LivenessFinishReason.InternalError -> throwError(reason.error, documentType.value)
                is LivenessFinishReason.NetworkError -> throwError(reason.error, documentType.value)
                LivenessFinishReason.Cancelled, LivenessFinishReason.NotApproved -> finish(FinishReason.Cancelled)
            }
        }

        /**
         * A Finished state is reported through its result reason, and any other non-failure state
         * is ignored. Failures first reset the screen and camera. A network failure is wrapped in
         * SNSException.Network and also logged, and init failure and disconnection become internal
         * and network errors.
         */
        suspend fun handleTermination(terminalState: LivenessTerminalState) {
            livenessLog("ViewModel: handleTermination: terminalState: $terminalState")
            if (terminalState !is LivenessTerminalState.Failure) {
                if (terminalState is LivenessTerminalState.Finished) {
                    finishWithReason(terminalState.result.reason)
                }
                return
            }
            resetState()
            when (terminalState) {
                is LivenessTerminalState.Failure.Network -> {
                    val network = SNSException.Network(terminalState.cause)
                    finishWithReason(LivenessFinishReason.NetworkError(network))
                    onError(network)
                }
                LivenessTerminalState.Failure.InitFailure -> {
                    finishWithReason(LivenessFinishReason.InternalError(IllegalStateException("Liveness init failure")))
                }
                LivenessTerminalState.Failure.Disconnected -> {
                    finishWithReason(LivenessFinishReason.NetworkError(IOException()))
                }
            }
        }
    }

    enum class Icon {
        APPROVED,
        PENDING,
        REJECTED
    }

    sealed interface LivenessIntent : StatefulViewModel.Intent {
        data object OnBackClicked : LivenessIntent
        data class OnCameraError(val error: Exception) : LivenessIntent
        data class OnCameraReady(val exposure: CameraExposure) : LivenessIntent
        data object OnCameraStopped : LivenessIntent
        data object OnPreviewReady : LivenessIntent
        data object OnTryAgainClicked : LivenessIntent
        data object OnUiStarted : LivenessIntent
        data object OnUiStopped : LivenessIntent
    }

    /**
     * Camera state required by the session; Custom carries the exposure value from a
     * CustomExposure capture.
     */
    sealed interface CameraState {
        data object Disabled : CameraState

        sealed interface Active : CameraState {
            data class Custom(val exposure: Float) : Active
            data object Unspecified : Active
        }
    }

    data class TryAgainButtonState(val text: CharSequence?)

    /**
     * Screen content emitted from the face manager for each session state, or Empty while a
     * session starts or resets.
     */
    sealed class ViewState : StatefulViewModel.State.Content() {
        data object Empty : ViewState()

        data class InProgress(
            val hint: CharSequence?,
            val status: SessionStatus.Progress
        ) : ViewState()

        data class Processing(
            val hint: CharSequence?,
            val blurredImage: Bitmap?
        ) : ViewState()

        data class SessionResult(
            val icon: Icon,
            val content: Content,
            val tryAgainButtonState: TryAgainButtonState?
        ) : ViewState() {
            sealed interface Content {
                data class Text(
                    val title: CharSequence?,
                    val text: CharSequence?
                ) : Content

                data class Tips(
                    val title: CharSequence?,
                    val text: CharSequence?
                ) : Content
            }
        }
    }
}
