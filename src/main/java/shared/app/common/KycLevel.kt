/*
 * The property names do not mark the level: NOT_VERIFIED.verified is "unverified" while
 * VERIFIED.verified is "verified", so the constant, not the property, tells the level.
 */
package shared.app.common

/** The KYC levels, with the status texts the server gives for each. */
enum class KycLevel(
    val kyc: String,
    val partially: String,
    val verificationRequired: String,
    val verified: String,
    val noninitiated: String
) {
    NOT_VERIFIED("not_verified", "not verified", "verification_required", "unverified", "noninitiated"),
    SUBMITTED("submitted", "pending", "in_review", "on_review", "processing"),
    REJECTED("rejected", "declined", "failed", "denied", "refused"),
    VERIFIED("verified", "approved", "passed", "completed", "full"),
}
