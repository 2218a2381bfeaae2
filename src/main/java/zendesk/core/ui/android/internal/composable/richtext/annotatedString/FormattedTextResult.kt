/*
 * Bundles the styled, link-annotated text with the Links counts gathered while building it.
 */
package zendesk.core.ui.android.internal.composable.richtext.annotatedString

import androidx.compose.ui.text.AnnotatedString
import zendesk.core.ui.android.internal.InternalZendeskUIApi

@InternalZendeskUIApi
data class FormattedTextResult(
    val annotatedString: AnnotatedString,
    val links: Links
)
