// Stands in for CameraX's CameraCharacteristicsCompat (camera-camera2, not served to this build):
// reads the values of a camera's CameraCharacteristics.
package app.camera;

import android.hardware.camera2.CameraCharacteristics;

public final class CharacteristicsReader {
    private final CameraCharacteristics characteristics;

    public CharacteristicsReader(CameraCharacteristics characteristics) {
        this.characteristics = characteristics;
    }

    public <T> T get(CameraCharacteristics.Key<T> key) {
        // Reads through each time; CameraX caches most keys.
        return characteristics.get(key);
    }
}
