package com.ixrevan.sns.core.data.model

/** A failure that ends an SDK step and is reported to the host app. */
sealed class SNSException(message: String?, cause: Throwable?) : Exception(message, cause) {
    /** The server could not be reached or answered with an error. */
    class Network(cause: Throwable?) : SNSException(cause?.message ?: "Network error", cause)

    /** Anything else. */
    class Unknown(cause: Throwable? = null) : SNSException(cause?.message ?: "Unknown error", cause)
}
