package com.ixrevan.sns.internal.core.common

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

/** Collects the flow in [scope] for its side effects only. */
fun <T> Flow<T>.collectIn(scope: CoroutineScope): Job = collectIn(scope) {}

/** Collects the flow in [scope]; a new value cancels the [block] still running for the last one. */
fun <T> Flow<T>.collectLatestIn(scope: CoroutineScope, block: suspend (T) -> Unit): Job =
    scope.launch { collectLatest(block) }

/** Same as [collectIn], under the name that the liveness session uses. */
fun <T> Flow<T>.launchIn(scope: CoroutineScope, block: suspend (T) -> Unit): Job = collectIn(scope, block)
