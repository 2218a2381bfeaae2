/*
 * Carries one market's ticker figures, filled from JSON by Gson through the SerializedName keys
 * and passed between Android components as a Parcelable whose write and read order must match.
 */
package com.galtedex.ui.widget.models

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class WidgetMarketDto(

    @SerializedName("base_id")
    val baseId: Long,

    @SerializedName("quote_id")
    val quoteId: Long,

    @SerializedName("last_price")
    val lastPrice: String,

    @SerializedName("quote_volume")
    val quoteVolume: String,

    @SerializedName("base_volume")
    val baseVolume: String,

    @SerializedName("isFrozen")
    val isFrozen: Boolean,

    @SerializedName("change")
    val change: String
) : Parcelable {
    override fun describeContents(): Int = 0

    /**
     * Fields are written in constructor order, with the Boolean stored as an Int of 1 or 0; any
     * reordering here must be mirrored in createFromParcel.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeLong(baseId)
        writeLong(quoteId)
        writeString(lastPrice)
        writeString(quoteVolume)
        writeString(baseVolume)
        writeInt(if (isFrozen) 1 else 0)
        writeString(change)
    }

    class Creator : Parcelable.Creator<WidgetMarketDto> {
        /**
         * Reads the values back in the same order; each !! throws NullPointerException if a string
         * slot holds null.
         */
        override fun createFromParcel(parcel: Parcel): WidgetMarketDto = with(parcel) {
            WidgetMarketDto(
                readLong(),
                readLong(),
                readString()!!,
                readString()!!,
                readString()!!,
                isFrozen = readInt() != 0,
                readString()!!
            )
        }

        override fun newArray(size: Int): Array<WidgetMarketDto?> = arrayOfNulls(size)
    }

    companion object {
        /**
         * JvmField exposes CREATOR as a static field, the name Android's Parcel looks up to
         * rebuild instances.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<WidgetMarketDto> = Creator()
    }
}
