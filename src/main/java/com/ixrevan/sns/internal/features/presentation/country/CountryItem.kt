/*
 * Hand-written Parcelable for a country: the code and then the name are written, and they are read
 * back in that same order.
 */
package com.ixrevan.sns.internal.features.presentation.country

import android.os.Parcel
import android.os.Parcelable

/** A country of the picker: its ISO code and display name. */
data class CountryItem(val code: String, val name: String) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(code)
        parcel.writeString(name)
    }

    companion object CREATOR : Parcelable.Creator<CountryItem> {
        /**
         * The read order must match writeToParcel; a null string in the parcel throws on !!.
         */
        override fun createFromParcel(parcel: Parcel) = CountryItem(parcel.readString()!!, parcel.readString()!!)
        override fun newArray(size: Int): Array<CountryItem?> = arrayOfNulls(size)
    }
}
