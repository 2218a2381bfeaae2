/*
 * Each verification level carries five spellings of one status: three lowercase keys, a
 * capitalised label and a digit string. The enum itself only stores them.
 */
package com.galtedex.core

/**
 * The account tab's verification levels. A stored status matches a level by any of its names or
 * its constant's name, ignoring case (the tab stores "VERIFIED", "SUBMITTED", "REJECTED" or
 * "NOT_VERIFIED").
 */
enum class KycLevel(
    val primaryName: String,
    val secondaryName: String,
    val tertiaryName: String,
    val quaternaryName: String,
    val fifthName: String,
) {
    VERIFIED("verified", "approved", "success", "Verified", "2"),
    NOT_VERIFIED("not_verified", "unverified", "none", "Not verified", "0"),
    SUBMITTED("submitted", "pending", "in_review", "Submitted", "1"),
    REJECTED("rejected", "declined", "failed", "Rejected", "3"),
}
