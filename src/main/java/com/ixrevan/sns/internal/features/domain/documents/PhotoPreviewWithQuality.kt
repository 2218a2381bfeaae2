/*
 * Holds a preview file with its quality check result, whether it came from the gallery, and an
 * optional rotation. All of it is parceled by hand in a fixed field order.
 */
package com.ixrevan.sns.internal.features.domain.documents

import android.os.Parcel
import android.os.Parcelable
import java.io.File

internal data class PhotoPreviewWithQuality(
    val file: File?,
    val qualityCheckResult: QualityCheckResult,
    val fromGallery: Boolean,
    val rotation: Int?
) : Parcelable {

    enum class QualityCheckResult {
        OK,
        BLOCKING
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // File is written as a Serializable, so it is read back with readSerializable.
        parcel.writeSerializable(file)
        // The enum is stored by name, and valueOf throws on reading if no constant has that name.
        parcel.writeString(qualityCheckResult.name)
        parcel.writeInt(if (fromGallery) 1 else 0)
        // Writes a presence flag first and the value only when it exists. For example, rotation 90
        // writes 1 then 90, while null writes only 0.
        parcel.writeInt(rotation?.let { 1 } ?: 0)
        rotation?.let { parcel.writeInt(it) }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<PhotoPreviewWithQuality> {
        override fun createFromParcel(parcel: Parcel): PhotoPreviewWithQuality {
            return PhotoPreviewWithQuality(
                file = parcel.readSerializable() as File?,
                qualityCheckResult = QualityCheckResult.valueOf(parcel.readString()!!),
                fromGallery = parcel.readInt() != 0,
                rotation = if (parcel.readInt() == 0) null else parcel.readInt(),
            )
        }

        override fun newArray(size: Int): Array<PhotoPreviewWithQuality?> {
            return arrayOfNulls(size)
        }
    }
}
