package com.ixrevan.sns.internal.features.presentation.preview.photo.identity

/** How the identity step's preview is shown: without the document selector when the type was given beforehand. */
data class IdentityPreviewState(val isNoSelector: Boolean)
