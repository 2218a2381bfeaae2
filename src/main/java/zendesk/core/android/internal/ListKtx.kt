/*
 * List helpers that return new lists: replace swaps every matching element for entry, and
 * replaceOrAppend does the same or appends entry when nothing matches.
 */
package zendesk.core.android.internal

@InternalZendeskApi
fun <T> List<T>.replace(
    entry: T,
    predicate: (T) -> Boolean
): List<T> = map { currentEntry: T ->
    if (predicate.invoke(currentEntry)) {
        entry
    } else {
        currentEntry
    }
}

@InternalZendeskApi
fun <T> List<T>.replaceOrAppend(
    entry: T,
    predicate: (T) -> Boolean
): List<T> = if (any(predicate)) {
    replace(entry = entry, predicate = predicate)
} else {
    this + entry
}
