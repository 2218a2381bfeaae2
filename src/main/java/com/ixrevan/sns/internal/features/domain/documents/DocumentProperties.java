/*
 * Immutable parcelable holder for a document's rotation. It writes and reads exactly one int, and
 * equality, hashing and toString depend on that value alone.
 */
package com.ixrevan.sns.internal.features.domain.documents;

import android.os.Parcel;
import android.os.Parcelable;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class DocumentProperties implements Parcelable {
    public final int rotation;

    @NotNull
    public static final Parcelable.Creator<DocumentProperties> CREATOR = new DocumentPropertiesCreator();

    /**
     * Rebuilds instances by reading the single int that writeToParcel writes, so both sides must
     * keep the same field order if fields are added.
     */
    public static final class DocumentPropertiesCreator implements Parcelable.Creator<DocumentProperties> {
        @Override
        public final DocumentProperties createFromParcel(@NotNull Parcel parcel) {
            return new DocumentProperties(parcel.readInt());
        }

        @Override
        public final DocumentProperties[] newArray(int size) {
            return new DocumentProperties[size];
        }
    }

    public DocumentProperties(int i) {
        this.rotation = i;
    }

    @NotNull
    public final DocumentProperties copy(int i) {
        return new DocumentProperties(i);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(@Nullable Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof DocumentProperties)) {
            return false;
        }
        // Instances with the same rotation are equal, matching hashCode, so they act as one key in
        // hash collections.
        return this.rotation == ((DocumentProperties) obj).rotation;
    }

    public final int getRotation() {
        return this.rotation;
    }

    @Override
    public int hashCode() {
        return Integer.hashCode(this.rotation);
    }

    @NotNull
    @Override
    public String toString() {
        return "DocumentProperties(rotation=" + this.rotation + ")";
    }

    @Override
    public void writeToParcel(@NotNull Parcel parcel, int i) {
        parcel.writeInt(this.rotation);
    }
}
