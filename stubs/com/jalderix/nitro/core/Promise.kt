// Stand-in for react-native-nitro-modules' Promise (served on npm only): settles once, with a
// result or an error, and runs the listeners added with then/catch when it does (or at once when
// it already has).
package com.jalderix.nitro.core

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

class Promise<T> {
  private var settled = false
  private var result: T? = null
  private var error: Throwable? = null
  private val onResolved = ArrayList<(T) -> Unit>()
  private val onRejected = ArrayList<(Throwable) -> Unit>()

  fun resolve(result: T) {
    settle(result, null)?.first?.forEach { it(result) }
  }

  fun reject(error: Throwable) {
    settle(null, error)?.second?.forEach { it(error) }
  }

  /** Records the outcome and hands back the listeners to run; null when already settled. */
  private fun settle(result: T?, error: Throwable?): Pair<List<(T) -> Unit>, List<(Throwable) -> Unit>>? = synchronized(this) {
    if (settled) return null
    settled = true
    this.result = result
    this.error = error
    (ArrayList(onResolved) to ArrayList(onRejected)).also {
      onResolved.clear()
      onRejected.clear()
    }
  }

  fun then(listener: (T) -> Unit): Promise<T> {
    synchronized(this) {
      if (!settled) {
        onResolved.add(listener)
        return this
      }
    }
    @Suppress("UNCHECKED_CAST")
    if (error == null) listener(result as T)
    return this
  }

  fun catch(listener: (Throwable) -> Unit): Promise<T> {
    synchronized(this) {
      if (!settled) {
        onRejected.add(listener)
        return this
      }
    }
    error?.let(listener)
    return this
  }

  companion object {
    private val scope = CoroutineScope(Dispatchers.Default + SupervisorJob())

    /** Runs [run] on a background coroutine; its value resolves the promise, its throw rejects it. */
    fun <T> async(run: suspend () -> T): Promise<T> {
      val promise = Promise<T>()
      scope.launch {
        try {
          promise.resolve(run())
        } catch (e: Throwable) {
          promise.reject(e)
        }
      }
      return promise
    }

    fun <T> resolved(result: T): Promise<T> = Promise<T>().apply { resolve(result) }

    fun <T> rejected(error: Throwable): Promise<T> = Promise<T>().apply { reject(error) }
  }
}
