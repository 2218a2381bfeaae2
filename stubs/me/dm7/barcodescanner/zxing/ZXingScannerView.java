// Stands in for the barcode scanner library's ZXingScannerView (me.dm7 barcodescanner, not served):
// the scanner view that decodes camera frames with ZXing and hands each code to its result handler.
// The camera is a device: here no frames arrive, a code reaches the handler as a ZXing Result.
package me.dm7.barcodescanner.zxing;

import android.content.Context;
import android.util.AttributeSet;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;

import java.util.Collection;

public class ZXingScannerView extends z2.a.a.a.a {

    /** The result handler (ResultHandler, its handleResult renamed H0). */
    public interface b {
        void H0(Result result);
    }

    /** The handler that gets the decoded code (mResultHandler). */
    public b x;
    public Collection<BarcodeFormat> formats;

    public ZXingScannerView(Context context) {
        super(context, null);
    }

    public ZXingScannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setResultHandler(b handler) {
        this.x = handler;
    }

    public void setFormats(Collection<BarcodeFormat> formats) {
        // Only stores the formats; the library's setFormats also rebuilds its ZXing reader with
        // them.
        this.formats = formats;
    }
}
