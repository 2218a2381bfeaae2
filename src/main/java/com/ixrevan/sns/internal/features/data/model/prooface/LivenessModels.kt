/*
 * Models the liveness outcome: the server's result and the ways the step can end.
 */
package com.ixrevan.sns.internal.features.data.model.prooface

/** The server's answer at the end of a liveness session: its answer type and whether it is final. */
data class LivenessResult(val isFinal: Boolean, val answer: String?)

/** How the liveness step ends. */
sealed class LivenessFinishReason {
    object Approved : LivenessFinishReason()
    object Rejected : LivenessFinishReason()
    object NotApproved : LivenessFinishReason()
    object Closed : LivenessFinishReason()
    object Cancelled : LivenessFinishReason()
    /**
     * The two error reasons carry their cause, and every other reason is a singleton.
     */
    data class InternalError(val error: Throwable) : LivenessFinishReason()
    data class NetworkError(val error: Throwable) : LivenessFinishReason()
}
