/*
 * A sealed result whose only case wraps a boolean outcome.
 */
package com.ixrevan.sns.internal.core.common

/** The outcome of a step that can be finished already. */
sealed class SuccessResult {
    data class Success(val value: Boolean) : SuccessResult()
}
