package com.ixrevan.sns.internal.core.common

import com.ixrevan.sns.internal.features.data.repository.dynamic.DynamicRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.launch

/** Collects the flow in [scope] with [block] for each value; the job ends with the scope. */
fun <T> Flow<T>.collectIn(scope: CoroutineScope, block: suspend (T) -> Unit): Job =
    scope.launch { collect { block(it) } }

/** A flow of the single value that [block] computes when it is collected. */
fun <T> flowOfSuspend(block: suspend () -> T): Flow<T> = flow { emit(block()) }

/** The first of [keys] that has a non-empty text, or null. */
fun DynamicRepository.Strings.findString(vararg keys: String): CharSequence? =
    keys.firstNotNullOfOrNull { key -> get(key)?.takeIf { it.isNotEmpty() } }
