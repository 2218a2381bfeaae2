package com.ixrevan.sns.internal.ml.facedetector.models

/** A prior box of the face detector: its centre and size, relative to the image (0..1). */
data class Anchor(val x: Float, val y: Float, val width: Float, val height: Float)
