/*
 * Bridges callback completions onto a coroutine continuation: a finished task resumes it with the
 * task's exception, cancels it if the task was cancelled, or resumes it with the result, while an
 * API call resumes it with the failure or the whole response object.
 */
package app.adapter2

import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import kotlinx.coroutines.CancellableContinuation as ResumableContinuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

class ContinuationCallback(val continuation: ResumableContinuation<Any?>) : OnCompleteListener<Any>, ApiCallback<Any?> {
    override fun onComplete(task: Task<Any>) {
        task.exception?.let {
            continuation.resumeWithException(it)
        } ?: run {
            if (task.isCanceled) {
                continuation.cancel(null)
            } else {
                continuation.resume(task.result)
            }
        }
    }

    override fun onFailure(call: ApiCall<Any?>, t: Throwable) {
        continuation.resumeWithException(t)
    }

    override fun onResponse(call: ApiCall<Any?>, response: ApiResponse<Any?>) {
        continuation.resume(response)
    }
}
