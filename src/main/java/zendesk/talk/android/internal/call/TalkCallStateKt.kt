/*
 * Helpers over TalkCallState: copy rebuilds a state as the same concrete subtype and call with new
 * elapsed time or mute flag, and toTitle maps a state to a title string resource id.
 */
package zendesk.talk.android.internal.call

import zendesk.talk.android.R as TalkResources

/**
 * Omitted arguments keep current values, so copy(muted = true) keeps timeElapsed; a new subtype
 * must be added to this exhaustive when.
 */
internal fun TalkCallState.copy(
    newTime: Long = this.timeElapsed,
    muted: Boolean = this.muted
): TalkCallState = when (this) {
    is TalkCallState.Loading -> TalkCallState.Loading(this.call, newTime, muted)
    is TalkCallState.InProgress -> TalkCallState.InProgress(this.call, newTime, muted)
    is TalkCallState.Ended.User -> TalkCallState.Ended.User(this.call, newTime, muted)
    is TalkCallState.Ended.Twilio -> TalkCallState.Ended.Twilio(this.call, newTime, muted)
    is TalkCallState.Ended.NetworkError -> TalkCallState.Ended.NetworkError(this.call, newTime, muted)
    is TalkCallState.Failed.Token -> TalkCallState.Failed.Token(this.call, newTime, muted)
    is TalkCallState.Failed.TwilioError -> TalkCallState.Failed.TwilioError(this.call, newTime, muted)
}

/**
 * Subtypes share their parent's title, e.g. Ended.User and Ended.NetworkError both give
 * call_view_call_ended.
 */
internal fun TalkCallState.toTitle() = when (this) {
    is TalkCallState.Loading -> TalkResources.string.call_view_call_starting
    is TalkCallState.InProgress -> TalkResources.string.call_view_progress_title
    is TalkCallState.Ended -> TalkResources.string.call_view_call_ended
    is TalkCallState.Failed -> TalkResources.string.call_view_call_failed
}
