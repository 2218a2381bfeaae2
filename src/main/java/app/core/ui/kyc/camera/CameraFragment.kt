/*
 * Shows the capture UI and passes each photo to the host activity. The shutter button and a local
 * broadcast both trigger one capture path. That path grabs a frame and writes it under the cache's
 * kyc folder through the shared camera view model. It then hands the file uri to the activity if
 * the activity implements UriSelectionListener.
 */
package app.core.ui.kyc.camera

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.galtedex.android.R

/**
 * The camera's preview with its shutter and close buttons. The shutter, or the volume-down key
 * that the screen forwards as "key_event_action", takes a frame from the device's camera, saves
 * it and hands its uri to the screen.
 */
class CameraFragment : Fragment() {

    /**
     * Scoped to the activity, so the fragment reads the type that the screen set on the shared
     * view model.
     */
    private val model by lazy { ViewModelProvider(requireActivity())[CameraViewModel::class.java] }

    private val volumeKey = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) = capture()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_camera, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The hint is chosen from type, so the type must be set on the view model before this view
        // is created.
        view.findViewById<TextView>(R.id.camera_hint)!!.setText(
            if (model.type == CameraViewModel.TYPE_SELFIE) R.string.kyc_camera_selfie_hint else R.string.kyc_camera_document_hint)
        view.findViewById<View>(R.id.shutter)!!.setOnClickListener { capture() }
        // If the host is not a CameraCloseListener, the close button does nothing.
        view.findViewById<View>(R.id.close_camera)!!.setOnClickListener { (activity as? CameraCloseListener)?.onCloseCamera() }
    }

    override fun onStart() {
        super.onStart()
        // Registered in onStart and removed in onStop, so broadcasts trigger a capture only while
        // the fragment is started.
        LocalBroadcastManager.getInstance(requireContext()).registerReceiver(volumeKey, IntentFilter("key_event_action"))
    }

    override fun onStop() {
        LocalBroadcastManager.getInstance(requireContext()).unregisterReceiver(volumeKey)
        super.onStop()
    }

    private fun capture() {
        val frame = DeviceCamera.open(requireContext()).takePicture()
        // Both triggers run on the main thread, so the frame is compressed and written there. Each
        // capture makes a new timestamped file, and earlier captures stay in the folder.
        val file = model.save(frame, requireContext().cacheDir.resolve("kyc"))
        (activity as? UriSelectionListener)?.onUriSelected(Uri.fromFile(file))
    }
}
