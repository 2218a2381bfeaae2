package camera.filter

import preconditions.Checks
import app.bridge.util.CameraIdResolver
import androidx.camera.core.CameraFilter
import androidx.camera.core.CameraInfo
import androidx.camera.core.impl.CameraInfoInternal
import camera2.CameraInfoInternalImpl
import camera2.CameraInfoWrapper

/**
 * The filter implementation to filter [CameraInfo]s by camera ID.
 *
 * @param argument  the expected camera ID in modes 0 and 1; otherwise the [CameraInfoInternal] to delegate to
 * @param mode      0 matches the Camera2 camera ID; 1 matches the ID from [CameraIdResolver]; any other value delegates
 */
class CameraInfoFilter(val argument: Any, val mode: Int) : CameraFilter {

    override fun filter(cameraInfos: List<CameraInfo>): List<CameraInfo> {
        when(mode){
            0 -> {
                // Mode 0 requires a String argument; any other type throws ClassCastException.
                val id = argument as String
                // Find cameraInfo with expected cameraId
                for (cameraInfo in cameraInfos) {
                    val holder = if (cameraInfo is CameraInfoWrapper) {
                        cameraInfo.infoHolder
                    } else {
                        // A CameraInfo that is neither a CameraInfoWrapper nor a
                        // CameraInfoInternal throws ClassCastException here.
                        val cameraInfoImpl = (cameraInfo as CameraInfoInternal).getImplementation()
                        Checks.ensure(
                            "CameraInfo doesn't contain Camera2 implementation.",
                            cameraInfoImpl is CameraInfoInternalImpl
                        )
                        (cameraInfoImpl as CameraInfoInternalImpl).infoHolder
                    }
                    // The wrapper's camera ID takes precedence over the implementation's ID.
                    val wrapper = holder.wrapper as CameraInfoWrapper?
                    val cameraId = if (wrapper != null) {
                        wrapper.cameraId
                    } else {
                        (holder.impl as CameraInfoInternalImpl).cameraId
                    }
                    if (id == cameraId) {
                        // Only the first match is returned; later infos with the same ID are
                        // dropped.
                        return listOf(cameraInfo)
                    }
                }
                // Unlike mode 1, finding no match throws instead of returning an empty list.
                throw IllegalArgumentException("No camera can be find for id: $id")
            }
            1 -> {
                val id = argument as String
                return cameraInfos.filter {
                    // Mode 1 keeps every match and may return an empty list.
                    CameraIdResolver.resolve(it) == id}
            }
            else ->{
                return CameraInfoInternal.a(argument as CameraInfoInternal, cameraInfos)
            }
        }
    }
}
