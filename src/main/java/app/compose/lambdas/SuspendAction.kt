/*
 * Declares one callback taking a SuspendRequest and a SuspendLambda continuation and returning any
 * value.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.compose.lambdas

import kotlin.coroutines.jvm.internal.SuspendLambda

interface SuspendAction {
    fun run(request: SuspendRequest, continuation: SuspendLambda): Any?
}
