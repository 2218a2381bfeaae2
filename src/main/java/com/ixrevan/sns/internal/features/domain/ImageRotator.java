/*
 * Rotates an image file by rewriting its EXIF orientation tag instead of changing pixels.
 * applyRotation reduces the angle and absorbs failures, while rotateExif does the write and throws
 * on error.
 */
package com.ixrevan.sns.internal.features.domain;

import com.ixrevan.sns.internal.core.common.ConfigUtils;
import com.ixrevan.sns.internal.features.presentation.camera.photo.document.DocumentCaptureLogger;
import com.ixrevan.sns.internal.log.AppLogger;
import com.ixrevan.sns.internal.log.LogTagProvider;
import com.ixrevan.sns.internal.log.LoggerType;

import java.io.File;
import java.io.IOException;

import androidx.exifinterface.media.ExifInterface;

public final class ImageRotator {
    public final void rotateExif(int i, File file) throws IOException {
        // Non-positive angles get 360 added, so -90 becomes 270. The stored rotation is then
        // added, so a file already at 90 rotated by 90 passes 180 to toExifOrientation.
        int degrees = i <= 0 ? i + 360 : i;
        ExifInterface exif = new ExifInterface(file);
        exif.setAttribute("Orientation", String.valueOf(ConfigUtils.toExifOrientation(exif.getRotationDegrees() + degrees)));
        exif.saveAttributes();
    }

    public final void applyRotation(File file, int i) {
        // Full turns are dropped, so 450 becomes 90 and 360 becomes 0, which skips the write.
        // Negative input keeps its sign: -450 gives -90, which rotateExif turns into 270.
        int rotation = i % 360;
        if (rotation == 0) {
            return;
        }
        DocumentCaptureLogger.INSTANCE.log("DocCapture", "applyRotation: " + file.getName() + " -> " + i, null);
        try {
            this.rotateExif(rotation, file);
        } catch (Exception e) {
            LoggerType[] types = new LoggerType[1];
            types[0] = LoggerType.KIBANA;
            AppLogger.INSTANCE.withTypes(types).error(LogTagProvider.getTag(this), "Can't apply rotation", e);
        }
    }
}
