/*
 * Wraps a document set's name, and equality and parceling go by that string alone.
 */
package com.ixrevan.sns.internal.features.data.model.common

import android.os.Parcel
import android.os.Parcelable

/** A step's document set, such as IDENTITY, SELFIE or PROOF_OF_RESIDENCE. */
data class DocumentType(val value: String) : Parcelable {

    /**
     * An exact, case-sensitive comparison with IDENTITY.
     */
    val isIdentity: Boolean get() = value == IDENTITY

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(value)
    }

    override fun describeContents(): Int = 0

    /** The document type that the set's photo is filed under: the set's own name (SELFIE for a selfie). */
    val idDocType: String get() = value

    companion object {
        const val IDENTITY = "IDENTITY"
        const val SELFIE = "SELFIE"

        @JvmField
        val CREATOR: Parcelable.Creator<DocumentType> = object : Parcelable.Creator<DocumentType> {
            // A null string read back gives TYPE_UNKNOWN rather than failing, just as fromString
            // does for null.
            override fun createFromParcel(parcel: Parcel): DocumentType = DocumentType(parcel.readString() ?: "TYPE_UNKNOWN")

            override fun newArray(size: Int): Array<DocumentType?> = arrayOfNulls(size)
        }

        @JvmStatic
        fun fromString(value: String?): DocumentType = DocumentType(value ?: "TYPE_UNKNOWN")
    }
}
