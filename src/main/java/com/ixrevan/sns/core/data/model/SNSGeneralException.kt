package com.ixrevan.sns.core.data.model

/** A failure of the SDK that has no more specific kind (an empty answer, a file not saved). */
class SNSGeneralException(message: String? = null, cause: Throwable? = null) : Exception(message, cause)
