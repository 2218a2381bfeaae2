package com.ixrevan.sns.internal.core.common

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow

/** Flow helpers of the screens. */
object CommonFlows {
    /** Collects [flow] in [scope] for as long as the scope lives. */
    fun <T> collectIn(flow: Flow<T>, scope: CoroutineScope, block: suspend (T) -> Unit): Job = flow.collectIn(scope, block)

    /** Hands each value of [flow] to [block] while [owner] is started. */
    fun <T> bindFlow(flow: Flow<T>, owner: LifecycleOwner, block: (T) -> Unit): Job = flow.observe(owner, block)
}

/** How a screen shows: as a dialog or as a screen of its own. */
fun screenType(fragment: Fragment): String? = when (fragment) {
    is DialogFragment -> if (fragment.showsDialog) "dialog" else "screen"
    else -> "screen"
}
