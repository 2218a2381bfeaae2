package app.bridge.util

import kotlin.random.Random

object RandomSupport {
    /** Any Int of the generator, over its whole range. */
    @JvmStatic
    fun nextRandomInt(random: Random): Int = random.nextInt()
}
