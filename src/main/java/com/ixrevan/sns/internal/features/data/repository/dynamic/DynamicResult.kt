/*
 * Wraps a server-loaded value in one of three states, each exposing data: Loading never has any,
 * Success always has it, and Failure keeps the last known value beside the error.
 */
package com.ixrevan.sns.internal.features.data.repository.dynamic

/** A value that the SDK loads from the server: not yet loaded, loaded, or failed (keeping the last value). */
sealed class DynamicResult<out T> {
    abstract val data: T?

    class Loading<out T> : DynamicResult<T>() {
        override val data: T? get() = null
    }

    data class Success<out T>(override val data: T) : DynamicResult<T>()

    data class Failure<out T>(override val data: T?, val error: Throwable) : DynamicResult<T>()

    fun getOrNull(): T? = data

    /**
     * A Failure that still carries an old value answers false.
     */
    fun hasValue(): Boolean = this is Success

    fun getOrThrow(): T = when (this) {
        is Success -> data
        is Failure -> throw error
        is Loading -> throw IllegalStateException("not loaded yet")
    }

    companion object {
        fun <T> success(data: T): DynamicResult<T> = Success(data)

        fun <T> failure(previous: T?, error: Throwable): DynamicResult<T> = Failure(previous, error)
    }
}
