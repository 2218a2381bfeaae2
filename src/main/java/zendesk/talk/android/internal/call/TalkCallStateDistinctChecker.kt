/*
 * Decides whether a new call state adds nothing to the previous one. Any two Ended or any two
 * Failed states match regardless of subtype. Two InProgress states match only when elapsed time
 * and mute agree. Other pairs match when their classes are identical. A null on either side never
 * matches.
 */
package zendesk.talk.android.internal.call

internal class TalkCallStateDistinctChecker {
    fun areEquivalent(old: TalkCallState?, state: TalkCallState?): Boolean {

        // check for 2 different instance of the same call state with no changed information
        if (old != null && state != null) {
            if (old is TalkCallState.Ended && state is TalkCallState.Ended) {
                return true
            }
            if (old is TalkCallState.Failed && state is TalkCallState.Failed) {
                return true
            }
            // Elapsed 5 versus 6 gives false, so each timer tick counts as a change.
            if (old is TalkCallState.InProgress && state is TalkCallState.InProgress) {
                return old.timeElapsed == state.timeElapsed &&
                    old.muted == state.muted
            }
            if (old::class.java == state::class.java) {
                return true
            }
        }
        return false
    }
}
