/*
 * Checks SwitchDispatcher cases 25 and 26 as a pair: 25 turns an Offset's packed bits into an
 * AnimationVector2D, and 26 packs the vector back into the same bits.
 */
package app.dispatch

import androidx.compose.animation.core.AnimationVector2D
import geometry.Offset
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Cases 25 and 26: an Offset to an animation vector and back, bit for bit. */
@RunWith(RobolectricTestRunner::class)
class SwitchDispatcherTest {
    @Test
    fun offsetConvertsToVectorAndBack() {
        // x goes in the high 32 bits and y in the low 32; the mask keeps a negative y's sign
        // extension from overwriting x.
        val packed = (0.5f.toRawBits().toLong() shl 32) or (0.25f.toRawBits().toLong() and 0xffffffffL)

        val vector = SwitchDispatcher(25).invoke(Offset(packed)) as AnimationVector2D
        assertEquals(0.5f, vector.v1)
        assertEquals(0.25f, vector.v2)
        assertEquals(packed, (SwitchDispatcher(26).invoke(vector) as Offset).packedValue)
    }

    @Test
    fun unspecifiedOffsetConvertsToUnspecifiedVector() {
        val vector = SwitchDispatcher(25).invoke(Offset(9205357640488583168L)) as AnimationVector2D
        assertTrue(vector.v1.isNaN() && vector.v2.isNaN())
    }
}
