// Stands in for the barcode scanner library's CameraPreview (renamed z2.a.a.a.d): whether the
// preview runs and hands frames to the scanner.
package z2.a.a.a;

import android.os.Handler;

public class d {
    /** The camera it shows (mCameraWrapper). */
    public e a_4;
    /** The autofocus handler (mAutoFocusHandler). */
    public Handler g_4;
    public boolean previewing;

    /** showCameraPreview: frames flow again. */
    public void e() {
        // Only the flag is set here, while CameraPreview also starts the camera's preview.
        previewing = true;
    }

    /** stopCameraPreview. */
    public void f() {
        previewing = false;
    }
}
