/*
 * Lists the photo counts and parcels them by constant name.
 */
package com.ixrevan.sns.internal.features.data.model.common

import android.os.Parcel
import android.os.Parcelable

/** How many photos a payment method's proof takes: one, two, or one with an optional second. */
enum class PhotosAmount : Parcelable {
    ONE, TWO, SOME;

    /**
     * Only the name is written, so renaming a constant breaks reading it back.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) = parcel.writeString(name)

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PhotosAmount> = object : Parcelable.Creator<PhotosAmount> {
            // Reads the name back through valueOf, which must match a constant exactly.
            override fun createFromParcel(parcel: Parcel): PhotosAmount = valueOf(parcel.readString()!!)

            override fun newArray(size: Int): Array<PhotosAmount?> = arrayOfNulls(size)
        }
    }
}
