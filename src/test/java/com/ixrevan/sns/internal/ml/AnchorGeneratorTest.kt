/*
 * Tests AnchorGenerator's shared INSTANCE on a two-layer, 32×32 config and checks that it refuses
 * bad configs.
 */
package com.ixrevan.sns.internal.ml

import com.ixrevan.sns.internal.ml.facedetector.models.Anchor
import com.ixrevan.sns.internal.ml.facedetector.models.PriorBoxConfig
import com.ixrevan.sns.internal.ml.facedetector.utils.AnchorGenerator
import kotlin.math.sqrt
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test

/** The face detector's prior boxes: one grid per stride, scales interpolated between the layers. */
class AnchorGeneratorTest {
    /**
     * Strides 8 and 16 over 32 px give grids of 4×4 and 2×2 cells.
     */
    private val config = PriorBoxConfig(
        numLayers = 2, strides = listOf(8, 16), minScale = 0.1, maxScale = 0.9,
        imageWidth = 32, imageHeight = 32, isFixedSize = false,
    )

    @Test
    fun eachCellGetsItsBoxAndTheInterpolatedOne() {
        val anchors = AnchorGenerator.INSTANCE.generateAnchors(config)

        // Each cell has two anchors, so 16×2 + 4×2 = 40.
        assertEquals(4 * 4 * 2 + 2 * 2 * 2, anchors.size)
        // The first cell's centre is (0 + 0.5) × 8 / 32 = 0.125, and the first layer's scale is
        // 0.1.
        assertEquals(Anchor(0.125f, 0.125f, 0.1f, 0.1f), anchors[0])
        // the extra box of a layer has the geometric mean of its scale and the next layer's
        assertEquals(sqrt(0.1 * 0.9).toFloat(), anchors[1].width, 1e-6f)
        val last = anchors.last()
        // The last cell's centre is (1 + 0.5) × 16 / 32 = 0.75.
        assertEquals(0.75f, last.x)
        // The last layer's extra box has the height sqrt(0.9 × 1.0).
        assertEquals(sqrt(0.9).toFloat(), last.height, 1e-6f)
    }

    @Test
    fun aConfigWithoutLayersOrWithOtherStridesIsRefused() {
        val none = assertThrows(IllegalArgumentException::class.java) {
            AnchorGenerator.INSTANCE.generateAnchors(config.copy(numLayers = 0))
        }
        assertEquals("NumLayers must be greater than 0, numLayers: 0", none.message)
        // Three layers with only two strides are refused as well.
        assertThrows(IllegalArgumentException::class.java) {
            AnchorGenerator.INSTANCE.generateAnchors(config.copy(numLayers = 3))
        }
    }
}
