package zendesk.talk.android

import kotlinx.coroutines.flow.Flow

/**
 * Response to creating a Talk call.
 */
public sealed class TalkCallResult {
    /**
     * The successful creation of a call, which has the handle to the call object as well as 2 callbacks: one to get the [CallStatus]es related to the call and one to get the available audio devices.
     * @param talkCall The handle of the call for controlling mute, disconnect and audio output.
     * @param statusChanges The callback where status changes are received from the call.
     * @param availableAudioDevices The callback where available audio outputs are received from the call.
     */
    public class Success(
        public val talkCall: TalkCall,
        public val statusChanges: Flow<CallStatus>,
        public val availableAudioDevices: Flow<*>
    ) : TalkCallResult()

    /**
     * The failure cases for [Talk.createCall].
     */
    public sealed class Failure : TalkCallResult() {
        /**
         * The line provided by the user wasn't found.
         */
        public data object DigitalLineNotFound : Failure()

        /**
         * The call failed to start due to error or is not handled yet by the SDK.
         */
        public data object Unknown : Failure()
    }
}
