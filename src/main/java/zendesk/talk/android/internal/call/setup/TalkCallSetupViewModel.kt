/*
 * Holds the setup state and a queue of one-time view effects for the setup activity and its
 * fragments. load builds the first state from the permission check and the line status. After
 * that, every user action and permission result becomes a view action that the processor turns
 * into the next state. Actions that need the activity, such as asking for the permission or
 * opening settings, are also sent as effects.
 */
package zendesk.talk.android.internal.call.setup

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch
import zendesk.talk.android.RecordingConsentAnswer
import zendesk.talk.android.Talk
import zendesk.talk.android.internal.call.setup.permissions.PermissionResult

/**
 * The setup screen's state: it loads the line status and the permission state, then moves
 * through the steps (permission, consent) by [TalkCallSetupStateProcessor].
 */
internal class TalkCallSetupViewModel(
    private val processor: TalkCallSetupStateProcessor,
    private val talk: Talk,
) : ViewModel() {
    private val _state = MutableStateFlow<TalkCallSetupState>(TalkCallSetupState.Loading)
    val state: StateFlow<TalkCallSetupState> = _state
    /**
     * BUFFERED keeps effects sent while nothing collects, for example during rotation, until the
     * activity collects again. trySend drops an effect only when the buffer is full.
     */
    private val effects = Channel<TalkCallSetupViewEffect>(Channel.BUFFERED)
    val viewEffects = effects.receiveAsFlow()

    fun load(digitalLine: String) {
        // Loads only from the initial state, so a recreated activity that calls load again does
        // not reset steps already reached.
        if (_state.value != TalkCallSetupState.Loading) return
        viewModelScope.launch {
            // Runs in viewModelScope, so the load outlives a recreated activity and ends with the
            // model.
            _state.value = processor.process(SetupData(talk.arePermissionsGranted(), talk.lineStatus(digitalLine)))
        }
    }

    private fun onViewAction(action: TalkCallSetupViewAction) {
        _state.value = processor.process(_state.value, action)
    }

    fun cancelSetup() = onViewAction(TalkCallSetupViewAction.CancelSetup)

    fun requestPermission() {
        onViewAction(TalkCallSetupViewAction.RequestPermissions)
        effects.trySend(TalkCallSetupViewEffect.RequestPermissions)
    }

    fun startCall(answer: RecordingConsentAnswer) = onViewAction(TalkCallSetupViewAction.StartCall(answer))

    fun onPermissionResult(result: PermissionResult?) {
        when (result) {
            PermissionResult.GRANTED -> onViewAction(TalkCallSetupViewAction.PermissionsGranted)
            PermissionResult.DENIED -> onViewAction(TalkCallSetupViewAction.PermissionDenied)
            // Besides the state change, the activity is asked to show the settings dialog, because
            // the system will not prompt again.
            PermissionResult.DENIED_NEVER_ASK_AGAIN -> {
                onViewAction(TalkCallSetupViewAction.PermissionDeniedNeverAskAgain)
                effects.trySend(TalkCallSetupViewEffect.EnablePermissionsInSettings)
            }
            // A missing result leaves the state as it is.
            null -> Unit
        }
    }
}
