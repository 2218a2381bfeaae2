/*
 * Converts the core TalkCallResult into the compat one: failures map to their same-named objects,
 * and success keeps the call while turning both flows into LiveData via asLiveData.
 */
@file:JvmName("TalkJavaCompatKt")

package zendesk.talk.android.compat

import androidx.lifecycle.asLiveData

internal fun zendesk.talk.android.TalkCallResult.toCompat(): TalkCallResult {
    return when (this) {
        is zendesk.talk.android.TalkCallResult.Success -> TalkCallResult.Success(talkCall, statusChanges.asLiveData(), availableAudioDevices.asLiveData())
        zendesk.talk.android.TalkCallResult.Failure.Unknown -> TalkCallResult.Failure.Unknown
        zendesk.talk.android.TalkCallResult.Failure.DigitalLineNotFound -> TalkCallResult.Failure.DigitalLineNotFound
    }
}
