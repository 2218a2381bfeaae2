package zendesk.talk.android.internal.call.creator

import com.twilio.voice.Call
import com.twilio.voice.CallException
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import zendesk.talk.android.CallData
import zendesk.talk.android.CallStatus
import zendesk.talk.android.TalkCallResult
import zendesk.talk.android.internal.call.audio.CallAudioManagerImpl
import zendesk.talk.android.internal.token.AccessTokenProvider
import zendesk.talk.android.internal.token.AccessTokenResult

/**
 * Starts a voice call to a line: gets the line's access token, then connects through the voice
 * engine. The engine's call events become [CallStatus] values on the result's status flow.
 */
internal class CallCreator(
    private val accessTokenProvider: AccessTokenProvider,
    private val connectOptionsFactory: ConnectOptionsFactory,
    private val twilioCallFactory: TwilioCallFactory,
    private val callAudioManager: CallAudioManagerImpl,
) {
    suspend fun createCall(callData: CallData): TalkCallResult =
        when (val token = accessTokenProvider.accessToken(callData.digitalLine)) {
            is AccessTokenResult.Failure.DigitalLineNotFound -> TalkCallResult.Failure.DigitalLineNotFound
            is AccessTokenResult.Failure -> TalkCallResult.Failure.Unknown
            is AccessTokenResult.Success -> {
                val statuses = MutableSharedFlow<CallStatus>(replay = 1, extraBufferCapacity = 8)
                val call = twilioCallFactory.create(StatusListener(statuses), connectOptionsFactory.create(callData, token.token))
                call.startCall()
                TalkCallResult.Success(call, statuses.asSharedFlow(), callAudioManager.availableDevices)
            }
        }

    /** Maps the engine's events; an error on disconnect is a connection error. */
    private class StatusListener(private val statuses: MutableSharedFlow<CallStatus>) : Call.Listener {
        override fun onConnectFailure(call: Call, callException: CallException) {
            statuses.tryEmit(CallStatus.CALL_FAILED)
        }

        override fun onRinging(call: Call) = Unit

        override fun onConnected(call: Call) {
            statuses.tryEmit(CallStatus.CALL_CONNECTED)
        }

        override fun onReconnecting(call: Call, callException: CallException) {
            statuses.tryEmit(CallStatus.CALL_RECONNECTING)
        }

        override fun onReconnected(call: Call) {
            statuses.tryEmit(CallStatus.CALL_RECONNECTED)
        }

        override fun onDisconnected(call: Call, callException: CallException?) {
            statuses.tryEmit(if (callException == null) CallStatus.CALL_DISCONNECTED else CallStatus.CALL_DISCONNECTED_CONNECTION_ERROR)
        }
    }
}
