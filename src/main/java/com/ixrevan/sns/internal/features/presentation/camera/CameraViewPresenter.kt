/*
 * Wires the camera screen's widgets to callbacks from the host. The take button and the camera
 * keys call onTakeClicked, and the host's takePicture lambda starts a shot; the provider's next
 * file is then renamed with the take's prefix and sent out as an event. Gallery picks are copied
 * into the cache and passed on. render keeps the preview, the take button and the progress in step
 * with update and with the live camera permission.
 */
package com.ixrevan.sns.internal.features.presentation.camera

import android.Manifest
import android.content.pm.PackageManager
import android.os.Bundle
import android.os.Parcelable
import android.view.KeyEvent
import android.view.View
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import com.ixrevan.sns.R
import com.ixrevan.sns.core.presentation.base.BaseModelEvent
import com.ixrevan.sns.core.presentation.base.DialogContext
import com.ixrevan.sns.internal.core.common.observe
import com.ixrevan.sns.internal.core.presentation.android.PermissionController
import com.ixrevan.sns.internal.core.presentation.camera.CameraCaptureEvent
import com.ixrevan.sns.internal.core.presentation.common.BaseFragment
import com.ixrevan.sns.internal.features.data.model.common.CapturedFile
import com.ixrevan.sns.internal.features.presentation.camera.config.CameraViewConfig
import com.ixrevan.sns.internal.features.presentation.camera.params.CameraPresenterParams
import java.io.File

/**
 * The camera screen's controls: the take button (and the camera keys), the gallery when offered,
 * the progress and the hint; the camera permission is asked for when missing. A photo that the
 * camera took for a take goes out as [CameraCaptureEvent.PictureTaken], named with the take's prefix.
 */
internal class CameraViewPresenter(
    controller: DialogContext,
    private val cameraController: () -> CameraStateProvider,
    private val permissionsController: () -> PermissionController,
    private val getDependencies: () -> Dependencies,
    private val onCameraEvent: (CameraCaptureEvent) -> Unit,
    private val onTakeClicked: () -> Unit,
    private val takePicture: () -> Unit,
    private val onGalleryResult: (CapturedFile) -> Unit,
) : BaseFragment(controller) {

    data class Dependencies(val config: CameraViewConfig, val params: CameraPresenterParams)

    override val logTag: String = "CameraViewPresenter"

    /**
     * Resolved on first access, which onViewCreated makes when it sets the gallery button's
     * visibility.
     */
    private val dependencies by lazy(getDependencies)

    private val preview: View? by bindView(R.id.sns_camera_preview)
    private val takeButton: View? by bindView(R.id.sns_take_picture)
    private val galleryButton: View? by bindView(R.id.sns_gallery)
    private val progress: View? by bindView(R.id.sns_progress)
    private val hint: TextView? by bindView(R.id.sns_camera_hint)

    /**
     * Prefix of the take in flight; while it is null, new photos from the provider are ignored.
     */
    private var pendingPrefix: String? = null
    /**
     * The last values from update; render combines them with the permission.
     */
    private var showCamera = false
    private var inProgress = false
    private var permissionLauncher: ActivityResultLauncher<String>? = null
    private var galleryLauncher: ActivityResultLauncher<String>? = null

    /**
     * Built fresh on every read: a one-entry set whose bundle names the camera permission, the
     * form the permission controller takes.
     */
    private val cameraPermission: Set<Parcelable>
        get() = setOf(Bundle().apply { putString("permission", Manifest.permission.CAMERA) })

    private val hasPermission: Boolean
        get() = ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED

    override fun onViewCreated() {
        permissionLauncher = registerForResult("CAMERA_PERMISSION", ActivityResultContracts.RequestPermission()) { granted ->
            permissionsController().updatePermissions(if (granted) cameraPermission else emptySet(), true)
            render()
        }
        galleryLauncher = registerForResult("CAMERA_GALLERY", ActivityResultContracts.GetContent()) { uri ->
            uri ?: return@registerForResult
            // Copies the picked content into a timestamped cache file; a failed or null stream
            // drops the pick without a callback.
            val file = File(context.cacheDir, "gallery_${System.currentTimeMillis()}.jpg")
            runCatching { context.contentResolver.openInputStream(uri)?.use { input -> file.outputStream().use { input.copyTo(it) } } }.getOrNull()
                ?: return@registerForResult
            onGalleryResult(CapturedFile(file, cameraSide = "gallery"))
        }
        takeButton?.setOnClickListener { onTakeClicked() }
        galleryButton?.setOnClickListener { galleryLauncher?.launch("image/*") }
        galleryButton?.isVisible = dependencies.params.isGalleryAvailable
        // The provider's current photo is skipped unless a take is pending, and the prefix is
        // cleared before sending, so one take yields one event. Example: prefix "front_" and file
        // "123.jpg" become "front_123.jpg"; if the rename fails, the file is sent under its old
        // name.
        cameraController().state.observe(viewLifecycleOwner) { result ->
            val prefix = pendingPrefix ?: return@observe
            val file = result?.file ?: return@observe
            pendingPrefix = null
            val named = File(file.parentFile, prefix + file.name).takeIf { file.renameTo(it) } ?: file
            onCameraEvent(CameraCaptureEvent.PictureTaken(named))
        }
        // Without the permission, the controller starts checking before the system request is
        // launched; the answer triggers a new render.
        if (!hasPermission) {
            permissionsController().startChecking(cameraPermission)
            permissionLauncher?.launch(Manifest.permission.CAMERA)
        }
        render()
    }

    /** The model asked for a photo: the camera takes the next one. */
    fun takePicture(filePrefix: String) {
        pendingPrefix = filePrefix
        // The zero-argument call goes to the constructor's takePicture function, not back to this
        // method.
        takePicture()
    }

    fun handleModelEvent(event: BaseModelEvent) {
        hint?.text = event.message
    }

    /** The camera and volume keys take a photo while the take button may be pressed. */
    fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean? {
        // Returns null for other keys or while the take button is disabled, so the caller handles
        // the key itself; true means the key was consumed.
        if (keyCode != KeyEvent.KEYCODE_CAMERA && keyCode != KeyEvent.KEYCODE_VOLUME_DOWN && keyCode != KeyEvent.KEYCODE_VOLUME_UP) return null
        if (takeButton?.isEnabled != true) return null
        onTakeClicked()
        return true
    }

    fun update(showCamera: Boolean, showTakePictureProgress: Boolean) {
        this.showCamera = showCamera
        inProgress = showTakePictureProgress
        render()
    }

    private fun render() {
        // The permission is checked on every render, so a grant made elsewhere shows up at the
        // next render. Example: showCamera true, permission granted and inProgress true leave the
        // preview shown, the take button disabled and the progress visible.
        val canShoot = showCamera && hasPermission
        preview?.isVisible = canShoot
        takeButton?.isEnabled = canShoot && !inProgress
        progress?.isVisible = inProgress
    }

    /** What the screen reports when it opens and closes. */
    fun getPayload(): Map<String, Any> = mapOf(
        "singleShot" to dependencies.config.singleShotMode,
        "gallery" to dependencies.params.isGalleryAvailable,
        "documentType" to dependencies.params.topic.value,
    )
}
