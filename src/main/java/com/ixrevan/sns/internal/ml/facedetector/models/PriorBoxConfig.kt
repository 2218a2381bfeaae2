package com.ixrevan.sns.internal.ml.facedetector.models

/**
 * How the face detector's prior boxes are laid out: one layer per stride, scales interpolated
 * from [minScale] to [maxScale], the given aspect ratios per feature-map cell. Empty
 * [featureMapWidths] means the feature maps are the image size divided by the stride.
 */
data class PriorBoxConfig(
    val numLayers: Int,
    val strides: List<Int>,
    val minScale: Double,
    val maxScale: Double,
    val imageWidth: Int,
    val imageHeight: Int,
    val offsetX: Double = 0.5,
    val offsetY: Double = 0.5,
    val aspectRatios: List<Double> = listOf(1.0),
    val interpolatedAspectRatio: Double = 1.0,
    val featureMapWidths: List<Int> = emptyList(),
    val featureMapHeights: List<Int> = emptyList(),
    val isReduceBoxesOnFirstLayer: Boolean = false,
    val isFixedSize: Boolean = true,
)
