package com.ixrevan.sns.internal.core.presentation.camera

/** The exposure that the camera runs with: [compensation] in EV, or null for the camera's automatic exposure. */
data class CameraExposure(val compensation: Float?)
