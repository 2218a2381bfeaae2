/*
 * Holds a camera's name, type and orientation; toString labels it CameraInfo, not CameraInfo2.
 */
package app.device

internal data class CameraInfo2(
    val cameraName: String,
    val cameraType: String,
    val cameraOrientation: String
) {
    override fun toString(): String =
        "CameraInfo(cameraName=$cameraName, cameraType=$cameraType, cameraOrientation=$cameraOrientation)"
}
