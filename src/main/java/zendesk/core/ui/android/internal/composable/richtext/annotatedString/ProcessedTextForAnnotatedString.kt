/*
 * Pairs the rewritten text with its ordered edit list so that offsets from the original text can
 * be moved into the rewritten one.
 */
package zendesk.core.ui.android.internal.composable.richtext.annotatedString

import kotlinx.collections.immutable.ImmutableList

public data class ProcessedTextForAnnotatedString(
    val text: String,
    val positionMappings: ImmutableList<PositionMappingForAnnotatedString>,
) {
    fun mapPosition(originalPosition: Int): Int {
        // Sums the edits at or before the position: edits (0,+4) and (10,+2) map 10 to 16.
        val offset = positionMappings.takeWhile { it.originalPosition <= originalPosition }.sumOf { it.offsetChange }

        return originalPosition + offset
    }
}
