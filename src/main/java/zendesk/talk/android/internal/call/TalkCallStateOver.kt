package zendesk.talk.android.internal.call

/** Whether the call has ended or failed, after which its state no longer changes. */
internal fun TalkCallState.isOver(): Boolean = this is TalkCallState.Ended || this is TalkCallState.Failed
