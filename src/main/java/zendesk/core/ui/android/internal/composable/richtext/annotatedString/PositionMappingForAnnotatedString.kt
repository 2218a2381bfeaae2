/*
 * One edit: the original offset where it happened and its signed length change.
 */
package zendesk.core.ui.android.internal.composable.richtext.annotatedString

public data class PositionMappingForAnnotatedString(val originalPosition: Int, val offsetChange: Int)
