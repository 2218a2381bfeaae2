package zendesk.core.ui.android.internal.composable.common

import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.remember
import zendesk.core.ui.android.internal.InternalZendeskUIApi

private const val DEFAULT_DEBOUNCE_MILLIS = 500L

/**
 * Debounces a click callback with a default throttle window.
 *
 * Ignores invocations that occur within [throttleWindowMillis] milliseconds of
 * the previous accepted invocation.
 *
 * @param onClick Callback invoked.
 * @param throttleWindowMillis Minimum time window in milliseconds between accepted events.
 * Any events occurring within this window are ignored.
 * @param T Type of the item passed to [onClick].
 * @return Debounced lambda to use as a click handler.
 */
@InternalZendeskUIApi
@Composable
fun <T> debounceOnClick(
    onClick: (T) -> Unit,
    throttleWindowMillis: Long = DEFAULT_DEBOUNCE_MILLIS
): (T) -> Unit {
    // The timestamp is remembered without keys, so it survives a new onClick or window. Starting
    // at 0 lets the first click through for any window shorter than the current wall-clock time.
    val lastClickTime = remember { mutableLongStateOf(0L) }
    // Keyed on the callback and window so a changed onClick is called, while lastClickTime carries
    // over.
    return remember(throttleWindowMillis, onClick) {
        { item ->
            val now = System.currentTimeMillis()
            // With a 500 ms window, clicks at 1000, 1400 and 1500 run, skip, run. Skipped clicks
            // leave the timestamp alone, so the window counts from the last accepted click.
            if (now - lastClickTime.longValue >= throttleWindowMillis) {
                lastClickTime.longValue = now
                onClick(item)
            }
        }
    }
}

/**
 * Overload of [debounceOnClick] for use cases where no item is needed in the callback.
 *
 * @param onClick Callback invoked.
 * @param throttleWindowMillis Minimum time window in milliseconds between accepted events.
 * Any events occurring within this window are ignored.
 * @return Debounced lambda to use as a click handler.
 */
@InternalZendeskUIApi
@Composable
fun debounceOnClick(
    onClick: () -> Unit,
    throttleWindowMillis: Long = DEFAULT_DEBOUNCE_MILLIS,
): () -> Unit {
    val lastClickTime = remember { mutableLongStateOf(0L) }
    return remember(throttleWindowMillis, onClick) {
        {
            val now = System.currentTimeMillis()
            // Same rule as the item overload: the window counts from the last accepted click only.
            if (now - lastClickTime.longValue >= throttleWindowMillis) {
                lastClickTime.longValue = now
                onClick()
            }
        }
    }
}
