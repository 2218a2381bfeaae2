/*
 * Hosts a camera screen in its fragment container, finishing either with no result when the camera
 * closes or with a selected image URI. onCreate applies the no-action-bar theme and gets a
 * CameraViewModel scoped to this activity, storing the "key_type" extra on it as the capture type.
 * Volume-down presses are consumed here and passed on through LocalBroadcastManager.
 */
package com.galtedex.ui.kyc.camera;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.galtedex.android.R;

import core.app.ui.base.BaseActivity;
import app.core.ui.kyc.camera.CameraCloseListener;
import app.core.ui.kyc.camera.CameraViewModel;
import app.core.ui.kyc.camera.UriSelectionListener;

public final class CameraActivity extends BaseActivity implements CameraCloseListener, UriSelectionListener {
    /**
     * Assigned in onCreate; null before it runs.
     */
    public CameraViewModel model;

    @Override
    public int getLayoutId() {
        return R.layout.activity_camera;
    }

    @Override
    public void onCloseCamera() {
        finish();
    }

    @Override
    public void onUriSelected(Uri uri) {
        Intent intent = new Intent();
        intent.putExtra("result_uri", uri);
        // -1 is RESULT_OK; the caller reads the URI from the "result_uri" extra.
        setResult(-1, intent);
        finish();
    }

    @Override
    public boolean onKeyDown(int i, KeyEvent keyEvent) {
        // Volume-down key presses are forwarded as a local broadcast
        if (i != 25) {
            return super.onKeyDown(i, keyEvent);
        }
        // Listeners filter on the "key_event_action" action and read the key code from
        // "key_event_extra"; returning true keeps the system volume from changing.
        Intent intent = new Intent("key_event_action");
        intent.putExtra("key_event_extra", i);
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
        return true;
    }

    @Override
    public void onCreate(Bundle bundle) {
        // The theme must be set before super.onCreate so it applies to the views inflated there.
        setTheme(R.style.AppTheme_NoActionBar);
        super.onCreate(bundle);
        View container = findViewById(R.id.fragment_container);
        FrameLayout fragmentContainer = (FrameLayout) container;
        ViewModel viewModel = new ViewModelProvider(this).get(CameraViewModel.class);
        this.model = (CameraViewModel) viewModel;
        Intent intent = getIntent();
        // type is set only when the intent, its extras and the "key_type" string are all present;
        // otherwise the model keeps its previous type.
        if (intent != null) {
            Bundle extras = intent.getExtras();
            if (extras != null) {
                String string = extras.getString("key_type");
                if (string != null) {
                    CameraViewModel cameraModel = this.model;
                    cameraModel.type = string;
                }
            }
        }
    }
}
