package com.ixrevan.sns.internal.features.presentation.camera.params

import com.ixrevan.sns.internal.features.data.model.common.DocumentType

/** What the camera view offers: the gallery, and the document it takes. */
data class CameraPresenterParams(val isGalleryAvailable: Boolean, val topic: DocumentType)
