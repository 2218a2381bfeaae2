// Stands in for the device's camera (a device: no camera is reachable here). It hands in a plain
// frame, a solid grey picture of a portrait phone photo's proportions, each time a picture is taken.
package app.core.ui.kyc.camera;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;

public final class DeviceCamera {
    private DeviceCamera() {
    }

    public static DeviceCamera open(Context context) {
        return new DeviceCamera();
    }

    public Bitmap takePicture() {
        Bitmap frame = Bitmap.createBitmap(480, 640, Bitmap.Config.ARGB_8888);
        frame.eraseColor(Color.GRAY);
        return frame;
    }
}
