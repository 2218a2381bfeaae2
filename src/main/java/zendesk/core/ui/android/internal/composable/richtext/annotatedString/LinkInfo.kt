/*
 * One found link: its URL text and the start and end offsets it covers in the source string.
 */
package zendesk.core.ui.android.internal.composable.richtext.annotatedString

import zendesk.core.ui.android.internal.InternalZendeskUIApi

@InternalZendeskUIApi
public data class LinkInfo(
    public val url: String,
    public val start: Int,
    public val end: Int,
)
