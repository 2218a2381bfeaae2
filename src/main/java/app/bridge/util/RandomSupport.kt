/*
 * Draws from the caller's Random, so a seeded one repeats its values; the bound 128 is exclusive.
 */
package app.bridge.util

import kotlin.random.Random

object RandomSupport {
    /**
     * A random value from 0 to 127. PayloadCodec takes one as the frame's header byte and one as
     * the length of its random block, which must not be negative.
     */
    @JvmStatic
    fun nextRandomInt(random: Random): Int = random.nextInt(0, 128)
}
