/*
 * Names the three link annotation tags: web URL, email and phone.
 */
package zendesk.core.ui.android.internal.composable.richtext.annotatedString

internal enum class TagType {
    URL,
    EMAIL,
    PHONE
}
