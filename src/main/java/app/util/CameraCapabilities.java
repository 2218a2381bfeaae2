/*
 * Checks by linear scan whether a camera's REQUEST_AVAILABLE_CAPABILITIES array, read through the
 * given reader, holds a capability, and compares two objects with nulls allowed.
 */
package app.util;

import android.hardware.camera2.CameraCharacteristics;

import app.camera.CharacteristicsReader;

public abstract class CameraCapabilities {
    public static boolean supportsCapability(CharacteristicsReader characteristics, int capability) {
        int[] caps = (int[]) characteristics.get(CameraCharacteristics.REQUEST_AVAILABLE_CAPABILITIES);
        // A missing array reports no capabilities, so the answer is false.
        if (caps == null) {
            return false;
        }
        for (int cap : caps) {
            if (cap == capability) {
                return true;
            }
        }
        return false;
    }

    public static boolean equalsNullSafe(Object obj1, Object obj2) {
        // The identity test also covers two nulls; a null first argument with a non-null second
        // gives false.
        return obj1 == obj2 || (obj1 != null && obj1.equals(obj2));
    }
}
