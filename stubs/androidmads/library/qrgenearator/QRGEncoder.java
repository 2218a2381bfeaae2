// Stands in for the QR-code encoder library androidmads QRGEncoder (no registry here serves it);
// the same library under its renamed name is s2.a.a.a, which draws the code with ZXing.
package androidmads.library.qrgenearator;

import android.graphics.Bitmap;
import android.os.Bundle;

import com.google.zxing.WriterException;

public class QRGEncoder extends s2.a.a.a {
    /** A QR code of data (type "TEXT_TYPE": the text as it is), dimension pixels square. */
    public QRGEncoder(String data, Bundle bundle, String type, int dimension) {
        super(data, bundle, type, dimension);
    }

    /** The code as a black-on-white bitmap; throws when the data can't be encoded. */
    public Bitmap getBitmap() throws WriterException {
        return a();
    }
}
