/*
 * Result of creating a call, with failures as two singleton objects and success holding the call
 * plus LiveData of status and audio-device changes.
 */
package zendesk.talk.android.compat

import androidx.lifecycle.LiveData
import zendesk.talk.android.TalkCall

sealed class TalkCallResult {

    sealed class Failure : TalkCallResult() {
        object Unknown : Failure()
        object DigitalLineNotFound : Failure()
    }

    class Success(
        val talkCall: TalkCall,
        val statusChanges: LiveData<*>,
        val availableAudioDevices: LiveData<*>
    ) : TalkCallResult()
}
