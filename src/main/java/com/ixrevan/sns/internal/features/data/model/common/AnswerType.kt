/*
 * Maps the server's answer strings to constants.
 */
package com.ixrevan.sns.internal.features.data.model.common

/** The verification server's answer on a check: passed, failed, or none yet. */
enum class AnswerType(val value: String) {
    Green("GREEN"),
    Red("RED"),
    Ignored("IGNORED");

    companion object {
        /**
         * Matches case-insensitively, so "green" gives Green, and an unknown string gives null.
         */
        fun fromString(value: String): AnswerType? = entries.firstOrNull { it.value.equals(value, ignoreCase = true) }
    }
}
