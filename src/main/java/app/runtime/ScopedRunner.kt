package app.runtime

import app.chain.CancelCallback
import app.frames.AwaiterList
import kotlinx.coroutines.suspendCancellableCoroutine

class ScopedRunner(@JvmField val producer: () -> Any?) : FrameAwaiter {
    @JvmField
    val channel = AwaiterList()

    /**
     * Suspends until the request added to channel is served. On cancellation, the handle returned
     * by add goes to CancelCallback.
     */
    override suspend fun <R> awaitResult(block: (Any?) -> R): R =
        suspendCancellableCoroutine { cont ->
            val request = PendingFrame()
            request.continuation = cont
            request.onFrame = block
            val producer = this.producer
            val handle = this.channel.add(request, producer)
            cont.invokeOnCancellation(CancelCallback(handle, 10))
        }
}
