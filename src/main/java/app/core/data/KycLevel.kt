/*
 * Parses stored verification statuses into levels without regard to case.
 */
package app.core.data

/** The user's identity-verification status, as the session stores it ("SUBMITTED", ...). */
enum class KycLevel {
    /**
     * fromValue trims first, so " submitted " gives SUBMITTED, while null or blank gives
     * NOT_VERIFIED.
     */
    NOT_VERIFIED, SUBMITTED, VERIFIED, REJECTED;

    companion object {
        /** The level named [value]; an empty, missing or unknown value is [NOT_VERIFIED]. */
        fun fromValue(value: String?): KycLevel =
            entries.firstOrNull { it.name.equals(value?.trim(), ignoreCase = true) } ?: NOT_VERIFIED
    }
}
