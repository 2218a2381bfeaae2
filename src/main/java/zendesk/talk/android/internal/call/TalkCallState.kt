package zendesk.talk.android.internal.call

import zendesk.talk.android.TalkCall

/**
 * Subtypes are plain classes, so two instances are equal only when they are the same object.
 * Compare them with TalkCallStateDistinctChecker and change fields through copy. A new subtype
 * needs its own branch in copy, while toTitle picks it up from its parent.
 */
internal sealed class TalkCallState {

    /**
     * Any subtype may carry a null call; only Loading defaults it to null.
     */
    abstract val call: TalkCall?
    abstract val timeElapsed: Long
    abstract val muted: Boolean

    /**
     * The call is starting and nothing is known about it yet
     */
    class Loading(override val call: TalkCall? = null, override val timeElapsed: Long = 0L, override val muted: Boolean = false) :
        TalkCallState()

    /**
     * State when call is in progress
     */
    class InProgress(override val call: TalkCall?, override val timeElapsed: Long = 0L, override val muted: Boolean = false) :
        TalkCallState()

    /**
     * The call has ended in some way
     */
    sealed class Ended : TalkCallState() {

        /**
         * The call was ended by the user
         */
        class User(override val call: TalkCall?, override val timeElapsed: Long = 0L, override val muted: Boolean = false) :
            Ended()

        /**
         * The call was ended on Twilio's side
         */
        class Twilio(override val call: TalkCall?, override val timeElapsed: Long = 0L, override val muted: Boolean = false) :
            Ended()

        /**
         * The call has ended because of a network error
         */
        class NetworkError(override val call: TalkCall?, override val timeElapsed: Long = 0L, override val muted: Boolean = false) :
            Ended()

    }

    /**
     * The call failed to start
     */
    sealed class Failed : TalkCallState() {
        /**
         * The call failed to start because of a token error
         */
        class Token(override val call: TalkCall?, override val timeElapsed: Long = 0L, override val muted: Boolean = false) :
            Failed()

        /**
         * The call failed to start because of a Twilio error
         */
        class TwilioError(override val call: TalkCall?, override val timeElapsed: Long = 0L, override val muted: Boolean = false) :
            Failed()
    }
}
