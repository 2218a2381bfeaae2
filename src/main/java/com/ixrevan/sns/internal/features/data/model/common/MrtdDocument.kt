package com.ixrevan.sns.internal.features.data.model.common

/**
 * A document whose chip the MRTD step reads, with the key that opens it and the number of read
 * attempts made so far.
 */
sealed class MrtdDocument {
    abstract val attempt: Int
}

/** A passport: the chip opens with the data page's number, birth date and expiry date (YYMMDD). */
data class MrtdPassportDocument(
    val documentNumber: String,
    val dateOfBirth: String,
    val dateOfExpiry: String,
    override val attempt: Int = 0,
) : MrtdDocument()

/** An ID card: the chip opens with the card access number printed on it; reads belong to a server session. */
data class MrtdIdCardDocument(
    val cardAccessNumber: String,
    val sessionId: String?,
    override val attempt: Int = 0,
) : MrtdDocument()
