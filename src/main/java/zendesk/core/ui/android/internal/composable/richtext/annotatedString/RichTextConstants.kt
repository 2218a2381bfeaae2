/*
 * Holds the annotated string's first index and the minimum and maximum digit counts for phone
 * numbers.
 */
package zendesk.core.ui.android.internal.composable.richtext.annotatedString

internal object RichTextConstants {
    internal const val FIRST_INDEX_ANNOTATED_STRING = 0
    
    internal const val MINIMUM_PHONE_NUMBER_DIGITS = 6
    
    internal const val MAXIMUM_PHONE_NUMBER_DIGITS = 15
}
