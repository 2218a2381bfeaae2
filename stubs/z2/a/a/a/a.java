// Stands in for the barcode scanner library's BarcodeScannerView (me.dm7 barcodescanner, renamed
// z2.a.a.a.a): the camera frame with its preview. The device's camera is not opened here: the
// scanner starts with no camera, and a code is handed in through its result handler.
package z2.a.a.a;

import android.content.Context;
import android.os.HandlerThread;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public abstract class a extends FrameLayout {
    /** The open camera (mCameraWrapper); null while no camera is open. */
    public e a_4;
    /** The camera preview (mPreview). */
    public d b;
    /** The thread that opens the camera (mCameraHandlerThread). */
    public HandlerThread e_3;

    /** Whether the camera focuses by itself, and whether the scan line is drawn. */
    public boolean autoFocus = true, laserEnabled = true;

    public a(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAutoFocus(boolean autoFocus) {
        this.autoFocus = autoFocus;
    }

    public void setLaserEnabled(boolean laserEnabled) {
        this.laserEnabled = laserEnabled;
    }

    /** startCamera: a stand-in device has no camera to open; the preview is made ready for codes. */
    public void a() {
        // No camera is opened and no handler thread started here, unlike the library's
        // startCamera, which opens the camera on its own thread.
        if (b == null) {
            b = new d();
        }
        b.e();
    }
}
