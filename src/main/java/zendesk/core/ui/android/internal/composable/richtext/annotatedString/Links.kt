/*
 * Counts links by kind as an immutable value: incrementFor returns a copy with one counter raised,
 * and plus adds two tallies field by field.
 */
package zendesk.core.ui.android.internal.composable.richtext.annotatedString

import android.text.style.CharacterStyle
import android.text.style.URLSpan
import zendesk.core.ui.android.internal.InternalZendeskUIApi

@InternalZendeskUIApi
public data class Links(
    val urls: Int = 0,
    val emails: Int = 0,
    val phoneNumbers: Int = 0,
) {
    
    /**
     * A URLSpan counts as an email when its url starts with mailto: and as a phone number with
     * tel:, otherwise as a web URL; any other span leaves the counts unchanged.
     */
    internal fun incrementFor(span: CharacterStyle): Links {
        return when (span) {
            is URLSpan -> when {
                span.url.startsWith("mailto:") -> copy(emails = emails + 1)
                span.url.startsWith("tel:") -> copy(phoneNumbers = phoneNumbers + 1)
                else -> copy(urls = urls + 1)
            }
            else -> this
        }
    }
    
    internal operator fun plus(other: Links): Links =
        Links(
            urls = urls + other.urls,
            emails = emails + other.emails,
            phoneNumbers = phoneNumbers + other.phoneNumbers
        )
}
