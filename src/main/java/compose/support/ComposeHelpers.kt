/*
 * Helpers for composable lambdas and recompose scopes. updateComposableLambda keeps one
 * ComposableLambdaImpl per call site in the composer's remembered slot. When that lambda's block
 * changes, it swaps in the new block and, if flag b is set, invalidates the scopes recorded on the
 * lambda so they recompose. slotShift and isReusableOwner are pure functions, and the shared empty
 * arrays need no allocation per use.
 */
package compose.support

import androidx.compose.runtime.internal.ComposableLambdaImpl
import app.runtime.Composer
import app.runtime.ComposerCompanion
import app.runtime.ComposerImpl
import app.runtime.RecomposeScope
import app.runtime.ScopeOwner
import blocks.ComposableBlock
import kotlin.jvm.functions.Function2
import lambdas.ComposableFunction

object ComposeHelpers {
    @JvmField
    val EMPTY_STACK_TRACE: Array<StackTraceElement> = arrayOf<StackTraceElement>()

    @JvmField
    val EMPTY_SLOTS: SlotTable = SlotTable(0, LongArray(0), arrayOfNulls<Any>(0))

    // Each slot occupies three bits, offset by one.
    fun slotShift(i: Int, i2: Int): Int {
        // Example: i=1, i2=12 gives a shift of (2*3)+1 = 7, so the result is 128; i2 wraps every
        // 10 slots.
        return i shl (((i2 % 10) * 3) + 1)
    }

    fun composableLambda(i: Int, composableBlock: ComposableBlock): ComposableLambdaImpl {
        return ComposableLambdaImpl(composableBlock, true, i)
    }

    @Suppress("UNCHECKED_CAST")
    fun invokeComposable(composerImpl: ComposerImpl, function2: Function2<*, *, *>?) {
        (function2 as Function2<Composer, Int, Unit>).invoke(composerImpl, 1)
    }

    fun updateComposableLambda(
        i: Int,
        composableBlock: ComposableFunction,
        composer: Composer
    ): ComposableLambdaImpl {
        val composerImpl = composer as ComposerImpl

        var rememberedValue: Any? = composerImpl.rememberedValue()
        // The empty sentinel marks the first composition at this slot; storing the new lambda lets
        // later compositions reuse the same instance.
        if (rememberedValue === ComposerCompanion.empty) {
            rememberedValue = ComposableLambdaImpl(composableBlock, true, i)
            composerImpl.updateRememberedValue(rememberedValue)
        }

        val composableLambdaImplLambda2 = rememberedValue as ComposableLambdaImpl
        if (composableLambdaImplLambda2.c != composableBlock) {
            val block = composableLambdaImplLambda2.c
            // Invalidation happens only when a previous non-null block is replaced and b is set;
            // the first assignment never invalidates.
            val wasEmpty = block == null
            composableLambdaImplLambda2.c = composableBlock
            if (!wasEmpty) {
                if (composableLambdaImplLambda2.b) {

                    val scope: RecomposeScope? = composableLambdaImplLambda2.d
                    if (scope != null) {
                        scope.invalidate()
                        // Scopes are cleared after invalidation, so each one is invalidated once
                        // per block change.
                        composableLambdaImplLambda2.d = null
                    }

                    val arrayList: java.util.ArrayList<ScopeOwner>? = composableLambdaImplLambda2.e
                    if (arrayList != null) {
                        val size = arrayList.size
                        var index = 0
                        while (index < size) {
                            (arrayList.get(index) as RecomposeScope).invalidate()
                            index++
                        }

                        arrayList.clear()
                    }
                }
            }
        }

        return composableLambdaImplLambda2
    }

    fun currentThreadId(): Long {
        return Thread.currentThread().id
    }

    /**
     * A null owner counts as reusable and a non-RecomposeScope owner does not. A RecomposeScope
     * counts when it is invalid, when it is the given scope, or when it shares that scope's
     * ownerKey.
     */
    fun isReusableOwner(scopeOwner: ScopeOwner?, recomposeScope: RecomposeScope): Boolean {
        if (scopeOwner != null) {
            if (scopeOwner is RecomposeScope) {
                if (!scopeOwner.isValid() || scopeOwner == recomposeScope || scopeOwner.ownerKey == recomposeScope.ownerKey) {
                    return true
                }
            }

            return false
        }

        return true
    }
}
