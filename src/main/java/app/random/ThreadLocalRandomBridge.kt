/*
 * Serves the Java Random and every ranged draw from the calling thread's ThreadLocalRandom. The
 * int constructor argument is ignored. Ranges include the lower bound and exclude the upper one,
 * and an empty range throws IllegalArgumentException.
 */
package app.random

import app.platformrandom.PlatformRandom
import java.util.Random
import java.util.concurrent.ThreadLocalRandom

class ThreadLocalRandomBridge() : PlatformRandom(0) {
    constructor(ignored: Int) : this()

    override fun javaRandom(): Random {
        return ThreadLocalRandom.current()
    }

    override fun nextIntInRange(
        rndFrom: Int,
        bound: Int,
    ): Int = ThreadLocalRandom.current().nextInt(rndFrom, bound)

    override fun nextLongInRange(
        rndFrom: Long,
        rndBound: Long,
    ): Long = ThreadLocalRandom.current().nextLong(rndFrom, rndBound)
}
