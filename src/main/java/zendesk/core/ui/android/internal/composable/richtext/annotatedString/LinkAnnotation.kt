/*
 * Tags a piece of text as an email address, phone number, URL or plain text, and each subtype
 * passes its single value up as the shared text property.
 */
package zendesk.core.ui.android.internal.composable.richtext.annotatedString

import zendesk.core.ui.android.internal.InternalZendeskUIApi

@InternalZendeskUIApi
public sealed class LinkAnnotation(public val text: String) {
    @InternalZendeskUIApi
    public data class Email(val emailAddress: String) : LinkAnnotation(emailAddress)

    @InternalZendeskUIApi
    public data class Phone(val phoneNumber: String) : LinkAnnotation(phoneNumber)

    @InternalZendeskUIApi
    public data class Url(val url: String) : LinkAnnotation(url)

    @InternalZendeskUIApi
    public data class None(val normalText: String) : LinkAnnotation(normalText)
}
