/*
 * Computes retry delays with exponential growth capped at maxDelay, then picks a random delay
 * below that cap.
 */
package zendesk.messaging.android.internal.conversationscreen.waittimebanner

import kotlin.math.min
import kotlin.math.pow
import kotlin.random.Random

class ExponentialBackoffFullJitter(
    private val baseDelay: Long,
    private val maxDelay: Long
) {

    private fun calculateExponentialBackoff(attempt: Int): Long {
        val exponentialBackoff = (baseDelay * 2.0.pow(attempt)).toLong()
        return min(maxDelay, exponentialBackoff)
    }

    fun getBackoffTime(
        attempt: Int
    ): Long {
        val backoff = calculateExponentialBackoff(attempt)
        // Result lies in [0, backoff); backoff must exceed zero or nextLong throws.
        return Random.nextLong(0, backoff)
    }

}
