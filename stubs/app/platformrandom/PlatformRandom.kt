// Stand-in for app.platformrandom.PlatformRandom, kotlin's internal AbstractPlatformRandom under a
// renamed name: a kotlin.random.Random that draws every value from a java.util.Random. The int is
// the shrunk app's tag of merged classes.
package app.platformrandom

abstract class PlatformRandom(@Suppress("UNUSED_PARAMETER") kind: Int) : kotlin.random.Random() {
    abstract fun javaRandom(): java.util.Random

    abstract fun nextIntInRange(rndFrom: Int, bound: Int): Int

    abstract fun nextLongInRange(rndFrom: Long, rndBound: Long): Long

    // The upper bitCount bits of a random int; zero bits give 0.
    override fun nextBits(bitCount: Int): Int =
        javaRandom().nextInt().ushr(32 - bitCount) and (-bitCount).shr(31)

    override fun nextInt(): Int = javaRandom().nextInt()

    override fun nextInt(until: Int): Int = javaRandom().nextInt(until)

    /**
     * kotlin.random.Random throws IllegalArgumentException unless until exceeds from; here, as in
     * nextLong below, the bounds pass to the abstract method unchecked.
     */
    override fun nextInt(from: Int, until: Int): Int = nextIntInRange(from, until)

    override fun nextLong(): Long = javaRandom().nextLong()

    override fun nextLong(from: Long, until: Long): Long = nextLongInRange(from, until)

    override fun nextBoolean(): Boolean = javaRandom().nextBoolean()

    override fun nextDouble(): Double = javaRandom().nextDouble()

    override fun nextFloat(): Float = javaRandom().nextFloat()

    override fun nextBytes(array: ByteArray): ByteArray = array.also { javaRandom().nextBytes(it) }
}
