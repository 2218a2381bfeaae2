// Stands in for the QR-code encoder library (androidmads QRGEncoder, renamed s2.a.a.a) that no
// registry here serves; it draws the code with ZXing, which is served.
package s2.a.a;

import android.graphics.Bitmap;
import android.os.Bundle;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

public class a {
    private final String data;
    private final int dimension;

    /** A QR code of data (type "TEXT_TYPE": the text as it is), dimension pixels square. */
    public a(String data, Bundle bundle, String type, int dimension) {
        // Bundle and type are ignored, so data is always encoded as is, unlike QRGEncoder, which
        // formats it by type.
        this.data = data;
        this.dimension = dimension;
    }

    /** The code as a black-on-white bitmap; throws when the data can't be encoded. */
    public Bitmap a() throws WriterException {
        BitMatrix matrix = new QRCodeWriter().encode(data, BarcodeFormat.QR_CODE, dimension, dimension);
        int[] pixels = new int[dimension * dimension];
        for (int y = 0; y < dimension; y++) {
            for (int x = 0; x < dimension; x++) {
                pixels[y * dimension + x] = matrix.get(x, y) ? 0xFF000000 : 0xFFFFFFFF;
            }
        }
        return Bitmap.createBitmap(pixels, dimension, dimension, Bitmap.Config.ARGB_8888);
    }
}
