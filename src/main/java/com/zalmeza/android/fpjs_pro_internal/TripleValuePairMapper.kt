/*
 * Maps a CameraInfo2 to a string map holding its name, type and orientation. These sit under the
 * decoded StringKey86, StringKey91 and StringKey87 keys.
 */
package com.zalmeza.android.fpjs_pro_internal

import app.device.CameraInfo2
import app.device.StringKey86
import app.device.StringKey87
import app.device.StringKey91

internal object TripleValuePairMapper : (CameraInfo2) -> Map<String, String> {
    override fun invoke(data: CameraInfo2): Map<String, String> {
        return mapOf(
            StringKey86.decodeString() to data.cameraName,
            StringKey91.decodeString() to data.cameraType,
            StringKey87.decodeString() to data.cameraOrientation
        )
    }
}
