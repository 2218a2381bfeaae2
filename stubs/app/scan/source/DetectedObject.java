// Stands in for ML Kit's barcode result (com.google.mlkit.vision.barcode.common.Barcode, not served
// to this build): where in the image a code was found.
package app.scan.source;

import android.graphics.Point;
import android.graphics.Rect;

public interface DetectedObject {
    Rect getBoundingBox();

    Point[] getCornerPoints();
}
