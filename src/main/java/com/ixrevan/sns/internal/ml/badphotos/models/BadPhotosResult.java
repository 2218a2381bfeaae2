/*
 * Holds one photo classification result: a label, a score v and a timestamp, all set once in the
 * constructor.
 */
package com.ixrevan.sns.internal.ml.badphotos.models;

public final class BadPhotosResult {

    public final String label;
    public final long timestamp;
    public final float v;

    public BadPhotosResult(String str, float f, long j) {
        this.label = str;
        this.v = f;
        this.timestamp = j;
    }

    public final long getTimestamp() {
        return this.timestamp;
    }

    public final String getLabel() {
        return this.label;
    }

    public final float getV() {
        return this.v;
    }

    @Override
    public String toString() {
        // Only the score is printed; label and timestamp are left out.
        return "UnsatisfactoryPhotosDetectorResult(res=" + this.v + ")";
    }
}
