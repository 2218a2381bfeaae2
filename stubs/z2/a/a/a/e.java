// Stands in for the barcode scanner library's CameraWrapper (renamed z2.a.a.a.e): the open camera.
package z2.a.a.a;

import android.hardware.Camera;

public class e {
    /** The camera (mCamera). */
    public final Camera a;

    public e(Camera camera) {
        this.a = camera;
    }
}
