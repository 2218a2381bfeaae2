/*
 * Opens a system content picker through an ActivityLauncher that is registered in onViewCreated
 * and unregistered in onViewDestroyed, so launching works only between those two calls.
 * handleRequest stores the request in pendingRequest before launching. handleUri consumes that
 * request once, resolves the returned Uri to a file path on scope, and passes a
 * DocumentPickerResult to onResult.
 */
package com.ixrevan.sns.internal.core.presentation.common

import android.content.Context
import android.net.Uri
import androidx.fragment.app.c0_2
import com.ixrevan.sns.core.presentation.base.DialogContext
import com.ixrevan.sns.internal.core.analytics.Screen
import com.ixrevan.sns.internal.core.analytics.analytics
import com.ixrevan.sns.internal.core.common.resolveFilePath
import com.ixrevan.sns.internal.features.data.model.common.DocumentPickerResult
import com.ixrevan.sns.internal.features.domain.documents.GalleryRequest
import kotlinx.coroutines.launch
import launchers.ActivityLauncher
import java.io.File

/**
 * Handles picking documents from the gallery/file picker.
 */
class GalleryPicker : BaseFragment {

    private val screenName = "GalleryPicker"

    private var pendingRequest: GalleryRequest? by BaseFragment.ParcelableArgument(
        "PENDING_GALLERY_REQUEST",
        GalleryRequest::class.java
    )

    private var galleryLauncher: ActivityLauncher? = null

    private val onResult: (DocumentPickerResult) -> Unit

    constructor(dialogContext: DialogContext, onResult: (DocumentPickerResult) -> Unit) : super(dialogContext) {
        this.onResult = onResult
    }

    constructor(fragment: BaseFragment, onResult: (DocumentPickerResult) -> Unit) : super(fragment) {
        this.onResult = onResult
    }

    override val logTag: String
        get() = screenName

    override fun onViewCreated() {
        this.galleryLauncher = registerForResult(
            "GALLERY_PICKER",
            c0_2(1),
        ) { uri: Uri? -> handleUri(uri) }
    }

    override fun onViewDestroyed() {
        galleryLauncher?.unregister()
        galleryLauncher = null
    }

    fun handleRequest(
        request: GalleryRequest
    ) {
        this.pendingRequest = request
        launchGalleryPicker(request)
    }

    /**
     * Launches the system picker for the requested mime types and reports the opened screen.
     */
    private fun launchGalleryPicker(request: GalleryRequest) {
        val mimeTypes = request.mimeTypes
        // ["image/jpeg", "image/png"] reports SystemImagePicker, while ["image/png",
        // "application/pdf"] reports SystemDocumentPicker. An empty list also gives
        // SystemImagePicker, because all() is true for an empty list.
        val screen = if (mimeTypes.all { it.contains("image") }) {
            Screen.SystemImagePicker
        } else {
            Screen.SystemDocumentPicker
        }
        // Without a registered launcher, nothing launches and no analytics is sent, yet
        // pendingRequest stays set.
        val launcher = galleryLauncher ?: return
        launcher.launch(mimeTypes)
        analytics().forScreen(screen, request.type.value).appear().withScreenInfo().build().send()
    }

    /**
     * Processes the URI returned from the document picker and passes the resulting file to [onResult].
     */
    private fun handleUri(uri: Uri?) {
        // A result with no stored request is ignored. The request is cleared before the Uri is
        // checked, so a cancelled pick (null Uri) also drops it.
        val request = pendingRequest ?: return
        this.pendingRequest = null
        val capturedFile = uri ?: return
        scope.launch {
            val result = resolveFile(requireContext(), capturedFile, request.countryCode)
            result?.let { onResult(it) }
        }
    }

    private suspend fun resolveFile(context: Context, uri: Uri, countryCode: String?, stubMrz: String? = null): DocumentPickerResult? {
        // A file-scheme Uri uses its encoded path directly; other schemes go through
        // resolveFilePath. A null or empty path returns null, and onResult is not called.
        val destDocumentPath = if (uri.scheme?.startsWith("file") == true) {
            uri.encodedPath
        } else {
            resolveFilePath(uri, context)
        }.takeIf { it?.isNotEmpty() == true } ?: return null

        val file = File(destDocumentPath.replace("file://", ""))
        // The same File fills both file arguments, and fromGallery is true.
        return DocumentPickerResult(file, file, countryCode, stubMrz, null, metadata = null, fromGallery = true)
    }
}
