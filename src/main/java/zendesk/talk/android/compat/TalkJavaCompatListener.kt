/*
 * Callback receiving either the result or the error of a TalkListenableFuture.
 */
package zendesk.talk.android.compat

interface TalkJavaCompatListener<T> {
    fun onSuccess(result: T)
    fun onError(throwable: Throwable)
}
