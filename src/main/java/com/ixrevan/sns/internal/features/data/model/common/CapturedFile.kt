package com.ixrevan.sns.internal.features.data.model.common

import java.io.File

/** A photo or PDF that the camera or the gallery gave, ready to be previewed and sent. */
data class CapturedFile(val file: File?)
