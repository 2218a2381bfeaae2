package com.ixrevan.sns.internal.features.data.model.common

/** An error that a screen showed, as its dialog hands it back (retried or dismissed). */
data class ErrorData(val error: Throwable?)
