package app.concurrent

/** A lock whose [lock] and [unlock] do nothing and which rethrows exceptions unchecked.
 */
class SneakyRethrower : ButtonClickLambda {

    /**
     * This never returns. The return type lets callers write "throw throwUnchecked(t)".
     */
    fun throwUnchecked(throwable: Throwable): RuntimeException {
        throw throwable
    }

    override fun lock() {}

    override fun unlock() {}

    companion object {
        @JvmField
        val PRIMARY = SneakyRethrower()

        @JvmField
        val SECONDARY = SneakyRethrower()
    }
}
