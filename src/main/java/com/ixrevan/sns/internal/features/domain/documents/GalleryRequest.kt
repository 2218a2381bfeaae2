/*
 * Holds a document type, an optional country code and optional mime types, and writes them to and
 * reads them from a Parcel by hand.
 */
package com.ixrevan.sns.internal.features.domain.documents

import android.os.Parcel
import android.os.Parcelable
import com.ixrevan.sns.internal.features.data.model.common.DocumentType

internal data class GalleryRequest(
    val type: DocumentType,
    val countryCode: String?,
    val mimeTypes: Array<String>?
) : Parcelable {

    /**
     * The write order must match createFromParcel exactly: type, then country code, then the mime
     * type array.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        type.writeToParcel(parcel, flags)
        parcel.writeString(countryCode)
        parcel.writeStringArray(mimeTypes)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<GalleryRequest> {
        /**
         * Reads fields in the order they were written. A null array that was written comes back as
         * null.
         */
        override fun createFromParcel(parcel: Parcel): GalleryRequest {
            return GalleryRequest(
                type = DocumentType.CREATOR.createFromParcel(parcel),
                countryCode = parcel.readString(),
                mimeTypes = parcel.createStringArray()
            )
        }

        override fun newArray(size: Int): Array<GalleryRequest?> {
            return arrayOfNulls(size)
        }
    }
}
