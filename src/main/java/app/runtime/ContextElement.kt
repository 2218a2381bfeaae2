/*
 * A coroutine context element whose lookup key is its companion object Key.
 */
package app.runtime

import kotlin.coroutines.CoroutineContext

internal class ContextElement : CoroutineContext.Element {
    companion object Key : CoroutineContext.Key<ContextElement>
    override val key = Key
}
