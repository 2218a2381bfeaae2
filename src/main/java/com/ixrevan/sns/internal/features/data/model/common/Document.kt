/*
 * Describes one document of the applicant and lets it travel in a Parcel.
 */
package com.ixrevan.sns.internal.features.data.model.common

import android.os.Parcel
import android.os.Parcelable

/**
 * A document of the applicant: its set type and, once the server has seen it, its review status
 * ("init", "submitted", "reviewing", "approved", "rejected").
 */
data class Document(
    val type: DocumentType,
    val status: String? = null,
) : Parcelable {

    /**
     * Each check is an exact lowercase match, so a null status or "init" makes all four false.
     */
    fun isApproved() = status == "approved"
    fun isSubmitted() = status == "submitted"
    fun isReviewing() = status == "reviewing"
    fun isRejected() = status == "rejected"

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Writes the type first, then the status. createFromParcel reads in this order, so both
        // must change together.
        type.writeToParcel(parcel, flags)
        parcel.writeString(status)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<Document> {
        /**
         * Reads the type through DocumentType's creator, so a missing type comes back as
         * TYPE_UNKNOWN.
         */
        override fun createFromParcel(parcel: Parcel): Document =
            Document(DocumentType.CREATOR.createFromParcel(parcel), parcel.readString())

        override fun newArray(size: Int): Array<Document?> = arrayOfNulls(size)
    }
}
