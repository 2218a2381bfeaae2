/*
 * Carries the details of a withdrawal awaiting confirmation and lets them pass between Android
 * components as a Parcelable. writeToParcel writes all ten fields in a fixed order, and the nested
 * Creator, exposed through CREATOR, rebuilds the object by reading them back. Adding, removing or
 * reordering a field therefore means changing both methods together.
 */
package com.galtedex.models.wallet

import android.os.Parcel
import android.os.Parcelable

data class ConfirmWithdrawalUIModel(
    var amount: String,
    var adress: String,
    var feeValue: String,
    var balanceAfterValue: String,
    var is2FaEnable: Boolean,
    var transactionId: String,
    var type: String,
    var memo: String? = null,
    var image: String? = null,
    var name: String? = null
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(amount)
        parcel.writeString(adress)
        parcel.writeString(feeValue)
        parcel.writeString(balanceAfterValue)
        // The flag is stored as 1 or 0, and the reader treats any nonzero int as true.
        parcel.writeInt(if (is2FaEnable) 1 else 0)
        parcel.writeString(transactionId)
        parcel.writeString(type)
        parcel.writeString(memo)
        parcel.writeString(image)
        parcel.writeString(name)
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<ConfirmWithdrawalUIModel> {
        // Reads the fields in the same order writeToParcel writes them
        override fun createFromParcel(parcel: Parcel): ConfirmWithdrawalUIModel {
            return ConfirmWithdrawalUIModel(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt() != 0,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString(),
                parcel.readString(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<ConfirmWithdrawalUIModel?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ConfirmWithdrawalUIModel> = Creator()
    }
}
