/*
 * Names each verification level in the five spellings the server may use.
 */
package core.app.domain

/**
 * The user's identity-verification level as the server names it. A stored status is matched
 * against any of the names, ignoring case.
 */
enum class KycLevel(
    @JvmField val key: String,
    @JvmField val code: String,
    @JvmField val title: String,
    @JvmField val label: String,
    @JvmField val alias: String,
) {
    /**
     * code holds the level as a digit string, from 0 to 3 in declaration order.
     */
    NOT_VERIFIED("not_verified", "0", "Not verified", "none", "unverified"),
    PENDING("pending", "1", "Pending", "in_review", "processing"),
    VERIFIED("verified", "2", "Verified", "approved", "success"),
    REJECTED("rejected", "3", "Rejected", "declined", "failed"),
}
