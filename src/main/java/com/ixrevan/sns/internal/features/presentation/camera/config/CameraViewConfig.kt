package com.ixrevan.sns.internal.features.presentation.camera.config

/** How the camera view works: one photo per take ([singleShotMode]) or a series. */
data class CameraViewConfig(val singleShotMode: Boolean)
