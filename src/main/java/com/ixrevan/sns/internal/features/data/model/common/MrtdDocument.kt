/*
 * Models the document whose chip the MRTD step reads, either a passport or an ID card, and parcels
 * both through one creator. The base class derives the instruction type, title and description
 * from the concrete kind and the country. The instruction type is only ever ECard or
 * EPassportFrontCoverInside. writeToParcel stores a kind marker first, so that createFromParcel
 * knows which subclass to rebuild.
 */
package com.ixrevan.sns.internal.features.data.model.common

import android.os.Parcel
import android.os.Parcelable

/**
 * A document whose chip the MRTD step reads, with the key that opens it and the number of read
 * attempts made so far.
 */
sealed class MrtdDocument : Parcelable {
    /**
     * Both subclasses start it at 0 unless another value is passed in.
     */
    abstract val attempt: Int

    /** The document set that the chip's data is filed under. */
    abstract val document: Document

    /** The country that issued the document. */
    abstract val country: String?

    /** Where the chip is, for the instructions. */
    val instructionType: MRTDInstructionType
        get() = if (this is MrtdIdCardDocument) MRTDInstructionType.ECard else MRTDInstructionType.EPassportFrontCoverInside

    /** The document type of the chip's document (PASSPORT, ID_CARD): what its tips and instructions are looked up under. */
    val title: String
        get() = if (this is MrtdIdCardDocument) "ID_CARD" else "PASSPORT"

    /** The issuing country for the instructions; empty when unknown. */
    val description: String
        get() = country.orEmpty()

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The order is kind, document, country, attempt, then the kind's own strings, and
        // createFromParcel must read exactly this sequence.
        parcel.writeInt(if (this is MrtdPassportDocument) PASSPORT else ID_CARD)
        document.writeToParcel(parcel, flags)
        parcel.writeString(country)
        parcel.writeInt(attempt)
        // A passport writes its number, birth date and expiry. An ID card writes its access number
        // and its session id, which may be null.
        when (this) {
            is MrtdPassportDocument -> listOf(documentNumber, dateOfBirth, dateOfExpiry)
            is MrtdIdCardDocument -> listOf(cardAccessNumber, sessionId)
        }.forEach(parcel::writeString)
    }

    companion object CREATOR : Parcelable.Creator<MrtdDocument> {
        override fun createFromParcel(parcel: Parcel): MrtdDocument {
            val kind = parcel.readInt()
            val document = Document.createFromParcel(parcel)
            val country = parcel.readString()
            val attempt = parcel.readInt()
            // Any marker other than PASSPORT rebuilds an ID card.
            return if (kind == PASSPORT) {
                // All three passport strings are non-null when written, so they are read back with
                // !!.
                MrtdPassportDocument(parcel.readString()!!, parcel.readString()!!, parcel.readString()!!, attempt, document, country)
            } else {
                // Only sessionId may come back null.
                MrtdIdCardDocument(parcel.readString()!!, parcel.readString(), attempt, document, country)
            }
        }

        override fun newArray(size: Int): Array<MrtdDocument?> = arrayOfNulls(size)

        private const val PASSPORT = 0
        private const val ID_CARD = 1
    }
}

/** A passport: the chip opens with the data page's number, birth date and expiry date (YYMMDD). */
data class MrtdPassportDocument(
    val documentNumber: String,
    val dateOfBirth: String,
    val dateOfExpiry: String,
    override val attempt: Int = 0,
    override val document: Document = Document(DocumentType(DocumentType.IDENTITY)),
    override val country: String? = null,
) : MrtdDocument()

/** An ID card: the chip opens with the card access number printed on it; reads belong to a server session. */
data class MrtdIdCardDocument(
    val cardAccessNumber: String,
    val sessionId: String?,
    override val attempt: Int = 0,
    override val document: Document = Document(DocumentType(DocumentType.IDENTITY)),
    override val country: String? = null,
) : MrtdDocument()
