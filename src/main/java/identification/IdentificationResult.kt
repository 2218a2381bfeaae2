package identification

/** How sure the server is of the visitor id, from 0.0 to 1.0. */
data class Confidence(val score: Double)

/** When the visitor was seen: across all customers (global) and for this subscription. */
data class SeenAt(val global: String, val subscription: String)

/**
 * A successful identification as IdentificationResponse reads it from the server's answer.
 */
data class IdentificationResult(
    val requestId: String,
    val visitorId: String,
    val confidence: Confidence,
    val visitorFound: Boolean,
    val incognitoMode: String,
    val linkedIds: List<String>?,
    val clientIp: String,
    val requestTime: String,
    val firstSeenAt: SeenAt,
    val lastSeenAt: SeenAt,
    val sealedResult: String?,
    val fpDataString: String,
)
