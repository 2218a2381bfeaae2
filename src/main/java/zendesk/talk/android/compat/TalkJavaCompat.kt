/*
 * Runs Talk's createCall and lineStatus inside async, each in its own new scope, and returns a
 * TalkListenableFuture holding the pending result and that scope, so cancelling it stops only that
 * request.
 */
package zendesk.talk.android.compat

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import zendesk.talk.android.CallData
import zendesk.talk.android.LineStatusResult
import zendesk.talk.android.Talk

object TalkJavaCompat {

    @JvmStatic
    fun createCall(
        talk: Talk,
        callData: CallData
    ): TalkListenableFuture<TalkCallResult> {
        val scope = createScope()

        val deferred = scope.async { talk.createCall(callData).toCompat() }

        return TalkListenableFuture(deferred, scope)
    }

    private fun createScope(): CoroutineScope {
        // A SupervisorJob lets the async fail without cancelling the scope, so listeners launched
        // later still receive its exception.
        return CoroutineScope(SupervisorJob())
    }

    @JvmStatic
    fun lineStatus(talk: Talk, digitalLine: String): TalkListenableFuture<LineStatusResult> {
        val scope = createScope()

        val deferred = scope.async { talk.lineStatus(digitalLine) }

        return TalkListenableFuture(deferred, scope)
    }
}
