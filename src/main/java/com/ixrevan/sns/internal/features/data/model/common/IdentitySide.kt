/*
 * Holds only two sides, with value giving the server spelling, such as FRONT_SIDE.
 */
package com.ixrevan.sns.internal.features.data.model.common

/** A side of a document, by the name that the server files its photo under. */
enum class IdentitySide(val value: String) {
    Front("FRONT_SIDE"),
    Back("BACK_SIDE"),
}
