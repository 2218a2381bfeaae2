/*
 * Full-screen QR scanner that hands decoded text back to the caller. createIntent puts a title
 * resource in EXTRA_TITLE. onCreate restricts the scanner view to QR codes and registers this
 * activity with it through setResultHandler. onResume and onRequestPermissionsResult call the
 * scanner's a() only once camera permission is granted. A scan reaches H0, which finishes with
 * RESULT_OK and the text in EXTRA_TEXT. The back button, the Back key and a denied permission all
 * finish with RESULT_CANCELED, and onPause releases the scanner's camera fields.
 */
package com.galtedex.ui.qr;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.HandlerThread;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.galtedex.android.R;

import app.main.common.android.extensions.utils.AppUtilsKt;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;

import java.util.HashMap;

import me.dm7.barcodescanner.zxing.ZXingScannerView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import z2.a.a.a.d;

public final class ActivityScanQr extends AppCompatActivity implements ZXingScannerView.b {
    public HashMap viewCache;
    /**
     * Tags the camera permission request so onRequestPermissionsResult can recognise its own
     * answer.
     */
    public final int requestCode = 1000;



    /**
     * Ignores both str and i and always cancels; the back button calls it with (null, 1).
     */
    public static void cancelScan(ActivityScanQr activityScanQr, String str, int i) {
        activityScanQr.finishWithResult(null);
    }

    /**
     * A non-null result yields RESULT_OK with the text in EXTRA_TEXT. Null yields RESULT_CANCELED
     * with no data. Both paths finish with a fade transition.
     */
    public final void finishWithResult(String result) {
        if (result != null) {
            Intent data = new Intent();
            data.putExtra(Intent.EXTRA_TEXT, result);
            setResult(RESULT_OK, data);
        } else {
            setResult(RESULT_CANCELED);
        }
        finish();
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before any findCachedView call, since the lookups search this
        // content view.
        setContentView(R.layout.activity_scan_qr);
        ((ZXingScannerView) findCachedView(R.id.viewScanner)).setResultHandler(this);
        ((ZXingScannerView) findCachedView(R.id.viewScanner)).setAutoFocus(true);
        ((ZXingScannerView) findCachedView(R.id.viewScanner)).setLaserEnabled(false);
        ((ZXingScannerView) findCachedView(R.id.viewScanner)).setFormats(AppUtilsKt.formatsOf(BarcodeFormat.QR_CODE));
        TextView txtHeader = (AppCompatTextView) findCachedView(R.id.txtHeader);
        // The title comes from the int EXTRA_TITLE, defaulting to -1 when absent.
        txtHeader.setText(AppUtilsKt.titleOf(getIntent().getIntExtra(Intent.EXTRA_TITLE, -1), this));
        ((AppCompatImageView) findCachedView(R.id.btnBack)).setOnClickListener(view -> ActivityScanQr.cancelScan(this, null, 1));
    }

    @Override
    public void onResume() {
        super.onResume();
        // 0 is PackageManager.PERMISSION_GRANTED.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == 0) {
            ((ZXingScannerView) findCachedView(R.id.viewScanner)).a();
        } else {
            // The answer arrives in onRequestPermissionsResult with code 1000.
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, requestCode);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops the camera preview, releases the camera and its handler thread
        z2.a.a.a.a scannerView = (ZXingScannerView) findCachedView(R.id.viewScanner);
        // The null checks make the teardown a no-op on a second pause or when the fields were
        // never set.
        if (scannerView.a_4 != null) {
            scannerView.b.f();
            d preview = scannerView.b;
            preview.a_4 = null;
            preview.g_4 = null;
            scannerView.a_4.a.release();
            scannerView.a_4 = null;
        }
        HandlerThread cameraThread = scannerView.e_3;
        if (cameraThread != null) {
            cameraThread.quit();
            scannerView.e_3 = null;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == this.requestCode) {
            // First grant result, if any
            Integer grantResult;
            // lastIndex is -1 for an empty array, which Android delivers when the permission
            // dialog is interrupted; that case is treated as a denial.
            if (AppUtilsKt.lastIndex(grantResults) >= 0) {
                grantResult = grantResults[0];
            } else {
                grantResult = null;
            }
            // Any non-zero result, or no result at all, cancels the scan. A grant takes the same
            // step that onResume takes.
            if (grantResult == null || grantResult.intValue() != 0) {
                finishWithResult(null);
            } else {
                ((ZXingScannerView) findCachedView(R.id.viewScanner)).a();
            }
        }
    }

    /**
     * Only a non-null result finishes the screen. finish() does not stop this method, so the
     * scanner fields below are reset even after a successful scan.
     */
    @Override
    public void H0(Result result) {
        if (result != null) {
            finishWithResult(result.getText());
        }
        ZXingScannerView scannerView = (ZXingScannerView) findCachedView(R.id.viewScanner);
        scannerView.x = this;
        d preview = scannerView.b;
        if (preview != null) {
            preview.e();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handled;
        // Back is consumed here so the caller always receives an explicit RESULT_CANCELED.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finishWithResult(null);
            handled = true;
        } else {
            handled = super.onKeyDown(keyCode, event);
        }
        return handled;
    }

    /**
     * Pair with onCreate, which reads the title back from EXTRA_TITLE.
     */
    public static final Intent createIntent(Context c, int title) {
        Intent intent = new Intent(c, ActivityScanQr.class);
        intent.putExtra(Intent.EXTRA_TITLE, title);
        return intent;
    }

    /**
     * Same per-id cache as in the trade history screen: the first call does the lookup, and later
     * calls return the stored view unless it was null.
     */
    public View findCachedView(int viewId) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }

        View view = (View) this.viewCache.get(viewId);
        if (view == null) {
            view = this.findViewById(viewId);
            this.viewCache.put(viewId, view);
        }
        return view;
    }
}
