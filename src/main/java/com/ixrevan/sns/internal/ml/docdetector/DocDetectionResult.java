/*
 * Describes one detected document box by its center, width and height, with a score v and two
 * timings. It provides Kotlin-style copy with defaults, value equality and hashing over all seven
 * fields, and conversion of the center-based box into an Android Rect.
 */
package com.ixrevan.sns.internal.ml.docdetector;

import app.runtime.Strings;

import android.graphics.Rect;

import androidx.camera.core.impl.c_2;

import text.MessageBuilder;

public final class DocDetectionResult {

    public final int cx;
    public final int cy;
    public final float v;
    public final int width;
    public final int height;
    public final long inferenceTimeMs;
    public final long timeMs;

    public DocDetectionResult(int i, int i2, int i3, int i4, float f, long j, long j2) {
        this.cx = i;
        this.cy = i2;
        this.width = i3;
        this.height = i4;
        this.v = f;
        this.inferenceTimeMs = j;
        this.timeMs = j2;
    }

    /**
     * Each set bit in i5 keeps the existing field instead of the argument: 1 cx, 2 cy, 4 width, 8
     * height, 16 v, 32 inferenceTimeMs, 64 timeMs; i5 = 3 keeps cx and cy and takes the other five
     * from the arguments.
     */
    public static DocDetectionResult copy$default(DocDetectionResult docDetectionResult, int i, int i2, int i3, int i4, float f, long j, long j2, int i5, Object obj) {
        return docDetectionResult.copy((i5 & 1) != 0 ? docDetectionResult.cx : i, (i5 & 2) != 0 ? docDetectionResult.cy : i2, (i5 & 4) != 0 ? docDetectionResult.width : i3, (i5 & 8) != 0 ? docDetectionResult.height : i4, (i5 & 16) != 0 ? docDetectionResult.v : f, (i5 & 32) != 0 ? docDetectionResult.inferenceTimeMs : j, (i5 & 64) != 0 ? docDetectionResult.timeMs : j2);
    }

    public final DocDetectionResult copy(int i, int i2, int i3, int i4, float f, long j, long j2) {
        return new DocDetectionResult(i, i2, i3, i4, f, j, j2);
    }

    public final int getCx() {
        return this.cx;
    }

    public final int getCy() {
        return this.cy;
    }

    public final int getHeight() {
        return this.height;
    }

    public final long getInferenceTimeMs() {
        return this.inferenceTimeMs;
    }

    public final int getWidth() {
        return this.width;
    }

    public final float getV() {
        return this.v;
    }

    @Override
    public int hashCode() {
        // Chains the fields with multiplier 31 starting from cx, covering the same seven fields
        // that equals compares.
        return Long.hashCode(this.timeMs) + Strings.mixLong(Strings.mixFloat(Strings.mixInt(this.height, Strings.mixInt(this.width, Strings.mixInt(this.cy, Integer.hashCode(this.cx) * 31, 31), 31), 31), this.v, 31), 31, this.inferenceTimeMs);
    }

    // Converts the center-based box into a Rect.
    public final Rect toRect() {
        // Integer division floors odd sizes: cx = 10 with width = 5 gives left 8 and right 13, so
        // the Rect spans exactly width.
        int left = this.cx - (this.width / 2);
        int top = this.cy - (this.height / 2);
        return new Rect(left, top, this.width + left, this.height + top);
    }

    @Override
    public String toString() {
        // The text is labelled DetectionResult and prints v as confidence.
        StringBuilder builder = MessageBuilder.begin(this.cx, "DetectionResult(cx=", this.cy, ", cy=", ", width=");
        c_2.A(builder, this.width, ", height=", this.height, ", confidence=");
        builder.append(this.v);
        builder.append(", inferenceTimeMs=");
        builder.append(this.inferenceTimeMs);
        builder.append(", timeMs=");
        builder.append(this.timeMs);
        builder.append(")");
        return builder.toString();
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof DocDetectionResult)) {
            return false;
        }
        DocDetectionResult docDetectionResult = (DocDetectionResult) obj;
        // Float.compare treats NaN as equal to NaN and tells 0.0 from -0.0, unlike ==.
        return this.cx == docDetectionResult.cx && this.cy == docDetectionResult.cy && this.width == docDetectionResult.width && this.height == docDetectionResult.height && Float.compare(this.v, docDetectionResult.v) == 0 && this.inferenceTimeMs == docDetectionResult.inferenceTimeMs && this.timeMs == docDetectionResult.timeMs;
    }
}
